/*
 * Renders community feed entries in two layouts chosen by each CommunityBean's item type. Type 1
 * shows a single picture, and type 2 shows every picture in a nested three-column grid backed by
 * PhotoAdapter. Both share the avatar, name, time and an optional description. Tapping a picture
 * opens ImagePreviewDialog over the host activity, starting at that picture.
 */
package com.galmevia.ui.CommunityTask.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyxk.galmevia.R;
import com.galmevia.base.BaseActivity;
import com.galmevia.bean.CommunityBean;
import com.galmevia.ui.dialog.ImagePreviewDialog;
import com.galmevia.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommunityAdapter extends BaseMultiItemQuickAdapter<CommunityBean, BaseViewHolder> {

    /**
     * Needed as the host for ImagePreviewDialog and as the context of the nested grid's layout
     * manager.
     */
    private final BaseActivity activity;
    /**
     * Reassigned on every type-2 bind, so it holds only the pictures of the most recently bound
     * row.
     */
    private List<String> imgs;

    public CommunityAdapter(List data, BaseActivity activity) {
        super(data);
        this.activity = activity;
        // 文字
        addItemType(1, R.layout.item_community_text);
        // 视频
        addItemType(2, R.layout.item_community_video);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommunityBean item) {

        switch (item.getItemType()) {
            case 1:
                TextView textView = helper.getView(R.id.tv_community_desc);
                // An empty or null description hides the text view. The other branch must set it
                // visible again, because a recycled holder keeps the previous row's visibility.
                if (TextUtils.isEmpty(item.getDesc())) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(item.getDesc());
                }
                helper.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_time, item.getTime());
                ImageView iv_community_header = helper.getView(R.id.iv_community_header);
                ImageLoader.loadImageWithTransform(mContext, item.getHeder(), iv_community_header, 3);
                ImageView iv_community_text = helper.getView(R.id.iv_community_text);
                // Only the first picture is shown, so a type-1 bean needs at least one entry in
                // getImgs().
                ImageLoader.loadImageWithTransform(mContext, item.getImgs().get(0), iv_community_text, 3);
                iv_community_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires getImgs() to return an ArrayList; the preview opens at
                        // index 0, the picture that is shown.
                        ImagePreviewDialog.newInstance((ArrayList<String>) item.getImgs(), 0).showIn(activity, "ShowImagesDialog");
                    }
                });
                break;

            case 2:
                TextView textViews = helper.getView(R.id.tv_community_desc);
                if (TextUtils.isEmpty(item.getDesc())) {
                    textViews.setVisibility(View.GONE);
                } else {
                    textViews.setVisibility(View.VISIBLE);
                    textViews.setText(item.getDesc());
                }
                helper.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_time, item.getTime());
                ImageView iv_community_headers = helper.getView(R.id.iv_community_header);
                ImageLoader.loadImageWithTransform(mContext, item.getHeder(), iv_community_headers, 3);
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                // A fresh layout manager and PhotoAdapter are built on each bind, so a recycled
                // holder shows only this row's pictures.
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                imgs = item.getImgs();
                PhotoAdapter photoAdapter = new PhotoAdapter(imgs);
                recyclerView.setAdapter(photoAdapter);
                photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
                        // Reads the pictures from the captured item, not the imgs field that later
                        // rows overwrite. The grid position is the start index, so tapping the
                        // second cell opens the preview at picture 1.
                        ImagePreviewDialog.newInstance((ArrayList<String>) item.getImgs(), position).showIn(activity, "ShowImagesDialog");
                    }
                });
                break;
            default:
                break;
        }
    }
}
