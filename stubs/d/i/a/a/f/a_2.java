package d.i.a.a.f;

import com.daimajia.androidanimations.library.Techniques;

/**
 * Stand-in for the splash screen library's settings, which no registry serves: it holds the
 * values that the splash activity reads. Durations are in milliseconds.
 */
public class a_2 {

    public int backgroundColor;
    public int revealDuration;
    public int revealFlagX;
    public int revealFlagY;
    public int logo;
    public int logoDuration;
    public Techniques logoTechnique;
    public int logoHeight;
    public int logoWidth;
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

    public void f(int colorRes) {
        backgroundColor = colorRes;
    }

    public void a(int duration) {
        revealDuration = duration;
    }

    public void m(int flag) {
        revealFlagX = flag;
    }

    public void n(int flag) {
        revealFlagY = flag;
    }

    public void g(int drawableRes) {
        logo = drawableRes;
    }

    public void b(int duration) {
        logoDuration = duration;
    }

    public void a(Techniques technique) {
        logoTechnique = technique;
    }

    public void h(int height) {
        logoHeight = height;
    }

    public void i(int width) {
        logoWidth = width;
    }

    public void d(int duration) {
        pathStrokeDuration = duration;
    }

    public void l(int size) {
        pathStrokeSize = size;
    }

    public void k(int colorRes) {
        pathStrokeColor = colorRes;
    }

    public void c(int duration) {
        pathFillDuration = duration;
    }

    public void j(int colorRes) {
        pathFillColor = colorRes;
    }

    public void a(String text) {
        title = text;
    }

    public void o(int colorRes) {
        titleColor = colorRes;
    }

    public void a(float size) {
        titleSize = size;
    }

    public void e(int duration) {
        titleDuration = duration;
    }

    public void b(Techniques technique) {
        titleTechnique = technique;
    }
}
