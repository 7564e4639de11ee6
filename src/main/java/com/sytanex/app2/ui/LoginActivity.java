package com.sytanex.app2.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.Session;
import com.squareup.otto.Subscribe;
import com.sytanex.app2.R;
import com.sytanex.app2.bus.events.HideProgressEvent;
import com.sytanex.app2.bus.events.LoginEvent;
import com.sytanex.app2.ui.fragments.LoginFragment;

/**
 * Hosts LoginFragment and runs the email and Facebook logins through LoginUtil, with itself as the
 * LoginListener. It closes once logged in.
 */
public class LoginActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        setToolbar();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new LoginFragment()).commit();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // RegisterActivity logs the new user in and finishes itself, which brings us back here
        if (loginUtil.isLogged()) {
            finish();
        }
    }

    public void login(String email, String password) {
        showProgress(false);
        loginUtil.login(this, email, password, this);
    }

    public void loginFacebook(Session session) {
        showProgress(false);
        loginUtil.loginFacebook(this, session, this);
    }

    /**
     * LoginUtil reports only to the listener it is given, never on the bus, so each attempt ends
     * here exactly once.
     */
    @Override
    public void onLogin(LoginEvent loginEvent) {
        hideProgress();
        if (loginEvent.isSuccess()) {
            // Posts ReloadMenuEvent
            super.onLogin(loginEvent);
            finish();
        } else {
            Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void hideProgress(HideProgressEvent hideProgressEvent) {
        hideProgress();
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
