/*
 * Connects the login layout to AuthenticatorActivity: each required view is looked up by id, cast
 * and stored in the activity's field, and a listener forwarding to the activity's handler is
 * attached. Both text fields forward to afterTextChanged through separate watchers, while the four
 * clickable views use debounced click listeners. The views and listeners are kept in fields so
 * unbind can detach exactly what the constructor attached and clear the activity's references.
 * ButterKnife.bind in the activity locates this class by the activity's name plus the _ViewBinding
 * suffix.
 */
package com.valvilio.shopping.memberservice.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;

/**
 * Class providing view binding for Authenticator Activity
 */

public class AuthenticatorActivity_ViewBinding implements Unbinder {

    /**
     * unbind sets this to null, which makes any later unbind call return early.
     */
    private AuthenticatorActivity target;

    private View userNameView, cancelButtonView, lostPasswordView,
            passwordView, newMemberButtonView, signInButtonView;

    /**
     * Kept so unbind can remove the same watcher instances that were added.
     */
    private TextWatcher userNameWatcher, passwordWatcher;

    @UiThread
    public AuthenticatorActivity_ViewBinding(AuthenticatorActivity authenticatorActivity, View view) {
        this.target = authenticatorActivity;
        authenticatorActivity.mRefreshLayout =
                Utils.findRequiredViewAsType(view, R.id.refreshing_layout, "field 'mRefreshLayout'",
                        RakutenSwipeRefreshLayout.class);
        // The description string names the field and method in the error raised when the id is
        // missing from the layout.
        View view2 =
                Utils.findRequiredView(view, R.id.email, "field 'mUserNameView' "
                        + "and method 'afterTextChanged'");
        authenticatorActivity.mUserNameView = Utils.castView(view2, R.id.email, "field 'mUserNameView'",
                EditText.class);
        userNameView = view2;
        // Only afterTextChanged is forwarded; the other two callbacks are empty, so each edit
        // produces one update.
        userNameWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
        };
        ((TextView) userNameView).addTextChangedListener(userNameWatcher);
        view2 = Utils.findRequiredView(view, R.id.password, "field 'mPasswordView' "
                + "and method 'afterTextChanged'");
        authenticatorActivity.mPasswordView = Utils.castView(view2, R.id.password,
                "field 'mPasswordView'", EditText.class);
        this.passwordView = view2;
        this.passwordWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
        };
        ((TextView) this.passwordView).addTextChangedListener(this.passwordWatcher);
        view2 = Utils.findRequiredView(view, R.id.lost_password_text, "field 'mLostPassword' "
                + "and method 'onClickPassword'");
        authenticatorActivity.mLostPassword = Utils.castView(view2, R.id.lost_password_text,
                "field 'mLostPassword'", TextView.class);
        this.lostPasswordView = view2;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap on a
        // bound view runs its handler once.
        this.lostPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPassword(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.sign_in_button, "field 'mSignInButton' "
                + "and method 'onClickSignIn'");
        authenticatorActivity.mSignInButton = Utils.castView(view2, R.id.sign_in_button,
                "field 'mSignInButton'", Button.class);
        this.signInButtonView = view2;
        this.signInButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSignIn(p0);
            }
        });
        authenticatorActivity.mTermsView = Utils.findRequiredViewAsType(view, R.id.terms_and_conditions_text,
                "field 'mTermsView'", TextView.class);
        // The cancel and new-member views have no activity field; only their click listeners are
        // bound and stored.
        view2 = Utils.findRequiredView(view, R.id.button_cancel, "method 'onClickCancel'");
        this.cancelButtonView = view2;
        this.cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.new_member_button, "method 'onClickRegister'");
        this.newMemberButtonView = view2;
        this.newMemberButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRegister(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the activity's view fields first, then detaches each watcher and click listener
        // so the views stop calling into the activity.
        AuthenticatorActivity activity = target;
        if (activity == null) {
            return;
        }
        target = null;

        activity.mRefreshLayout = null;
        activity.mUserNameView = null;
        activity.mPasswordView = null;
        activity.mLostPassword = null;
        activity.mSignInButton = null;
        activity.mTermsView = null;

        ((TextView) userNameView).removeTextChangedListener(userNameWatcher);
        userNameWatcher = null;
        userNameView = null;
        ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
        passwordWatcher = null;
        passwordView = null;
        lostPasswordView.setOnClickListener(null);
        lostPasswordView = null;
        signInButtonView.setOnClickListener(null);
        signInButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        newMemberButtonView.setOnClickListener(null);
        newMemberButtonView = null;
    }
}
