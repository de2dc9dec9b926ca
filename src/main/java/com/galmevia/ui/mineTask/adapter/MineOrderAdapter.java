/*
 * Binds each MyOderBean.Data order to an item_my_order_new row. It fills in status, time, name and
 * tag text, wraps the sell price and profit in label text, and loads a thumbnail through
 * ImageLoader. The orderStatus given to the constructor is the same for every row and decides
 * whether the status text shows.
 */
package com.galmevia.ui.mineTask.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyxk.galmevia.R;
import com.galmevia.bean.MyOderBean;
import com.galmevia.utils.ImageLoader;
import com.galmevia.utils.LogUtils;

import java.util.List;

public class MineOrderAdapter extends BaseQuickAdapter<MyOderBean.Data, BaseViewHolder> {
    private final String orderStatus;

    public MineOrderAdapter(@Nullable List<MyOderBean.Data> data, String orderStatus) {
        super(R.layout.item_my_order_new, data);
        this.orderStatus = orderStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOderBean.Data item) {
        helper.setText(R.id.tv_order_status, item.getStatus_desc()).setText(R.id.tv_order_time, item.getAddtime())
                .setText(R.id.tv_order_desc, item.getName()).setText(R.id.tv_order_title, item.getTag());
        TextView tv_status_desc = helper.getView(R.id.tv_order_status);
        LogUtils.debug("status_desc"+item.getStatus_desc());
        LogUtils.debug("order__"+orderStatus);
        // Only orderStatus "4" shows the status text; any other value, including null, hides it in
        // every row.
        if ("4".equals(orderStatus)){
            tv_status_desc.setVisibility(View.VISIBLE);
        }else {

            tv_status_desc.setVisibility(View.GONE);
        }

        TextView tv_price = helper.getView(R.id.tv_order_show_price);
        // Label, value and suffix are joined with no separator between them.
        tv_price.setText(new StringBuffer().append("\u9500\u552e\u4ef7\u683c\uff1a").append(item.getSell_price()).append("\u5143").toString());
        TextView tv_share_price = helper.getView(R.id.tv_order_get_price);
        tv_share_price.setText(new StringBuffer().append("\u63d0\u6210\u4ef7\u683c\uff1a").append(item.getProfit()).append("\u5143").toString());
        ImageView iv_order_img = helper.getView(R.id.iv_order_img);
        ImageLoader.loadImageWithTransform(mContext, item.getThumb(),iv_order_img,3);
        View view_top = helper.getView(R.id.view_top);
        // view_top shows only on the first row; the else branch matters because a recycled holder
        // keeps the visibility set for its last row.
        if (helper.getLayoutPosition()==0){
            view_top.setVisibility(View.VISIBLE);
        }else {
            view_top.setVisibility(View.GONE);
        }
    }

}
