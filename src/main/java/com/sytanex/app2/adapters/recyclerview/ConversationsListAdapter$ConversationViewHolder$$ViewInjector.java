/*
 * Binds and clears the ten view fields of a ConversationViewHolder, one per id in the conversation
 * row layout. inject resolves each id through the Finder against the given source, throws an
 * IllegalStateException naming the field as soon as one is missing, and otherwise casts the view
 * to the field's declared type and stores it. reset sets the same ten fields back to null.
 * ConversationViewHolder's constructor reaches inject through ButterKnife.inject, so every
 * required id must exist in the inflated row or building the holder fails.
 */
package com.sytanex.app2.adapters.recyclerview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConversationsListAdapter$ConversationViewHolder$$ViewInjector
{
    /**
     * Order matters only for failure: a missing id aborts at that step, leaving that field and the
     * later ones unset while earlier ones are already assigned.
     */
    public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.adapters.recyclerview.ConversationsListAdapter.ConversationViewHolder target,
                              Object source)
    {
        View view;
        view = finder.findById(source, R.id.missing_user_image);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558599' for field 'mMissingUserImage' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mMissingUserImage = (android.widget.TextView) view;
        view = finder.findById(source, R.id.user_image);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558600' for field 'mUserImage' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The user_image view must be a CircleImageView (or a subclass) in the layout; any other
        // widget class makes this cast throw ClassCastException.
        target.mUserImage = (de.hdodenhof.circleimageview.CircleImageView) view;
        view = finder.findById(source, R.id.icon_layout);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558598' for field 'mIconLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mIconLayout = (android.widget.RelativeLayout) view;
        view = finder.findById(source, R.id.username);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558676' for field 'mUsername' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mUsername = (android.widget.TextView) view;
        view = finder.findById(source, R.id.username_container);
        if (view == null)
        {
            throw new IllegalStateException(
                    "Required view with id '2131558674' for field 'mUsernameContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mUsernameContainer = (android.widget.LinearLayout) view;
        // The content id is shared with other layouts; here it must be a TextView, whereas the
        // research row injector binds the same id to a LinearLayout.
        view = finder.findById(source, R.id.content);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558677' for field 'mContent' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mContent = (android.widget.TextView) view;
        view = finder.findById(source, R.id.date_field);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558678' for field 'mDateField' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mDateField = (android.widget.TextView) view;
        view = finder.findById(source, R.id.date_container);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558675' for field 'mDateContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mDateContainer = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.main_frame);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558673' for field 'mainFrame' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mainFrame = (android.widget.FrameLayout) view;
        view = finder.findById(source, R.id.divider);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558679' for field 'mDivider' was not found. If this view is optional add '@Optional' annotation.");
        }
        // No cast is needed because mDivider is declared as a plain View, so any widget with the
        // divider id is accepted.
        target.mDivider = view;
    }

    /**
     * Mirrors inject field for field; each of the ten references assigned there is released here.
     */
    public static void reset(com.sytanex.app2.adapters.recyclerview.ConversationsListAdapter.ConversationViewHolder target)
    {
        target.mMissingUserImage = null;
        target.mUserImage = null;
        target.mIconLayout = null;
        target.mUsername = null;
        target.mUsernameContainer = null;
        target.mContent = null;
        target.mDateField = null;
        target.mDateContainer = null;
        target.mainFrame = null;
        target.mDivider = null;
    }
}
