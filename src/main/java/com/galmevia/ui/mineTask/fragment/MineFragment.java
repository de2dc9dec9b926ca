/*
 * Builds the account screen as a RecyclerView whose header holds the user details and a two-page
 * ViewPager. createView inflates the header layout into rootView, finds its views and creates the
 * presenter, but returns a separate root layout. initData then puts rootView into the
 * MineBottomAdapter as a header and fills the pager with two MineDetailFragment pages. createView
 * must run before initData and loadData, since both use what it sets. loadData starts the
 * presenter's request, and showUserInfo writes a MineBean into the header views.
 */
package com.galmevia.ui.mineTask.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyxk.galmevia.R;
import com.galmevia.APP;
import com.galmevia.base.BaseFragment;
import com.galmevia.bean.MineBean;
import com.galmevia.bean.MineDetailFragmentBean;
import com.galmevia.ui.homeTask.adapter.HomeTaskPagerAdapter;
import com.galmevia.ui.mineTask.adapter.MineBottomAdapter;
import com.galmevia.ui.mineTask.presenter.MinePresenter;
import com.galmevia.ui.view.StateLayout;
import com.galmevia.utils.ImageLoader;
import com.galmevia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {
  ImageView avatarView;
  TextView accountMoneyView;
  TextView phoneView;
  ViewPager viewPager;
  View orderLine;
  View rewardLine;
  private TextView getMoneyView;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  private List<MineDetailFragmentBean> beans;
  private MineBottomAdapter adapter;
  private LinearLayoutManager layoutManager;
  /**
   * Header layout from createView; its child views are found once there and reach the screen only
   * through addHeaderView.
   */
  private View rootView;
  private HomeTaskPagerAdapter pagerAdapter;
  private MinePresenter presenter;

  @Override public void initData() {
    setupRecyclerView();
    setupViewPager();
  }

  private void setupRecyclerView() {
    beans = new ArrayList<>();
    layoutManager = new LinearLayoutManager(getBaseActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(layoutManager);
    adapter = new MineBottomAdapter(beans);
    mRecyclerView.setAdapter(adapter);
    adapter.addHeaderView(rootView);
  }

  private void setupViewPager() {
    Fragment fragmentOrder = MineDetailFragment.newInstance();
    Fragment fragmentReward = MineDetailFragment.newInstance();
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    fragmentList.add(fragmentOrder);
    fragmentList.add(fragmentReward);
    ArrayList<String> titleList = new ArrayList<>();
    titleList.add("订单提成");
    titleList.add("招募奖励");
    // fragmentList and titleList are matched by index, so the first title labels fragmentOrder.
    pagerAdapter = new HomeTaskPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
    viewPager.setAdapter(pagerAdapter);
    // ViewPager raises a limit below 1 to 1, so the neighbouring page is still kept alive.
    viewPager.setOffscreenPageLimit(0);
    viewPager.setCurrentItem(0);
  }

  @Override public void initListener() {
    getMoneyView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Only shows a fixed toast.
        ToastUtils.show(APP.getContext(), "体现");
      }
    });
    stateLayout.setoOnLaoutClickListener(new StateLayout.OnRetryListener() {
      @Override public void onRetry() {
        loadData();
      }
    });
  }

  @Override public void loadData() {
    presenter.loadMineData();
    // The content state is shown as soon as the request is started, not when its result arrives.
    stateLayout.showContent();
  }

  @Override public View createView() {
    rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_mine, null);
    avatarView = rootView.findViewById(R.id.iv_mine_header);
    accountMoneyView = rootView.findViewById(R.id.tv_mine_account_all_money);
    phoneView = rootView.findViewById(R.id.tv_mine_phone);
    viewPager = rootView.findViewById(R.id.viewpager);
    orderLine = rootView.findViewById(R.id.line_order);
    rewardLine = rootView.findViewById(R.id.line_reward);
    getMoneyView = rootView.findViewById(R.id.tv_mine_click_get_money);
    // This is the fragment's content view; rootView stays detached here until setupRecyclerView
    // adds it as a header.
    View view = LayoutInflater.from(activity).inflate(R.layout.fragment_mine_root, null);
    presenter = new MinePresenter(this);
    return view;
  }

  public void showUserInfo(MineBean mineBean) {
    // mineBean and its getData() must be non-null, or these calls throw.
    accountMoneyView.setText(mineBean.getData().getAcc());
    phoneView.setText(mineBean.getData().getNickname());
    ImageLoader.loadImageWithTransform(APP.getContext(), mineBean.getData().getAvatar(), avatarView, 0);
  }
}
