/*
 * Checks the three pages of MainActivity on a database that DataLoader seeds before each test. The
 * main() helper builds the activity and idles briefly. card() waits for the company list to load,
 * scrolls so the wanted row is laid out and returns its holder. The tests cover the about texts
 * and action, the loading dialog and refresh, folding company and price cards, dialing a price
 * code, and the saved promotion.
 */
package quavidor.cawaaleict.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.CawaaleICT.Laablaab_library.Laablaab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import app.adapters.MessageListAdapter;
import app.model.PriceItem;
import app.model.ShirkadaItem;
import app.storage.AssetCopier;
import app.storage.DatabaseHelper;
import app.sync.DataLoader;
import app.util.SavedArticleStore;
import quavidor.cawaaleict.com.Fragments.MainActivity;

/** The about page, the company list, a company card, a price card, the promotion. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private Context context;

    @Before
    public void setUp() {
        TestSupport.picasso();
        context = RuntimeEnvironment.getApplication();
        // Runs before every test, so each test starts with the logos on disk and the seeded
        // companies in the database.
        new AssetCopier(context).copyAssetDir("imageDir");
        new DataLoader(context).seedDatabase();
    }

    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 100ms idle lets posted layout and page setup run before the test reads any view.
        TestSupport.idle(100);
        return main;
    }

    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutPageShowsTheTextsAndTheCardOfActions() {
        MainActivity main = main();
        assertEquals("Version 10.22", text(main, R.id.app_version));
        assertEquals("Data Prices", text(main, R.id.app_name));
        TextView info = main.findViewById(R.id.textView_info);
        URLSpan[] links = ((Spanned) info.getText()).getSpans(0, info.length(), URLSpan.class);
        // The first link in the info text is expected to be a tel: URL, so the number there can be
        // tapped.
        assertEquals("tel:0610000001", links[0].getURL());

        // The about card is the first child of the frame, and the card's first child row holds the
        // actions; the first action opens the URL from the addFacebookAction string.
        ViewGroup card = (ViewGroup) ((ViewGroup) main.findViewById(R.id.about_app_FrameLayout)).getChildAt(0);
        ((ViewGroup) card.getChildAt(0)).getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(context.getString(R.string.addFacebookAction), opened.getDataString());
    }

    @Test
    public void companyListShowsOneCardACompanyAfterLoadingAndRefreshes() throws Exception {
        MainActivity main = main();
        // The latest dialog right after building is the loading dialog, and it must still be
        // showing before any idling.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // 2500ms lets the list finish loading and the dialog close, and the seeded database gives
        // three companies.
        TestSupport.idle(2500);
        assertFalse(loading.isShowing());
        assertEquals(3, list.getAdapter().getItemCount());

        new DatabaseHelper(context).insertShirkada(new ShirkadaItem(9, "Roob", "image/roob.png", 1, "2"));
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeContainer);
        // SwipeRefreshLayout keeps its listener in the private mListener field, so reflection is
        // used to call onRefresh the way a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestSupport.idle(3000);
        // The refresh rereads the database, so the Roob row inserted above makes four rows.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    private RecyclerView.ViewHolder card(MainActivity main, int position) {
        TestSupport.idle(2500);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Scrolling first makes sure the row is bound, because findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        list.scrollToPosition(position);
        TestSupport.idle(100);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void companyCardUnfoldsToItsPriceGridOrCoverWithItsLogo() throws Exception {
        DatabaseHelper db = new DatabaseHelper(context);
        // The seed fills positions 0 to 2. Kow, with status 1 and a single price, becomes position
        // 3, and Saddex, with status 2 and no logo, becomes position 4.
        db.insertShirkada(new ShirkadaItem(9, "Kow", "image/kow.png", 1, "2"));
        PriceItem single = new PriceItem("Kow", "0.9", "400MB");
        single.id = 99;
        db.savePrices(Collections.singletonList(single));
        db.insertShirkada(new ShirkadaItem(10, "Saddex", null, 2, "2"));
        MainActivity main = main();
        RecyclerView.ViewHolder coverHolder = card(main, 2);
        View cover = coverHolder.itemView;
        // Position 2 is expected to be a cover card: the price area is hidden, the cover is shown,
        // and the logo drawable is set once loading finishes.
        assertEquals(View.GONE, cover.findViewById(R.id.ScrollViews).getVisibility());
        assertEquals(View.VISIBLE, cover.findViewById(R.id.coverGoordhaw).getVisibility());
        ImageView logo = cover.findViewById(R.id.imageViewSUmmad);
        TestSupport.await(() -> logo.getDrawable() != null);
        assertNotNull(logo.getDrawable());

        View prices = card(main, 0).itemView;
        Laablaab cell = prices.findViewById(R.id.folding_cell);
        cell.performClick();
        TestSupport.idle(2000);
        assertTrue(cell.isUnfolded());
        RecyclerView grid = prices.findViewById(R.id.recyclerViewData);
        // The first seeded company is expected to show three prices in its grid after unfolding.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, prices.findViewById(R.id.ScrollViews).getVisibility());

        Laablaab onePrice = card(main, 3).itemView.findViewById(R.id.folding_cell);
        onePrice.performClick();
        TestSupport.idle(2000);
        assertTrue(onePrice.isUnfolded());
        // A non-null holder shows that the row with a null logo was bound.
        assertNotNull(card(main, 4));

        RecyclerView list = main.findViewById(R.id.recycler_view);
        ((MessageListAdapter) list.getAdapter()).bindViewHolder((MessageListAdapter.MessageViewHolder) coverHolder, 0);
        assertEquals(View.VISIBLE, cover.findViewById(R.id.ScrollViews).getVisibility());
        assertEquals(View.GONE, cover.findViewById(R.id.coverGoordhaw).getVisibility());
    }

    @Test
    public void priceCardDialsItsCodeAndTheRowShowsAToast() {
        MainActivity main = main();
        View prices = card(main, 0).itemView;
        ((Laablaab) prices.findViewById(R.id.folding_cell)).toggle(true);
        TestSupport.idle(500);
        RecyclerView grid = prices.findViewById(R.id.recyclerViewData);
        View row = grid.findViewHolderForAdapterPosition(0).itemView;

        row.findViewById(R.id.cardViewsList_Data).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Price 0.25 is expected to dial *710*0*25# or *720*0*25#: either prefix, the dot turned
        // into a star, and a trailing #. If it fails, the message shows the actual code.
        assertTrue(dial.getData().getSchemeSpecificPart(), dial.getData().getSchemeSpecificPart().matches("\\*7[12]0\\*0\\*25#"));
        // The click is also expected to log an Answers entry that names the 100MB bundle of the
        // first row.
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().anyMatch(log -> log.msg.contains("itemName=100MB")));

        row.performClick();
        // Clicking the row itself, not its inner card, shows the toast instead of dialing.
        assertEquals("0.25 is2 clicked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promotionPageShowsTheSavedArticleOrTheEmptyView() {
        MainActivity empty = main();
        // With nothing saved yet, only the empty view is visible.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noMessages).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.if_data).getVisibility());

        new SavedArticleStore(context).saveArticle("Text only", "No picture today", "");
        assertEquals("Text only", text(main(), R.id.headline));

        // A null image link still shows the article part, and the HTML in the text is rendered, so
        // the shown text has no b tags.
        new SavedArticleStore(context).saveArticle("Weekend offer", "<b>Double</b> data", null);
        MainActivity saved = main();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.if_data).getVisibility());
        assertEquals("Weekend offer", text(saved, R.id.headline));
        assertEquals("Double data", text(saved, R.id.article_info));
        // Only the prefix of the time text is fixed, so only the prefix is checked.
        assertTrue(text(saved, R.id.time_ago_TextView).startsWith("POSTED "));
    }
}
