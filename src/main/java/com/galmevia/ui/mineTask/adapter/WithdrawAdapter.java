/*
 * Shows each MoneyWithdrawBean amount as an item_with_draw tile. The tile whose item reports its
 * own row as its position is highlighted with white text on the tv_withdraw2 background. Every
 * other tile gets black32 text on tv_withdraw.
 */
package com.galmevia.ui.mineTask.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyxk.galmevia.R;
import com.galmevia.bean.MoneyWithdrawBean;

import java.util.List;

public class WithdrawAdapter extends BaseQuickAdapter<MoneyWithdrawBean, BaseViewHolder> {
    private final List<MoneyWithdrawBean> moneyList;

    public WithdrawAdapter(@Nullable List<MoneyWithdrawBean> moneyList) {
        super(R.layout.item_with_draw, moneyList);
        this.moneyList = moneyList;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyWithdrawBean item) {
        helper.setText(R.id.tv_money, item.getMoney());
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tv_money_default = helper.getView(R.id.tv_money_default);
        LinearLayout ll_money_root = helper.getView(R.id.ll_money_root);
        // Selection lives in the items. An item at row 2 is highlighted only while its
        // getPosition() returns 2, so changing the choice means updating the items and rebinding.
        if (item.getPosition() == helper.getLayoutPosition()) {
            tv_money.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_money_default.setTextColor(mContext.getResources().getColor(R.color.white));
            ll_money_root.setBackgroundResource(R.drawable.tv_withdraw2);
        } else {
            tv_money.setTextColor(mContext.getResources().getColor(R.color.black32));
            tv_money_default.setTextColor(mContext.getResources().getColor(R.color.black32));
            ll_money_root.setBackgroundResource(R.drawable.tv_withdraw);
        }

    }

}
