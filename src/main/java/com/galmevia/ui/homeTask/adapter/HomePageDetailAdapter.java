/*
 * Binds HomeCommodityBean.Data items into item_home_page_detail cells: the name, a ￥-prefixed
 * price, lev2 with 元, the sell count with 单 and a thumbnail. One of two divider lines is chosen by
 * the parity of the row's layout position.
 */
package com.galmevia.ui.homeTask.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyxk.galmevia.R;
import com.galmevia.bean.HomeCommodityBean;
import com.galmevia.utils.ImageLoader;

import java.util.List;

public class HomePageDetailAdapter extends BaseQuickAdapter<HomeCommodityBean.Data, BaseViewHolder> {

    public HomePageDetailAdapter(@Nullable List<HomeCommodityBean.Data> data) {
        super(R.layout.item_home_page_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCommodityBean.Data item) {

        View middleLine1 = helper.getView(R.id.middleLine1);
        View middleLine2 = helper.getView(R.id.middleLine2);
        helper.getView(R.id.mTop);


        int position = helper.getLayoutPosition();//获取本身的索引值,
        // Parity picks the divider: position 4 gives 4 % 2 == 0, so middleLine2 shows and
        // middleLine1 hides, and position 5 does the reverse. Both views are set in each branch,
        // so a recycled holder does not keep its old state.
        if (position % 2 == 0) {
            middleLine2.setVisibility(View.VISIBLE);
            middleLine1.setVisibility(View.GONE);
        } else {
            middleLine2.setVisibility(View.GONE);
            middleLine1.setVisibility(View.VISIBLE);
        }


        helper.setText(R.id.tv_desc, item.getName())
                .setText(R.id.tv_price, new StringBuffer("￥").append(item.getPrice()).toString())
                .setText(R.id.tv_price_finally, new StringBuffer(item.getLev2()).append("元"))
                .setText(R.id.tv_home_attention_desc,new StringBuffer(item.getSell_num()).append("单"));
        ImageView iv_show = helper.getView(R.id.iv_show);
        ImageLoader.loadImageWithTransform(mContext, item.getThumb(), iv_show,3);
    }
}
