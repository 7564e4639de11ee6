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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // In the order register() takes them: name, surname, email, password
        final EditText[] fields = {(EditText) findViewById(R.id.name), (EditText) findViewById(R.id.surname),
                (EditText) findViewById(R.id.email_edittext), (EditText) findViewById(R.id.password)};
        findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every empty field gets its own error; the request goes out only when none is empty
                String[] values = new String[fields.length];
                boolean valid = true;
                for (int i = 0; i < fields.length; i++) {
                    values[i] = fields[i].getText().toString();
                    if (values[i].trim().isEmpty()) {
                        fields[i].setError(getString(R.string.field_required));
                        valid = false;
                    }
                }
                if (valid) {
                    loginUtil.register(RegisterActivity.this, values[0], values[1], values[2], values[3]);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }
}
