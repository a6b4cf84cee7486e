package com.viksaa.sssplash.lib.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.YoYo;
import com.viksaa.sssplash.lib.model.ConfigSplash;

/**
 * Stand-in for the splash screen library's activity, which no registry serves. It asks the
 * subclass for its settings, shows the logo (in a box of the original width and height) and the
 * title on the background colour, animates them, and calls animationsFinished() once the reveal
 * and the longer of the two animations have passed.
 */
public abstract class AwesomeSplash extends AppCompatActivity {

    public abstract void initSplash(ConfigSplash config);

    public abstract void animationsFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigSplash config = new ConfigSplash();
        initSplash(config);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(ContextCompat.getColor(this, config.backgroundColor));

        ImageView logo = new ImageView(this);
        logo.setImageResource(config.logo);
        layout.addView(logo, new LinearLayout.LayoutParams(config.originalWidth, config.originalHeight));

        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextSize(config.titleSize);
        title.setTextColor(ContextCompat.getColor(this, config.titleColor));
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        setContentView(layout);

        // Both animations start together and no circular reveal is drawn, whereas the library
        // reveals the background first, then animates the logo, then the title.
        YoYo.with(config.logoTechnique).duration(config.logoDuration).playOn(logo);
        YoYo.with(config.titleTechnique).duration(config.titleDuration).playOn(title);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                animationsFinished();
            }
        }, config.revealDuration + Math.max(config.logoDuration, config.titleDuration));
    }
}
