/*
 * Screen for composing a community post: a text box plus a three-column grid of picked photos
 * whose last cell is the add-photo tile. Tapping the tile opens a gallery picker, limited so the
 * grid holds at most nine photos, and tapping any other cell asks ReleasePresenter to remove that
 * photo. Picked photos return through onActivityResult to the presenter. The presenter compresses
 * them, writes them into the list exposed by getDatas, and refreshes the adapter from
 * getmReleaseAdapter.
 */
package com.galmevia.ui.CommunityTask.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyxk.galmevia.R;
import com.galmevia.APP;
import com.galmevia.base.BaseActivity;
import com.galmevia.ui.CommunityTask.adapter.ReleaseAdapter;
import com.galmevia.ui.CommunityTask.presenter.ReleasePresenter;
import com.galmevia.utils.ImageLoader;
import com.galmevia.utils.StatusBarUtil;
import com.galmevia.utils.ToastUtils;
import com.tangxiaolv.telegramgallery.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

public class ReleaseActivity extends BaseActivity {

    private static final int REQUEST_CODE_PHOTO = 2;
    private ReleaseAdapter releaseAdapter;
    @BindView(R.id.iv_base_back)
    ImageView mBack;
    @BindView(R.id.tv_base_title)
    TextView mTitle;
    @BindView(R.id.tv_release)
    TextView mRelease;
    @BindView(R.id.iv_show)
    ImageView mShow;
    @BindView(R.id.tv_release_show)
    EditText mEditText;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Shared with ReleaseAdapter and ReleasePresenter; photos are inserted before the final entry,
     * the add tile's drawable id, so the tile stays last.
     */
    private List<Object> datas;

    private ReleasePresenter presenter;
    private List<String> photoPaths;
    @Override
    protected void initData() {
        super.initData();
        setBaseTitleStatus(false);
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_release, null);
        // The presenter is created here, together with the view, because the click and result
        // handlers below call it.
        presenter = new ReleasePresenter(this);
        statusBarEnabled = true;
        showTitleBar = true;
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        return view;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        mTitle.setVisibility(View.GONE);
        mBack.setVisibility(View.VISIBLE);
        mRelease.setText("发布");
        mRelease.setVisibility(View.VISIBLE);
        initRecyclerView();
    }

    private void initRecyclerView() {
        datas = new ArrayList<>();
        // The add tile starts as the only entry, so size minus one is always its position.
        datas.add(R.drawable.create_photo);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        releaseAdapter = new ReleaseAdapter(datas);
        mRecyclerView.setAdapter(releaseAdapter);
        releaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last position is the add tile. The size counts the tile, so size 10 means
                // nine photos and the picker is refused. For size 4 (three photos) the picker may
                // return 10 - 4 = 6 more, which makes nine.
                if (position == datas.size() - 1) {
                    if (datas.size() > 9) {
                        ToastUtils.show(APP.getContext(), "您最多只能选择9张照片");
                    } else {
                        GalleryActivity.openActivity(ReleaseActivity.this, false, 10 - datas.size(), REQUEST_CODE_PHOTO);
                    }
                } else {
                    // Any other position is a photo whose adapter position equals its index in
                    // datas, so the presenter removes it by that index.
                    presenter.removePhoto(position);
                }
            }
        });
    }

    @OnClick({R.id.iv_base_back, R.id.tv_release})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_back:
                finish(this);
                break;
            case R.id.tv_release:
                // More than one entry means at least one photo besides the tile; the list passed
                // on still ends with the tile.
                if (datas.size() > 1) {
                    presenter.publish(datas);
                } else {
                    ToastUtils.show(APP.getContext(), "请您上传照片");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PHOTO:
                // 选择的照片回调
                if (resultCode == RESULT_OK) {
                    // Only a confirmed pick is handled; a cancelled picker leaves the grid
                    // unchanged.
                    presenter.onPhotosPicked(data);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.clearCache();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same finish path as the back icon, and the event is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish(ReleaseActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the live list, not a copy; the presenter mutates it directly.
     */
    public List<Object> getDatas() {
        return datas;
    }

    public ReleaseAdapter getmReleaseAdapter() {
        return releaseAdapter;
    }
}
