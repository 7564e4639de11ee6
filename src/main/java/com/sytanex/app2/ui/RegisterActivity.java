/*
 * Collects name, surname, email and password from four text fields and passes them to
 * LoginUtil.register when the enter button is tapped; the form runs no checks of its own.
 */
package com.sytanex.app2.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

/**
 * Sign-up form. LoginUtil.register finishes this activity on success and posts LoadProfileEvent.
 */
public class RegisterActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);
        setToolbar();
        getSupportActionBar().setTitle(R.string.register);

        findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read when the button is tapped, so whatever they hold then is
                // sent, including empty strings.
                loginUtil.register(RegisterActivity.this, text(R.id.name), text(R.id.surname), text(R.id.email_edittext),
                        text(R.id.password));
            }
        });
    }

    private String text(int id) {
        // The id must belong to an EditText in this layout; any other view type throws
        // ClassCastException.
        return ((EditText) findViewById(id)).getText().toString();
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }
}
