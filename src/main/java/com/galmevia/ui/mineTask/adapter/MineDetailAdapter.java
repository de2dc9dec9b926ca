/*
 * Shows MineDetailFragmentBean items as rows of item_home_detail_fragment through BaseListAdapter.
 * createViewHolder looks up a row's three TextViews once, and bindViewHolder copies the bean's
 * left, middle and right strings into them, logging a debug line each time.
 */
package com.galmevia.ui.mineTask.adapter;

import android.view.View;
import android.widget.TextView;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseListAdapter;
import com.galmevia.bean.MineDetailFragmentBean;
import com.galmevia.utils.LogUtils;

import java.util.List;

public class MineDetailAdapter extends BaseListAdapter<MineDetailFragmentBean> {

    public MineDetailAdapter(List<MineDetailFragmentBean> mList) {
        super(mList);
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.item_home_detail_fragment;
    }

    @Override
    public Object createViewHolder(int position, View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        // A missing id gives null here, and then a NullPointerException when bindViewHolder sets
        // the text.
        viewHolder.leftText = (TextView) convertView.findViewById(R.id.tv_left);
        viewHolder.middleText = (TextView) convertView.findViewById(R.id.tv_middle);
        viewHolder.rightText = (TextView) convertView.findViewById(R.id.tv_right);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(int position, Object holder, MineDetailFragmentBean mineDetailFragmentBean, List mList) {
        LogUtils.debug("\u5237\u65b0\u6570\u636e\u8d70\u4e86");
        // holder is expected to be the ViewHolder built by createViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.leftText.setText(mineDetailFragmentBean.getLeftString());
        viewHolder.middleText.setText(mineDetailFragmentBean.getMiddleString());
        viewHolder.rightText.setText(mineDetailFragmentBean.getRightString());
    }


    /**
     * Holds one row's three TextViews so binding does not search the row view again.
     */
    static class ViewHolder {
        TextView leftText, middleText, rightText;

    }
}
