/*
 * Runs the launch from the launcher intent against a local API server and waits until MainActivity
 * has been started and roob.png is in imageDir. It then opens MainActivity with that intent. For
 * each of the three pages it switches the pager, idles, prints the page's texts or list, and
 * writes a screenshot PNG into target/screens.
 */
package quavidor.cawaaleict.com;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;
import app.adapters.MessageListAdapter;
import app.model.ShirkadaItem;
import quavidor.cawaaleict.com.Fragments.MainActivity;
import quavidor.cawaaleict.com.SplashUI.LaunchScreenActivity;

/**
 * The start: runs the app as a phone would, against the API stand-in on 127.0.0.1, and prints and
 * pictures its three pages. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = TestSupport.api(new File("stubs/apiserver/data"));
        LaunchScreenActivity splash = Robolectric.buildActivity(LaunchScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        File newLogo = new File(App.getImageDir(), "roob.png");
        // Waits for both the next activity and the roob.png logo, so the screens below include the
        // downloaded logo.
        TestSupport.await(() -> shadowOf(splash).peekNextStartedActivity() != null && newLogo.exists());
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash opened " + next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // mkdirs does nothing when the directory already exists, and the output streams below
        // overwrite earlier PNGs.
        new File("target/screens").mkdirs();
        String[] names = {"about", "companies", "promotion"};
        for (int page = 0; page < 3; page++) {
            main.viewPager.setCurrentItem(page);
            // 3000ms lets the page switch, the list loading and the image loads settle before
            // printing and drawing.
            TestSupport.idle(3000);
            System.out.println("== page " + page + ": " + names[page]);
            if (page == 0) {
                printTexts(main);
            } else if (page == 1) {
                RecyclerView list = main.findViewById(R.id.recycler_view);
                for (ShirkadaItem item : ((MessageListAdapter) list.getAdapter()).groups) {
                    System.out.println("company " + item.getShirkada() + " (status " + item.getStatus() + ")");
                }
            } else if (main.findViewById(R.id.if_data).getVisibility() == View.VISIBLE) {
                System.out.println("promotion " + ((TextView) main.findViewById(R.id.headline)).getText());
            } else {
                System.out.println("empty view: no promotion saved");
            }
            View screen = main.getWindow().getDecorView();
            // The decor view must already be laid out, since createBitmap rejects a zero width or
            // height.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // The NATIVE graphics mode set on the class makes this draw real pixels into the
            // bitmap.
            screen.draw(new Canvas(bitmap));
            // Each file name pairs the page number with its name, such as 1-companies.png.
            try (FileOutputStream out = new FileOutputStream("target/screens/" + page + "-" + names[page] + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        server.stop();
    }

    /**
     * Prints the four about texts, then the text of every TextView among the children of the
     * action row.
     */
    private static void printTexts(MainActivity main) {
        for (int id : new int[]{R.id.app_name, R.id.app_version, R.id.brief_info, R.id.textView_info}) {
            System.out.println(((TextView) main.findViewById(id)).getText());
        }
        // The same path as in PagesTest: the first child of the frame, then that child's first
        // child, which holds the actions.
        ViewGroup card = (ViewGroup) ((ViewGroup) main.findViewById(R.id.about_app_FrameLayout)).getChildAt(0);
        ViewGroup actions = (ViewGroup) card.getChildAt(0);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (actions.getChildAt(i) instanceof TextView) {
                System.out.println("action " + ((TextView) actions.getChildAt(i)).getText());
            }
        }
    }
}
