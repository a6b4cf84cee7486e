/*
 * Collects rows in call order, each either a null separator or a label paired with an Intent. c()
 * turns them into a vertical list inside a CardView, with a 1-pixel line for each separator and a
 * clickable text line for each action. The boolean and int setters only store their values.
 */
package l.a.a.f;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the about page builder, which no registry serves. It keeps a list of the added
 * actions, each a line of text that opens its link, the dialer, the share sheet or a mail, and c()
 * lays them out in one card. a(), b() and n() put a separator between groups; the flags and a(int)
 * are layout options of the real library, kept but not used here.
 */
public class a_2 {

    public final Context context;
    public final List<Object> rows = new ArrayList<>();
    public final boolean[] flags = new boolean[3];
    public int option;

    public a_2(Context context) {
        this.context = context;
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public void a(boolean flag) {
        flags[0] = flag;
    }

    public void b(boolean flag) {
        flags[1] = flag;
    }

    public void c(boolean flag) {
        flags[2] = flag;
    }

    public void a(int value) {
        option = value;
    }

    public void a() {
        rows.add(null);
    }

    public void b() {
        rows.add(null);
    }

    public void n() {
        rows.add(null);
    }

    public void a(String url) {
        link(url);
    }

    public void g(String url) {
        link(url);
    }

    public void e(String url) {
        link(url);
    }

    public void c(String url) {
        link(url);
    }

    public void d(String url) {
        link(url);
    }

    public void b(String chatUrl, String phone) {
        link(chatUrl);
        add("Call " + phone, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public void a(String text, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        add(text, Intent.createChooser(send, text));
    }

    public void a(String mail, String subject, String body, String version) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject + version);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        add("Mail " + mail, intent);
    }

    private void link(String url) {
        add(url, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void add(String label, Intent intent) {
        rows.add(new Object[]{label, intent});
    }

    public View c() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (Object row : rows) {
            if (row == null) {
                View separator = new View(context);
                separator.setBackgroundColor(0x33000000);
                list.addView(separator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                continue;
            }
            final Object[] action = (Object[]) row;
            TextView line = new TextView(context);
            line.setText((String) action[0]);
            line.setPadding(pad, pad, pad, pad);
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity((Intent) action[1]);
                }
            });
            list.addView(line);
        }
        CardView card = new CardView(context);
        card.addView(list);
        return card;
    }
}
