/*
 * One page of a tutorial: newInstance stores five resource ids in the arguments bundle,
 * onCreateView inflates the page and binds its views with Butter Knife, and onActivityCreated
 * passes the arguments to fillElements, which applies the background, both images, the title and
 * the description.
 */
package com.sytanex.app2.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sytanex.app2.R;

public class TutorialGeneralFragment extends BaseFragment {
    @InjectView(R.id.image) ImageView mImage;
    @InjectView(R.id.image_container) RelativeLayout mImageContainer;
    @InjectView(R.id.icon_tut) ImageView mIconTut;
    @InjectView(R.id.tut_title) TextView mTutTitle;
    @InjectView(R.id.description) TextView mDescription;

    /**
     * All five values are resource ids; keeping them in arguments lets them survive the fragment
     * being recreated by the system.
     */
    public static TutorialGeneralFragment newInstance(int bg, int image, int icon, int title, int description) {
        Bundle bundle = new Bundle();
        bundle.putInt("bg", bg);
        bundle.putInt("image", image);
        bundle.putInt("icon", icon);
        bundle.putInt("title", title);
        bundle.putInt("description", description);
        TutorialGeneralFragment tutorialGeneralFragment = new TutorialGeneralFragment();
        tutorialGeneralFragment.setArguments(bundle);
        return tutorialGeneralFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied against
        // the container.
        View view = inflater.inflate(R.layout.fragment_tutorial_page, null, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the injected views exist; the fragment must come from
        // newInstance, or getArguments returns null.
        fillElements(getArguments());
    }

    private void fillElements(Bundle arguments) {
        // A missing key reads as 0 through getInt's default.
        int bg = arguments.getInt("bg");
        int image = arguments.getInt("image");
        int icon = arguments.getInt("icon");
        int title = arguments.getInt("title");
        int description = arguments.getInt("description");
        // The background goes on the container rather than the root view.
        mImageContainer.setBackgroundResource(bg);
        mImage.setImageResource(image);
        mIconTut.setImageResource(icon);
        mTutTitle.setText(title);
        mDescription.setText(description);
    }

}
