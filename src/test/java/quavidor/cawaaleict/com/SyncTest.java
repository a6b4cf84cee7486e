/*
 * Runs the app's sync against a local HTTP server fed with JSON written into a temporary folder,
 * then checks the rows in the database. setUp seeds each test from the raw resources, so every
 * sync starts from Xiddig, Dayax and Hilaac. After the DataSyncer calls, the tests wait in
 * TestSupport.await until the expected rows appear, and only then assert. The cookie test uses
 * MockWebServer instead, to read the headers the client sends.
 */
package quavidor.cawaaleict.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import apiserver.ApiServer;
import app.api.ApiClient;
import app.api.ApiService;
import app.model.ShirkadaItem;
import app.storage.DatabaseHelper;
import app.sync.DataLoader;
import app.sync.DataSyncer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The sync with the API, its cookies, and the seeding from res/raw. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;
    private DatabaseHelper database;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        database = new DatabaseHelper(context);
        new DataLoader(context).seedDatabase();
    }

    private List<String> companies() {
        List<String> rows = new ArrayList<>();
        for (ShirkadaItem item : database.getShirkadaList()) {
            // A null logo is concatenated as the word null, so Saddex, which is served without a
            // logo, reads Saddex 2 null.
            rows.add(item.getShirkada() + " " + item.getStatus() + " " + item.getLogo());
        }
        return rows;
    }

    private int prices(String shirkada) {
        try (Cursor cursor = database.getPricesByShirkada(shirkada)) {
            return cursor.getCount();
        }
    }

    /** Serves these documents as the company's API answers, with one logo under my_data. */
    private ApiServer serve(String manage, String shirkadas, String prices) throws Exception {
        // ApiServer looks the JSON up in a folder named by the request's company query, so these
        // files answer only requests for company quavidor; the logo sits under my_data, which it
        // serves by path.
        File data = folder.getRoot();
        new File(data, "quavidor").mkdirs();
        new File(data, "my_data/image").mkdirs();
        // manage is spliced in as raw members: "manageStatus":"NO" with ROOB gives
        // {"empty":false,"manageStatus":"NO","shirkadas":[ROOB]}, so callers must pass valid JSON
        // fragments.
        Files.writeString(new File(data, "quavidor/App_Services.json").toPath(),
                "{\"empty\":false," + manage + ",\"shirkadas\":[" + shirkadas + "]}");
        Files.writeString(new File(data, "quavidor/App_Price.json").toPath(), "{\"empty\":false,\"prices\":[" + prices + "]}");
        Files.copy(new File("stubs/apiserver/data/my_data/image/roob.png").toPath(), new File(data, "my_data/image/roob.png").toPath());
        return TestSupport.api(data);
    }

    /**
     * Roob is not among the seeded companies, so serving it tests an insert; its logo path names
     * the file that serve copies.
     */
    private static final String ROOB = "{\"id\":4,\"shirkada\":\"Roob\",\"logo\":\"image/roob.png\",\"status\":1,\"last\":\"3\"}";
    private static final String ROOB_PRICE = "{\"id\":8,\"shirkada\":\"Roob\",\"price\":\"0.4\",\"data\":\"200MB\",\"last\":\"3\"}";

    @Test
    public void syncInsertsNewCompaniesUpdatesChangedOnesSavesPricesAndLogos() throws Exception {
        // Xiddig is seeded with status 1 and served with 2, so it must be updated; Roob and Saddex
        // are new, and Dayax and Hilaac, which are not served, must stay.
        ApiServer server = serve("\"manageStatus\":\"NO\",\"manageLast\":\"1\"", ROOB
                + ",{\"id\":1,\"shirkada\":\"Xiddig\",\"logo\":\"image/xiddig.png\",\"status\":2,\"last\":\"3\"}"
                + ",{\"id\":5,\"shirkada\":\"Saddex\",\"status\":2,\"last\":\"3\"}", ROOB_PRICE);
        DataSyncer syncer = new DataSyncer(context);
        syncer.syncShirkadas();
        syncer.syncPrices();
        File logo = new File(App.getImageDir(), "roob.png");
        // await gives up without failing once its limit runs out, so a sync that never finishes
        // fails at the asserts below.
        TestSupport.await(() -> companies().size() == 5 && prices("Roob") == 1 && logo.exists());
        server.stop();

        // The seeded rows keep their places, with Xiddig updated in place, and the new companies
        // follow in the order they were served.
        assertEquals(List.of("Xiddig 2 image/xiddig.png", "Dayax 1 image/dayax.png", "Hilaac 2 image/hilaac.png",
                "Roob 1 image/roob.png", "Saddex 2 null"), companies());
        assertEquals(1, prices("Roob"));
        assertTrue(logo.exists());
    }

    @Test
    public void manageYesWithANewLastValueWipesAndRefetches() throws Exception {
        ApiServer server = serve("\"manageStatus\":\"YES\",\"manageLast\":\"7\"", ROOB, ROOB_PRICE);
        new DataSyncer(context).syncShirkadas();
        // Only syncShirkadas runs, yet Roob's price is awaited: with manageStatus YES, the wipe is
        // expected to refetch the prices too.
        TestSupport.await(() -> prices("Roob") == 1);
        server.stop();

        assertEquals(List.of("Roob 1 image/roob.png"), companies());
        assertEquals(0, prices("Xiddig"));
        assertEquals(1, prices("Roob"));
        assertTrue(database.existsManage("MANAGE", "YES"));

        // Seeding again must leave the stored manage state at YES.
        new DataLoader(context).seedDatabase();
        assertTrue(database.existsManage("MANAGE", "YES"));
    }

    @Test
    public void cookiesAreStoredAndSentOnTheNextRequest() throws Exception {
        MockWebServer web = new MockWebServer();
        // Only the first answer sets a cookie, so a Cookie header on the second request must come
        // from what the client kept.
        web.enqueue(new MockResponse().addHeader("Set-Cookie", "session=abc").setBody("{}"));
        web.enqueue(new MockResponse().setBody("{}"));
        web.start();
        ApiClient.baseUrl = web.url("/app/api/v3/").toString();
        ApiClient.client = null;
        ApiService api = ApiClient.getClient().create(ApiService.class);

        api.getAppServices().execute();
        assertEquals(Set.of("session=abc"), context.getSharedPreferences("config", 0).getStringSet("cookie", null));
        api.getAppPrice().execute();
        // takeRequest yields requests in arrival order, so the first is the one sent before any
        // cookie was stored.
        assertEquals(null, web.takeRequest().getHeader("Cookie"));
        assertEquals("session=abc", web.takeRequest().getHeader("Cookie"));
        web.shutdown();
    }

    @Test
    public void seedingFillsTheDatabaseFromTheRawFiles() {
        assertEquals(List.of("Xiddig 1 image/xiddig.png", "Dayax 1 image/dayax.png", "Hilaac 2 image/hilaac.png"), companies());
        assertEquals(3, prices("Xiddig"));
        assertEquals(2, prices("Dayax"));
        assertTrue(database.existsManage("MANAGE", "NO"));
    }
}
