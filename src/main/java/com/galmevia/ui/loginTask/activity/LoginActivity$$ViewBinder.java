/*
 * Binds a LoginActivity's views for Butterknife. bind creates a LoginViewBinding whose constructor
 * finds the phone field, the code field, the send-code view and the login button in source, and
 * stores them on the activity. It also routes clicks on the last two to target.onClick. unbind
 * undoes all of this and must come after bind, and only once.
 */
package com.galmevia.ui.loginTask.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new LoginViewBinding<>(target, finder, source);
  }

  protected static class LoginViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the activity field so unbind can still clear the click listener after it has
     * nulled mTvSendCode.
     */
    private View sendCodeView;

    private View loginView;

    protected LoginViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with the quoted description if the id is missing from source
      // or the view has the wrong type.
      target.mEtPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
      target.mEtCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'onClick'");
      target.mTvSendCode = finder.castView(view, R.id.tv_send_code, "field 'mTvSendCode'");
      sendCodeView = view;
      // Both clickable views share target.onClick, which tells them apart by view id; the
      // debouncing wrapper drops rapid repeat clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
      target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
      loginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws, since every reference below has already been
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEtPhone = null;
      target.mEtCode = null;
      target.mTvSendCode = null;
      target.mBtnLogin = null;

      sendCodeView.setOnClickListener(null);
      sendCodeView = null;
      loginView.setOnClickListener(null);
      loginView = null;

      this.target = null;
    }
  }
}
