/*
 * Loads the image whose address the launching Intent carries into the layout's one ImageView, once
 * at creation.
 */
package com.sytanex.app2.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytanex.app2.R;

/**
 * Shows the photo at the "image_url" extra full screen.
 */
public class ImageViewerActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        // Glide ties this load to the activity's lifecycle, so it stops when the activity is
        // destroyed.
        Glide.with(this).load(getIntent().getStringExtra("image_url")).into((ImageView) findViewById(R.id.image));
    }
}
