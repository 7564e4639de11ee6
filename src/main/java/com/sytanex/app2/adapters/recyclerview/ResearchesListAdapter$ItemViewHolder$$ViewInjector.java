/*
 * Binds and clears the eight view fields of a ResearchesListAdapter ItemViewHolder. inject looks
 * up each id through the Finder and throws an IllegalStateException naming the field as soon as
 * one is missing. Otherwise it casts the view to the field's declared type and stores it. reset
 * returns the same eight fields to null. ItemViewHolder's constructor reaches inject via
 * ButterKnife.inject, so the research row layout must provide every one of these ids.
 */
package com.sytanex.app2.adapters.recyclerview;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytanex.app2.R;

public class ResearchesListAdapter$ItemViewHolder$$ViewInjector
{
    /**
     * Lookups run in a fixed sequence; a missing id aborts at that point, with earlier fields
     * already set and later ones left as they were.
     */
    public static void inject(ButterKnife.Finder finder, final com.sytanex.app2.adapters.recyclerview.ResearchesListAdapter.ItemViewHolder target, Object source)
    {
        View view;
        view = finder.findById(source, R.id.edit_button);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558687' for field 'mEditButton' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mEditButton = (android.widget.Button) view;
        view = finder.findById(source, R.id.delete_button);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558688' for field 'mDeleteButton' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mDeleteButton = (android.widget.Button) view;
        view = finder.findById(source, R.id.icon);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558472' for field 'mIcon' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mIcon = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.title);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558473' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTitle = (android.widget.TextView) view;
        view = finder.findById(source, R.id.number);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558603' for field 'mNumber' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mNumber = (android.widget.TextView) view;
        view = finder.findById(source, R.id.content);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558677' for field 'mContent' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Here the content id must be a LinearLayout, since it receives the filter views; the
        // conversation row binds the same id to a TextView.
        target.mContent = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.option_button);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558690' for field 'mOptionButton' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The option_button view must be a CheckBox because the adapter attaches an
        // OnCheckedChangeListener to it.
        target.mOptionButton = (android.widget.CheckBox) view;
        view = finder.findById(source, R.id.main_content);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131558689' for field 'mMainContent' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mMainContent = (android.widget.LinearLayout) view;
    }

    /**
     * Mirrors inject exactly, releasing each of the eight view references.
     */
    public static void reset(com.sytanex.app2.adapters.recyclerview.ResearchesListAdapter.ItemViewHolder target)
    {
        target.mEditButton = null;
        target.mDeleteButton = null;
        target.mIcon = null;
        target.mTitle = null;
        target.mNumber = null;
        target.mContent = null;
        target.mOptionButton = null;
        target.mMainContent = null;
    }
}
