/*
 * Binds RewardBean items to item_fragment_order rows, showing time, a source label, service and
 * money with a suffix. It colours every row's four texts alternately by layout position.
 */
package com.galmevia.ui.mineTask.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyxk.galmevia.R;
import com.galmevia.bean.RewardBean;

import java.util.List;

public class RewardAdapter extends BaseQuickAdapter<RewardBean, BaseViewHolder> {

    public RewardAdapter(@Nullable List<RewardBean> data) {
        super(R.layout.item_fragment_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardBean item) {
        TextView tv_time = helper.getView(R.id.tv_item_reward_time);
        TextView tv_from = helper.getView(R.id.tv_item_reward_from);
        TextView tv_money = helper.getView(R.id.tv_item_reward_money);
        TextView tv_service = helper.getView(R.id.tv_item_reward_service);
        tv_time.setText(item.getTime());
        String from = item.getFrom();
        // The from codes "2", "3" and "4" each set a fixed label. Any other value sets no text, so
        // the row keeps whatever the layout or its last bind left in tv_from.
        if ("2".equals(from)){
            tv_from.setText("\u81ea\u5df1");
        }else if ("3".equals(from)){
            tv_from.setText("\u4e00\u7ea7");
        }else if ("4".equals(from)){
            tv_from.setText("\u4e8c\u7ea7");
        }
        tv_service.setText(item.getService());
        tv_money.setText(item.getMoney()+"\u5143");
        // Even positions use colorPrimary and odd ones tv_friends, e.g. rows 0 and 2 versus rows 1
        // and 3. Both branches set all four views, so recycled rows never keep the wrong colour.
        if (helper.getLayoutPosition()%2==0){
            tv_time.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tv_from.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tv_service.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }else {
            tv_time.setTextColor(mContext.getResources().getColor(R.color.tv_friends));
            tv_from.setTextColor(mContext.getResources().getColor(R.color.tv_friends));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.tv_friends));
            tv_service.setTextColor(mContext.getResources().getColor(R.color.tv_friends));
        }
    }
}
