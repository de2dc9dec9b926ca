/*
 * Row adapter for a list of MineDetailFragmentBean items, each shown with the item_mine_bottm
 * layout; convert binds no data, so every row appears exactly as the layout inflates it.
 */
package com.galmevia.ui.mineTask.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyxk.galmevia.R;
import com.galmevia.bean.MineDetailFragmentBean;

import java.util.List;

public class MineBottomAdapter extends BaseQuickAdapter<MineDetailFragmentBean, BaseViewHolder> {
    public MineBottomAdapter(@Nullable List<MineDetailFragmentBean> data) {
        super(R.layout.item_mine_bottm,data);
    }



    @Override
    protected void convert(BaseViewHolder helper, MineDetailFragmentBean item) {

    }


}
