/*
 * Shows a list of MineDetailFragmentBean items in a NoScrollListView. createView inflates the
 * layout and creates the presenter, initData attaches a MineDetailAdapter over an empty list,
 * loadData hands off to the presenter, and setBeans swaps in a new list and shows the content
 * state. loadData therefore needs createView to have run, and setBeans needs initData. A static
 * helper sizes any ListView that has a BaseListAdapter to the full height of its rows.
 */
package com.galmevia.ui.mineTask.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseFragment;
import com.galmevia.base.BaseListAdapter;
import com.galmevia.bean.MineDetailFragmentBean;
import com.galmevia.ui.mineTask.adapter.MineDetailAdapter;
import com.galmevia.ui.mineTask.presenter.MineDetailPresenter;
import com.galmevia.ui.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MineDetailFragment extends BaseFragment {
  @BindView(R.id.lv_list) NoScrollListView mListView;
  private List<MineDetailFragmentBean> beans;
  private MineDetailAdapter adapter;
  private MineDetailPresenter presenter;

  public static MineDetailFragment newInstance() {
    return new MineDetailFragment();
  }

  @Override public void initData() {
    beans = new ArrayList<>();
    adapter = new MineDetailAdapter(beans);
    mListView.setAdapter(adapter);
  }

  @Override public void initListener() {

  }

  @Override public void loadData() {
    presenter.loadData();
  }

  @Override public View createView() {
    View rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_mine_detail, null);
    presenter = new MineDetailPresenter(this);
    return rootView;
  }

  public void setBeans(ArrayList<MineDetailFragmentBean> beans) {
    this.beans = beans;
    adapter.setItems(this.beans);
    stateLayout.showContent();
  }

  public static void setListViewHeightBasedOnChildren(ListView listView) {
    // The cast throws ClassCastException for any other adapter type, while a null adapter leaves
    // the list untouched.
    BaseListAdapter listAdapter = (BaseListAdapter) listView.getAdapter();
    if (listAdapter == null) {
      return;
    }
    int totalHeight = 0;
    for (int i = 0; i < listAdapter.getCount(); i++) {
      View listItem = listAdapter.getView(i, null, listView);
      // measure(0, 0) passes an UNSPECIFIED spec, so each row reports its unconstrained height.
      listItem.measure(0, 0);
      totalHeight += listItem.getMeasuredHeight();
    }
    ViewGroup.LayoutParams params = listView.getLayoutParams();
    int dividerHeight = listView.getDividerHeight();

    // Three rows of 40, 50 and 60 px with a 2 px divider give 150 + 2 × 2 = 154; an empty adapter
    // gives 0 rather than a negative divider count.
    params.height = totalHeight + dividerHeight * Math.max(listAdapter.getCount() - 1, 0);
    listView.setLayoutParams(params);
    listView.invalidate();
  }
}
