/*
 * Abstract base for screens with a sliding side menu. On top of the parent's injection it receives
 * a PixelUtil, and on each start it styles the SlidingPaneLayout bound from R.id.slidingmenumain;
 * closeSlider and toggleSlideMenu open or close that pane.
 */
package com.sytanex.app2.ui;

import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;

import butterknife.InjectView;

import com.sytanex.app2.R;
import com.sytanex.app2.util.PixelUtil;

import javax.inject.Inject;

public abstract class BaseFragmentActivityWithMenu extends BaseFragmentActivity	{
	@InjectView(R.id.slidingmenumain)
	SlidingPaneLayout slidingMenuLayout;
    
	@Inject
	PixelUtil pixelUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
        // Expects slidingMenuLayout to be bound by this point; the styling runs again on every
        // start.
        slidingMenuLayout.setSliderFadeColor(getResources().getColor(R.color.fade_grey));
        slidingMenuLayout.setParallaxDistance(200);
        slidingMenuLayout.setShadowDrawableLeft(getResources().getDrawable(R.drawable.left_shadow));
	}


	public void closeSlider() {
		slidingMenuLayout.closePane();
	}

	public void toggleSlideMenu() {
		if (slidingMenuLayout.isOpen()) {
			slidingMenuLayout.closePane();
		} else {
			slidingMenuLayout.openPane();
		}
	}
}
