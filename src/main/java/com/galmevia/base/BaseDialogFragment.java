/*
 * Gives dialog fragments a stored host activity, a handler whose messages reach an overridable
 * hook, and show and dismiss calls that commit while tolerating lost state. The activity field is
 * set only in onAttach, so getBaseActivity and the dialog factories need the fragment attached
 * first. The same handler runs the click throttle, and onDestroy clears its queue.
 */
package com.galmevia.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.galmevia.APP;
import com.galmevia.constant.AppConstants;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.PreferenceStore;

import java.lang.ref.WeakReference;

public class BaseDialogFragment extends DialogFragment {

	private BaseActivity activity;

	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			onMessage(msg);
		}
	};

	protected PreferenceStore prefs = APP.getSharedPreferanceUtils();
	private boolean canClick =true;

	protected void onMessage(Message msg) {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Unchecked cast: a host that is not a BaseActivity throws ClassCastException here.
		this.activity = (BaseActivity) context;
	}

	public BaseActivity getBaseActivity() {
		return this.activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {

		if (handler != null) {
			// Null clears every pending message and callback, including a queued click-throttle
			// reset.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	protected void onInitView() {

	}

	protected void onInitData() {

	}

	public void showIn(FragmentActivity activity, String tag) {
		if (activity == null || activity.isFinishing() || this == null) {
			return;
		}
		if (!isAdded() && !isVisible()) {
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			ft.add(this, tag);
			// Allowing state loss avoids an exception when the activity has already saved its
			// state.
			ft.commitAllowingStateLoss();
		}
	}

	public void dismissIn(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (!isVisible()) {
			super.dismissAllowingStateLoss();
		}
	}

	protected Dialog createDialog() {
		WeakReference<Activity> activity = new WeakReference<>(getBaseActivity());
		Activity tempActivity = activity == null ? null : activity.get();
		if (tempActivity != null) {
			return new Dialog(tempActivity);
		}
		return new Dialog(getBaseActivity());

	}

	protected Dialog createDialogWithTheme(int themeResId) {
		WeakReference<Activity> activity = new WeakReference<>(getBaseActivity());
		Activity tempActivity = activity == null ? null : activity.get();
		if (tempActivity != null) {
			return new Dialog(tempActivity, themeResId);
		} else {
			return new Dialog(getBaseActivity(), themeResId);
		}
	}

	/**
	 * Example with an interval of 1000: the first call returns false and closes the gate, a call
	 * 300 ms later returns true, and the posted runnable reopens the gate after 1000 ms.
	 */
	protected  boolean isFastClick() {
		boolean flag = false;
		if (!canClick) {
			flag = true;
			LogUtils.log("防止多次点击");
		} else {
			canClick = false;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					canClick = true;
				}
			}, AppConstants.clickIntervalMillis);
		}
		return flag;
	}

}
