package com.galmevia.ui.mineTask.adapter;

import android.view.View;
import android.widget.TextView;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseListAdapter;
import com.galmevia.bean.MineDetailFragmentBean;
import com.galmevia.utils.LogUtils;

import java.util.List;

/**
 * List adapter for MineDetailFragmentBean rows. It reuses item_home_detail_fragment for the left,
 * middle and right text.
 */
public class MineDetailAdapter extends BaseListAdapter<MineDetailFragmentBean> {

    public MineDetailAdapter(List<MineDetailFragmentBean> mList) {
        super(mList);
    }

    @Override
    public int getItemLayout(int i) {
        return R.layout.item_home_detail_fragment;
    }

    @Override
    public Object createViewHolder(int i, View v) {
        // Each inflated row looks up its three TextViews once and keeps them in this holder.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.leftText = (TextView) v.findViewById(R.id.tv_left);
        viewHolder.middleText = (TextView) v.findViewById(R.id.tv_middle);
        viewHolder.rightText = (TextView) v.findViewById(R.id.tv_right);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(int i, Object o, MineDetailFragmentBean mineDetailFragmentBean, List mList) {
        LogUtils.debug("\u5237\u65b0\u6570\u636e\u8d70\u4e86");
        // o is expected to be the ViewHolder built by createViewHolder.
        ViewHolder viewHolder = (ViewHolder) o;
        viewHolder.leftText.setText(mineDetailFragmentBean.getLeftString());
        viewHolder.middleText.setText(mineDetailFragmentBean.getMiddleString());
        viewHolder.rightText.setText(mineDetailFragmentBean.getRightString());
    }


    static class ViewHolder {
        TextView leftText, middleText, rightText;

    }
}
