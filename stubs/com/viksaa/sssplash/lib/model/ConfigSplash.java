package com.viksaa.sssplash.lib.model;

import com.daimajia.androidanimations.library.Techniques;

/**
 * Stand-in for the splash screen library's settings, which no registry serves: it holds the
 * values that the splash activity reads. Durations are in milliseconds.
 */
public class ConfigSplash {

    /**
     * Every field starts at zero or null, unlike the library's ConfigSplash, which begins with
     * default colours, durations and techniques; so a value the subclass never sets stays zero or
     * null here.
     */
    public int backgroundColor;
    public int revealDuration;
    public int revealFlagX;
    public int revealFlagY;
    public int logo;
    public int logoDuration;
    public Techniques logoTechnique;
    public int originalHeight;
    public int originalWidth;
    public int pathStrokeDuration;
    public int pathStrokeSize;
    public int pathStrokeColor;
    public int pathFillDuration;
    public int pathFillColor;
    public String title;
    public int titleColor;
    public float titleSize;
    public int titleDuration;
    public Techniques titleTechnique;

    public void setBackgroundColor(int colorRes) {
        backgroundColor = colorRes;
    }

    public void setAnimCircularRevealDuration(int duration) {
        revealDuration = duration;
    }

    public void setRevealFlagX(int flag) {
        revealFlagX = flag;
    }

    public void setRevealFlagY(int flag) {
        revealFlagY = flag;
    }

    public void setLogoSplash(int drawableRes) {
        logo = drawableRes;
    }

    public void setAnimLogoSplashDuration(int duration) {
        logoDuration = duration;
    }

    public void setAnimLogoSplashTechnique(Techniques technique) {
        logoTechnique = technique;
    }

    public void setOriginalHeight(int height) {
        originalHeight = height;
    }

    public void setOriginalWidth(int width) {
        originalWidth = width;
    }

    public void setAnimPathStrokeDrawingDuration(int duration) {
        pathStrokeDuration = duration;
    }

    public void setPathSplashStrokeSize(int size) {
        pathStrokeSize = size;
    }

    public void setPathSplashStrokeColor(int colorRes) {
        pathStrokeColor = colorRes;
    }

    public void setAnimPathFillingDuration(int duration) {
        pathFillDuration = duration;
    }

    public void setPathSplashFillColor(int colorRes) {
        pathFillColor = colorRes;
    }

    public void setTitleSplash(String text) {
        title = text;
    }

    public void setTitleTextColor(int colorRes) {
        titleColor = colorRes;
    }

    public void setTitleTextSize(float size) {
        titleSize = size;
    }

    public void setAnimTitleDuration(int duration) {
        titleDuration = duration;
    }

    public void setAnimTitleTechnique(Techniques technique) {
        titleTechnique = technique;
    }
}
