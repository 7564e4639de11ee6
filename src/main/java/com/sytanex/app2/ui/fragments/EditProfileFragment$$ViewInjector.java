/*
 * Binds the five EditText fields of EditProfileFragment. inject looks up each id through the given
 * Finder in source, throws an IllegalStateException naming the field as soon as one is missing,
 * and casts each found view to EditText. reset nulls the same five fields.
 */
package com.sytanex.app2.ui.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

/**
 * View injector for {@link EditProfileFragment}.
 */
public class EditProfileFragment$$ViewInjector {

    /**
     * Lookups run in field order: name, surname, email, password, number. The first missing view
     * stops the rest, and fields already assigned stay set. The phone_number id fills the field
     * called number.
     */
    public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.ui.fragments.EditProfileFragment target, Object source) {

        View view;
        view = finder.findById(source, R.id.name);

        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558737' for field 'name' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.name = (EditText) view;


        view = finder.findById(source, R.id.surname);

        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558738' for field 'surname' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.surname = (EditText) view;


        view = finder.findById(source, R.id.email_edittext);

        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558732' for field 'email' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.email = (EditText) view;


        view = finder.findById(source, R.id.password);

        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558739' for field 'password' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.password = (EditText) view;


        view = finder.findById(source, R.id.phone_number);

        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558740' for field 'number' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.number = (EditText) view;

    }

    /**
     * Clears exactly the fields inject assigns, so later use of them throws a NullPointerException
     * until inject runs again.
     */
    public static void reset(com.sytanex.app2.ui.fragments.EditProfileFragment target) {
        target.name = null;
        target.surname = null;
        target.email = null;
        target.password = null;
        target.number = null;
    }

}
