/*
 * inject finds each id in source through the Finder, casts the view to its field's widget type and
 * assigns it. For the enter view it also installs a click listener that passes the clicked view to
 * target.send. Lookups run in a fixed order, and the first missing id throws
 * IllegalStateException, leaving the fields after it unassigned. reset nulls all nine fields.
 */
package com.sytanex.app2.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

/**
 * Binds nine view fields of SytanexContactFragment and wires the enter button to send. Every id is
 * required.
 */
public class SytanexContactFragment$$ViewInjector {
    /**
     * target is declared final so the anonymous click listener below can capture it.
     */
    public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.ui.fragments.SytanexContactFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.name_edittext);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558730' for field 'mNameEdittext' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mNameEdittext = (android.widget.EditText) view;
        view = finder.findById(source, R.id.name_field);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558729' for field 'mNameField' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mNameField = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.email_edittext);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558732' for field 'mEmailEdittext' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mEmailEdittext = (android.widget.EditText) view;
        view = finder.findById(source, R.id.email_field);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558731' for field 'mEmailField' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mEmailField = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.reason);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558733' for field 'mReason' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mReason = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558596' for field 'mContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mContainer = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.message_field);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558515' for field 'mMessageField' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mMessageField = (android.widget.EditText) view;
        // The enter lookup serves both the mEnter field and the send binding, which is why its
        // error message names both.
        view = finder.findById(source, R.id.enter);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558516' for field 'mEnter' and method 'send' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mEnter = (android.widget.Button) view;
        // The listener is set on the view just looked up, so each click calls target.send with
        // that same button as its argument.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.send(p0);
                    }
                });
        // reason_text is bound after the listener is set, so a missing enter id also leaves
        // mReasonText unset.
        view = finder.findById(source, R.id.reason_text);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558734' for field 'mReasonText' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mReasonText = (android.widget.TextView) view;
    }

    /**
     * Clears the fields only; the click listener installed by inject stays on the enter view and
     * still refers to the fragment.
     */
    public static void reset(com.sytanex.app2.ui.fragments.SytanexContactFragment target) {
        target.mNameEdittext = null;
        target.mNameField = null;
        target.mEmailEdittext = null;
        target.mEmailField = null;
        target.mReason = null;
        target.mContainer = null;
        target.mMessageField = null;
        target.mEnter = null;
        target.mReasonText = null;
    }
}
