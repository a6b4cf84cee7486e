package d.i.a.a.e;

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

/**
 * Stand-in for the splash screen library's activity, which no registry serves. It asks the
 * subclass for its settings, shows the logo and title on the background colour, animates them,
 * and calls o() once the reveal and the longer of the two animations have passed.
 */
public abstract class a_2 extends AppCompatActivity {

    public abstract void a(d.i.a.a.f.a_2 config);

    public abstract void o();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d.i.a.a.f.a_2 config = new d.i.a.a.f.a_2();
        a(config);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(ContextCompat.getColor(this, config.backgroundColor));

        ImageView logo = new ImageView(this);
        logo.setImageResource(config.logo);
        layout.addView(logo, new LinearLayout.LayoutParams(config.logoWidth, config.logoHeight));

        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextSize(config.titleSize);
        title.setTextColor(ContextCompat.getColor(this, config.titleColor));
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        setContentView(layout);

        YoYo.with(config.logoTechnique).duration(config.logoDuration).playOn(logo);
        YoYo.with(config.titleTechnique).duration(config.titleDuration).playOn(title);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                o();
            }
        }, config.revealDuration + Math.max(config.logoDuration, config.titleDuration));
    }
}
