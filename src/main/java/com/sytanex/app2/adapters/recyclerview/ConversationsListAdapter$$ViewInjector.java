/*
 * Binds and clears the four header view fields of a ConversationsListAdapter. inject looks up each
 * id in the source through the ButterKnife Finder, throws an IllegalStateException naming the
 * field when a view is absent, then casts the view and stores it on the target. reset nulls the
 * same fields.
 */
package com.sytanex.app2.adapters.recyclerview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

public class ConversationsListAdapter$$ViewInjector
{
    /**
     * Lookups run in a fixed order, so the first missing view stops binding: fields assigned
     * before it keep their views and later ones stay untouched.
     */
    public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.adapters.recyclerview.ConversationsListAdapter target, Object source)
    {
        View view;
        view = finder.findById(source, R.id.street_message);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558511' for field 'mStreetMessage' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The null check above rules out null, so this cast can only fail with ClassCastException
        // if the id resolves to a view of another class.
        target.mStreetMessage = (android.widget.TextView) view;
        view = finder.findById(source, R.id.number_of_new_messages);
        if (view == null)
        {
            throw new IllegalStateException(
                    "Required view with id '2131558672' for field 'mNumberOfNewMessages' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mNumberOfNewMessages = (android.widget.TextView) view;
        view = finder.findById(source, R.id.new_messages);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558671' for field 'mNewMessages' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mNewMessages = (android.widget.RelativeLayout) view;
        view = finder.findById(source, R.id.header);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558670' for field 'mHeader' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mHeader = (android.widget.RelativeLayout) view;
    }

    /**
     * Clears exactly the four fields that inject assigns, so the adapter no longer holds the
     * views.
     */
    public static void reset(com.sytanex.app2.adapters.recyclerview.ConversationsListAdapter target)
    {
        target.mStreetMessage = null;
        target.mNumberOfNewMessages = null;
        target.mNewMessages = null;
        target.mHeader = null;
    }
}
