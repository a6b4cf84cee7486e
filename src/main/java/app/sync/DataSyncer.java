/*
 * Fetches shirkada and price lists from the remote API through Retrofit and merges them into the
 * local database. syncShirkadas enqueues an asynchronous call. Its callback compares the
 * response's manage status and last value with the stored MANAGE marker, and when they call for
 * it, it wipes both tables, stores the new marker and starts syncPrices, which saves the fetched
 * prices in one transaction. It then downloads each missing logo with Picasso and inserts new
 * shirkadas or updates changed ones. onFailure does nothing, so a failed request leaves local data
 * as it was.
 */
package app.sync;

import android.content.Context;

import com.crashlytics.android.answers.Answers;

import com.squareup.picasso.Picasso;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.DownloadPaths;
import app.model.PriceItem;
import app.model.PriceListResponse;
import app.model.ShirkadaItem;
import app.model.ShirkadaListResponse;
import app.storage.DatabaseHelper;

import io.fabric.sdk.android.Fabric;

import quavidor.cawaaleict.com.App;

import java.io.File;
import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataSyncer {

    /**
     * Both sync methods assign a new helper here, and the callbacks read this field when they run,
     * so they use whichever helper was assigned last.
     */
    public DatabaseHelper database;
    public final Context context;

    public DataSyncer(Context context) {
        // The field holds the application context from App; the context passed in is used only to
        // set up Fabric.
        this.context = App.getAppContext();
        // registers the Answers kit with the crash reporting library
        Fabric.with(context, new Answers());
    }

    public void syncPrices() {
        try {
            database = new DatabaseHelper(context);
            // enqueue returns at once and the callback runs later, so syncPrices returns before
            // any price is saved.
            ApiClient.getClient().create(ApiService.class).getAppPrice()
                    .enqueue(new Callback<PriceListResponse>() {
                        @Override
                        public void onResponse(Call<PriceListResponse> call, Response<PriceListResponse> response) {

                            PriceListResponse prices = response.body();

                            try {
                                Thread.sleep(100);

                                // Short-circuiting means prices is only dereferenced after
                                // response.isSuccessful() is true.
                                if (response.isSuccessful() && !prices.isEmpty()) {
                                    final List<PriceItem> priceItems;

                                    priceItems = prices.getPrices();

                                    // REPLACE in savePrices makes fetched rows overwrite local
                                    // rows with the same id or the same (shirkada, price) pair.
                                    database.savePrices(priceItems);
                                }
                            } catch (InterruptedException ie) {

                            }
                        }

                        @Override
                        public void onFailure(Call<PriceListResponse> call, Throwable t) {
                        }
                    });
        } catch (Exception e) {
        }
    }

    public void syncShirkadas() {
        try {
            database = new DatabaseHelper(context);
            ApiClient.getClient().create(ApiService.class).getAppServices()
                    .enqueue(new Callback<ShirkadaListResponse>() {
                        @Override
                        public void onResponse(Call<ShirkadaListResponse> call, Response<ShirkadaListResponse> response) {
                            ShirkadaListResponse services = response.body();

                            try {
                                Thread.sleep(200);

                                if (response.isSuccessful() && !services.isEmpty()) {
                                    final List<ShirkadaItem> shirkadaItems;

                                    shirkadaItems = services.getShirkadas();

                                    // equalsIgnoreCase means "yes" or "Yes" also starts the marker
                                    // checks.
                                    if (services.getManageStatus().equalsIgnoreCase("YES")) {
                                        // First YES seen: the marker is stored before the wipe, so
                                        // later responses go to the existsManageByLast branch.
                                        // Prices are refetched asynchronously after the clear.
                                        if (!database.existsManage("MANAGE", "YES")) {

                                            database.insertManage("MANAGE", services.getManageStatus(), services.getManageLast());

                                            database.clearShirkadas();
                                            database.clearPrices();
                                            syncPrices();
                                        } else if (!database.existsManageByLast(services.getManageLast())) {
                                            database.clearShirkadas();
                                            database.clearPrices();
                                            database.insertManage("MANAGE", services.getManageStatus(), services.getManageLast());
                                            syncPrices();
                                        }

                                        Thread.sleep(200);

                                    }

                                    // Runs for every successful response, whatever the manage
                                    // status, and refills SHIRKADAHA after a wipe.
                                    for (int i = 0; i < shirkadaItems.size(); ++i) {

                                        final ShirkadaItem shirkada = shirkadaItems.get(i);

                                        final int id = shirkada.getId();
                                        final String shirkadaNum = shirkada.getShirkada();
                                        final String shirkadaLogo = shirkada.getLogo();
                                        final int shirkadaStatus = shirkada.getStatus();
                                        final String shirkadaLast = shirkada.getLast();

                                        // Removes "image/" from the logo path to get the local
                                        // file name, e.g. "image/x.png" becomes "x.png". A missing
                                        // logo gives an empty name, which is never downloaded.
                                        final String fName = shirkada.getLogoFileName();

                                        Thread.sleep(200);

                                        File directory = App.getImageDir();
                                        File mypath = new File(directory, fName);
                                        // isInsideDir rejects a name whose canonical path leaves
                                        // the image directory, such as "../x.png"; a logo already
                                        // on disk is not downloaded again.
                                        if (isInsideDir(directory, mypath) && !mypath.exists()) {

                                            // The URL uses the server's logo value with its
                                            // "image/" prefix, while the local file uses fName,
                                            // which has that prefix removed.
                                            String path = ApiClient.baseUrl + "/my_data/" + shirkadaLogo;
                                            // Picasso loads in the background and hands the bitmap
                                            // to the target from DownloadPaths.getTarget; this
                                            // loop does not wait for the file.
                                            Picasso.get().load(path).into(DownloadPaths.getTarget(context, "imageDir", fName));
                                        }

                                        // New companies are inserted. An existing company is
                                        // updated only when its own row does not carry this last value.
                                        if (!database.existsShirkada(shirkadaNum)) {
                                            database.insertShirkada(new ShirkadaItem(id, shirkadaNum, shirkadaLogo, shirkadaStatus, shirkadaLast));
                                            Thread.sleep(50);
                                        } else if (!database.existsShirkadaByLast(shirkadaNum, shirkadaLast)) {
                                            database.updateShirkada(shirkadaNum, shirkadaLogo, shirkadaStatus, shirkadaLast);
                                        }

                                    }
                                }
                            } catch (InterruptedException ie) {
                            }
                        }

                        @Override
                        public void onFailure(Call<ShirkadaListResponse> call, Throwable t) {
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Adding the separator stops a sibling such as imageDir2 from passing as inside imageDir.
     * Canonical paths resolve ".." and symbolic links before the prefix test. An IOException
     * counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

}
