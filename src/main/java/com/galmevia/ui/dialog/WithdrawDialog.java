/*
 * Lets the user pick one withdrawal amount from a grid and submit it. newInstance passes the
 * amounts as strings. onCreateDialog wraps each amount in a MoneyWithdrawBean, shows the beans
 * three per row, and records the tapped one in selectedMoney, with a position value of 100 marking
 * every unselected bean. The confirm button is gated by canSubmit, then checks the network and the
 * selection before withdraw sends the request through HttpApi. On success it shows the server's
 * text, closes the dialog and posts UpdateMessage on the default EventBus.
 */
package com.galmevia.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyxk.galmevia.R;
import com.galmevia.APP;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BaseDialogFragment;
import com.galmevia.bean.MoneyWithdrawBean;
import com.galmevia.bean.UpdateMessage;
import com.galmevia.bean.WithDrawData;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.mineTask.adapter.WithdrawAdapter;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.NetworkUtils;
import com.galmevia.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WithdrawDialog extends BaseDialogFragment {

    private WithdrawAdapter moneyAdapter;
    private List<MoneyWithdrawBean> moneyList;
    private RecyclerView recyclerView;
    /**
     * Gate against repeated confirm taps: cleared on each accepted tap and set back by a delayed
     * runnable after AppConstants.clickIntervalMillis.
     */
    private boolean canSubmit = true;
    /**
     * Stays null until an item is tapped, and confirm refuses to send while it is null.
     */
    private String selectedMoney;

    public static WithdrawDialog newInstance(ArrayList<String> moneys) {
        WithdrawDialog mWithdrawDialog = new WithdrawDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("moneys", moneys);
        mWithdrawDialog.setArguments(args);
        return mWithdrawDialog;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ArrayList<String> moneys = getArguments().getStringArrayList("moneys");
        Dialog dialog = createDialogWithTheme(R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.get_money_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        dialog.findViewById(R.id.iv_withdraw_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissIn(getBaseActivity());
            }
        });
        dialog.findViewById(R.id.tv_withdraw_commmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确认
                LogUtils.log("money__" + selectedMoney);
                if (!canSubmit) {
                    return;
                }
                // Cleared before the network and selection checks, so a tap rejected for either
                // reason still starts the wait.
                canSubmit = false;
                // block repeated submits for one second
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canSubmit = true;
                    }
                }, AppConstants.clickIntervalMillis);

                // The network check comes first: with no network, the toast names the network
                // error even when no amount is chosen.
                int networkType = NetworkUtils.getNetworkType(getBaseActivity());
                if (networkType == NetworkUtils.TYPE_NONE) {
                    ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
                } else if (selectedMoney == null) {
                    ToastUtils.show(APP.getContext(), "请选择提现金额");
                } else {
                    withdraw(selectedMoney);
                }


            }
        });

        recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getBaseActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        moneyList = new ArrayList<>();
        for (int i = 0; i < moneys.size(); i++) {

            MoneyWithdrawBean bean = new MoneyWithdrawBean();
            // 100 marks a bean as unselected; only the tapped bean later gets its own index.
            bean.setPosition(100);
            bean.setMoney(moneys.get(i));
            moneyList.add(bean);
        }

        moneyAdapter = new WithdrawAdapter(moneyList);

        recyclerView.setAdapter(moneyAdapter);

        moneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping index 1 of three amounts leaves positions 100, 1, 100 and sets
                // selectedMoney to the second amount; tapping another item moves the mark.
                for (int i = 0; i < moneyList.size(); i++) {
                    MoneyWithdrawBean moneyBean = moneyList.get(i);
                    if (position == i) {
                        moneyBean.setPosition(position);
                        selectedMoney = moneyBean.getMoney();
                    } else {
                        moneyBean.setPosition(100);
                    }
                }
                // Hands the updated list back to the adapter so the grid redraws with the new
                // selection.
                moneyAdapter.setNewData(moneyList);
            }
        });

        return dialog;
    }


    private void withdraw(String money) {
        // The result comes back through the JsonResponseHandler callbacks below; only onData
        // closes the dialog.
        HttpApi.withdraw(prefs, money, "", "withdraw", new JsonResponseHandler<WithDrawData>() {
            @Override
            public void onFailure(String desc) {
                // onDescError below shows the desc.
            }

            @Override
            public void onDescError(String desc) {
                ToastUtils.show(APP.getContext(), desc);
            }

            @Override
            public void onData(WithDrawData withDrawData) {
                // Shows the server's desc as a long toast, then closes the dialog and posts
                // UpdateMessage for any subscribers on the default EventBus.
                Toast.makeText(APP.getContext(), withDrawData.getDesc(), Toast.LENGTH_LONG).show();
                dismissIn(getBaseActivity());

                EventBus.getDefault().post(new UpdateMessage());
            }

            @Override
            public void onEmpty() {

            }
        });
    }


}
