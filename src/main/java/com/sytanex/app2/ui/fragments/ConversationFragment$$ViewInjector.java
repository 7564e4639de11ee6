/*
 * Binds the six views of ConversationFragment's layout into its fields. inject looks up each id
 * through the given Finder in source, throws an IllegalStateException naming the field as soon as
 * a lookup returns null, and casts each found view to its field's type. reset nulls the same six
 * fields. Because lookups run one after another, fields assigned before a missing view stay set
 * when the exception is thrown.
 */
package com.sytanex.app2.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

/**
 * View injector for {@link ConversationFragment}.
 */
public class ConversationFragment$$ViewInjector {

    /**
     * One local variable is reused for every lookup. Each cast assumes the layout declares that id
     * with a compatible view class; otherwise it fails with a ClassCastException rather than the
     * IllegalStateException above.
     */
    public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.ui.fragments.ConversationFragment target, Object source) {

        View view;
        view = finder.findById(source, R.id.empty_inbox);

        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558838' for field 'mEmptyInbox' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.mEmptyInbox = (LinearLayout) view;


        view = finder.findById(source, R.id.sort_container);

        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558735' for field 'sortContainer' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.sortContainer = (LinearLayout) view;


        view = finder.findById(source, R.id.list);

        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558513' for field 'mList' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.mList = (RecyclerView) view;


        view = finder.findById(source, R.id.switch_button);

        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558700' for field 'mSwitchButton' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.mSwitchButton = (Button) view;


        view = finder.findById(source, R.id.sortElement);

        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558699' for field 'sortElement' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.sortElement = (FrameLayout) view;


        view = finder.findById(source, R.id.ordering_text);

        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558736' for field 'mOrderingText' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.mOrderingText = (TextView) view;

    }

    /**
     * Clears exactly the fields that inject assigns, so the fragment keeps no references to those
     * views. Any later use of them throws a NullPointerException until inject runs again.
     */
    public static void reset(com.sytanex.app2.ui.fragments.ConversationFragment target) {
        target.mEmptyInbox = null;
        target.sortContainer = null;
        target.mList = null;
        target.mSwitchButton = null;
        target.sortElement = null;
        target.mOrderingText = null;
    }

}
