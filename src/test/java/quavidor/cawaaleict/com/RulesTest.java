/*
 * Checks storage and formatting rules directly: how DatabaseHelper handles repeated company, price
 * and manage keys, how DataListAdapter.formatNumber builds dial codes, and how NotificationHelper
 * handles a bad date and an empty message.
 */
package quavidor.cawaaleict.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import app.adapters.DataListAdapter;
import app.model.PriceItem;
import app.model.ShirkadaItem;
import app.storage.DatabaseHelper;
import app.sync.DataLoader;
import app.util.NotificationHelper;

/** Rules of the database, the dial codes and the notifications. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void databaseKeysKeepTheFirstCompanyAndReplacePricesAndManageRows() {
        new DataLoader(context).seedDatabase();
        DatabaseHelper database = new DatabaseHelper(context);

        // A second Xiddig row does not replace the seeded one, so the first logo stays.
        database.insertShirkada(new ShirkadaItem(7, "Xiddig", "image/other.png", 2, "9"));
        assertEquals("image/xiddig.png", database.getShirkadaList().get(0).getLogo());

        PriceItem samePrice = new PriceItem("Xiddig", "0.25", "500MB");
        samePrice.id = 99;
        // The new price matches a seeded Xiddig price, so it is expected to replace the seeded row
        // with id 1. Xiddig keeps three prices, with 500MB in the first.
        database.savePrices(List.of(samePrice));
        assertFalse(database.existsPrice(1));
        try (Cursor cursor = database.getPricesByShirkada("Xiddig")) {
            assertEquals(3, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("500MB", cursor.getString(3));
        }

        database.insertManage("MANAGE", "YES", "5");
        // After YES is inserted with last 5, the NO status is not found, while last 5 is.
        assertFalse(database.existsManage("MANAGE", "NO"));
        assertTrue(database.existsManageByLast("5"));
    }

    @Test
    public void formatNumberGivesAnEvcPrefixToCodesStartingWithZeroAndTheBankPrefixToOthers() {
        // An empty list and a null third argument are enough, since only formatNumber is called.
        DataListAdapter adapter = new DataListAdapter(context, Collections.emptyList(), null);
        String evc = adapter.formatNumber("0.5");
        // 0.5 becomes *710*0*5 or *720*0*5, with the dot turned into a star after either prefix; 2
        // gets *800*, and null stays null.
        assertTrue(evc, evc.equals("*710*0*5") || evc.equals("*720*0*5"));
        assertEquals("*800*2", adapter.formatNumber("2"));
        assertNull(adapter.formatNumber(null));
    }

    @Test
    public void aBadDateGivesZero() {
        // An unparseable string is expected to give 0 instead of throwing.
        assertEquals(0L, NotificationHelper.parseDateToMillis("yesterday"));
    }

    @Test
    public void anEmptyMessagePostsNoNotification() {
        new NotificationHelper(context).showNotification("Title", "", "2026-12-01 10:00:00", new Intent("NOTIFY_NEW_PROMO"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }
}
