/*
 * Fills item_hot rows from HomeCommodityBean.Data: the thumbnail through ImageLoader, the name,
 * the price wrapped as ￥…元, and lev2 followed by 元.
 */
package com.galmevia.ui.homeTask.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyxk.galmevia.R;
import com.galmevia.bean.HomeCommodityBean;
import com.galmevia.utils.ImageLoader;

import java.util.List;

public class HotGoodsAdapter extends BaseQuickAdapter<HomeCommodityBean.Data, BaseViewHolder> {

    public HotGoodsAdapter(@Nullable List<HomeCommodityBean.Data> data) {
        super(R.layout.item_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCommodityBean.Data item) {
        ImageView iv = helper.getView(R.id.iv_hot);
        ImageLoader.loadImageWithTransform(mContext, item.getThumb(), iv,3);
        // The price carries both the ￥ sign and the 元 suffix, so a price of 12 shows as ￥12元,
        // while lev2 gets only the suffix.
        helper
                .setText(R.id.tv_hot_desc, item.getName())
                .setText(R.id.tv_hot_price, new StringBuffer("￥").append(item.getPrice()).append("元").toString())
                .setText(R.id.tv_hot_sell, new StringBuffer("").append(item.getLev2()).append("元").toString());

    }
}
