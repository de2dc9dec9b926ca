/*
 * Binds RewardBean items to item_look_reward rows in one of two modes fixed by the constructor's
 * type, then colours the three texts alternately by layout position.
 */
package com.galmevia.ui.mineTask.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyxk.galmevia.R;
import com.galmevia.bean.RewardBean;

import java.util.List;

public class RewardLookAdapter extends BaseQuickAdapter<RewardBean, BaseViewHolder> {

    /**
     * 0 maps from codes to labels and 1 shows the raw from text; any other value sets no text and
     * only colours the row.
     */
    private final int type;

    public RewardLookAdapter(@Nullable List<RewardBean> data, int type) {
        super(R.layout.item_look_reward, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardBean item) {
        TextView tv_time = helper.getView(R.id.tv_item_reward_time);
        TextView tv_from = helper.getView(R.id.tv_item_reward_from);
        TextView tv_money = helper.getView(R.id.tv_item_reward_money);
        if (type==0){
            tv_time.setText(item.getTime());
            String from = item.getFrom();
            // Only "5" and "6" have labels here, unlike RewardAdapter's "2" to "4"; other codes
            // leave tv_from as the layout or the last bind left it.
            if ("5".equals(from)){
                tv_from.setText("\u4e00\u7ea7");
            }else if ("6".equals(from)){
                tv_from.setText("\u4e8c\u7ea7");
            }
            tv_money.setText(item.getMoney()+"\u5143");
        }else if (type==1){
            tv_time.setText(item.getTime());
            tv_from.setText(item.getFrom());
            tv_money.setText(item.getMoney()+"\u5143");
        }

        // Row 0 takes colorPrimary, row 1 tv_friends, row 2 colorPrimary again, and so on.
        if (helper.getLayoutPosition()%2==0){
            tv_time.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tv_from.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }else {
            tv_time.setTextColor(mContext.getResources().getColor(R.color.tv_friends));
            tv_from.setTextColor(mContext.getResources().getColor(R.color.tv_friends));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.tv_friends));
        }
    }
}
