/*
 * Binds WithDrawRecordingData.Data withdrawal records to rows showing request time, approval time
 * and amount with a suffix. A status text takes its label and colour from the status code.
 */
package com.galmevia.ui.mineTask.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyxk.galmevia.R;
import com.galmevia.bean.WithDrawRecordingData;

import java.util.List;

public class WithdrawRecordAdapter extends BaseQuickAdapter<WithDrawRecordingData.Data, BaseViewHolder> {
    public WithdrawRecordAdapter(@Nullable List<WithDrawRecordingData.Data> data) {
        super(R.layout.item_fragment_withdraw_recording, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawRecordingData.Data item) {
        helper.setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_approve_time, item.getApprove_time())
                .setText(R.id.tv_money, item.getMoney() + "\u5143");
        TextView tv_status = helper.getView(R.id.tv_status);
        String status = item.getStatus();
        // Status "0" uses tv_friends and "1" uses colorPrimary. Any other code, null included
        // since "0".equals(null) is false, falls to the gray_82 label.
        if ("0".equals(status)) {
            tv_status.setTextColor(mContext.getResources().getColor(R.color.tv_friends));
            tv_status.setText("\u5ba1\u6838\u4e2d");
        } else if ("1".equals(status)) {
            tv_status.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tv_status.setText("\u5df2\u6210\u529f");
        } else {
            tv_status.setTextColor(mContext.getResources().getColor(R.color.gray_82));
            tv_status.setText("\u62d2\u7edd");
        }


    }
}
