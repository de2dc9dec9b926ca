/*
 * Fills item_home rows from HomeCommodityBean.Data. The name goes in the title, lev2 and price
 * each get the 元 unit, and the sell count gets 单. The thumbnail is loaded through ImageLoader with
 * a transform, and a top spacer view is toggled by layout position.
 */
package com.galmevia.ui.homeTask.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyxk.galmevia.R;
import com.galmevia.APP;
import com.galmevia.bean.HomeCommodityBean;
import com.galmevia.utils.ImageLoader;

import java.util.List;

public class HomeGoodsAdapter extends BaseQuickAdapter<HomeCommodityBean.Data,BaseViewHolder> {

    public HomeGoodsAdapter(@Nullable List<HomeCommodityBean.Data> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCommodityBean.Data item) {



        helper.setText(R.id.tv_home_title, item.getName())
        .setText(R.id.tv_price_finally, item.getLev2()+"元")
        .setText(R.id.tv_home_attention_desc,item.getSell_num()+"单");
        TextView tv_home_money_interval=helper.getView(R.id.tv_home_money_interval);

        tv_home_money_interval.setText(new StringBuffer(item.getPrice()).append("元").toString());

        ImageView icon = helper.getView(R.id.iv_item_icon);
        ImageLoader.loadImageWithTransform(APP.getContext(), item.getThumb(), icon,3);
        View view_top = helper.getView(R.id.view_top);


        // Only the row at layout position 1 shows the top spacer. Every other row sets it GONE
        // explicitly, because a recycled holder that last sat at position 1 would otherwise keep
        // it visible.
        if (helper.getLayoutPosition() == 1){
            view_top.setVisibility(View.VISIBLE);
        }else {
            view_top.setVisibility(View.GONE);
        }
    }
}
