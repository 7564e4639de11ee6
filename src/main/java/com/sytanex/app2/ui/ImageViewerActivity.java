package com.sytanex.app2.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytanex.app2.R;

/**
 * Shows the photo at the "image_url" extra full screen. A tap, like back, closes it.
 */
public class ImageViewerActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ImageView image = (ImageView) findViewById(R.id.image);
        Glide.with(this).load(getIntent().getStringExtra("image_url")).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
