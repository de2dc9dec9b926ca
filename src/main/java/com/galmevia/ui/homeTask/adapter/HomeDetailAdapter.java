/*
 * Recycler adapter on BaseQuickAdapter that shows each HomeCommodityBean of the given list, which
 * may be null, in an item_home_detail_fragment row; the list goes straight to the base class.
 */
package com.galmevia.ui.homeTask.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyxk.galmevia.R;
import com.galmevia.bean.HomeCommodityBean;

import java.util.List;

public class HomeDetailAdapter extends BaseQuickAdapter<HomeCommodityBean, BaseViewHolder> {

    public HomeDetailAdapter(@Nullable List<HomeCommodityBean> data) {
        super(R.layout.item_home_detail_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCommodityBean item) {

    }
}
