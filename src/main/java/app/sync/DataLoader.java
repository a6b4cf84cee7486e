/*
 * Seeds the database on first run from two JSON files bundled as raw resources. seedDatabase
 * checks for the MANAGE marker, and when neither NO nor YES is stored it loads shirkadas and then
 * prices. Each load reads the whole resource into a string, parses it with Gson into a list
 * response and writes the list through DatabaseHelper. The marker is written before loading, so
 * later calls skip seeding even if a load failed.
 */
package app.sync;

import android.content.Context;

import com.google.gson.Gson;

import app.model.PriceItem;
import app.model.PriceListResponse;
import app.model.ShirkadaItem;
import app.model.ShirkadaListResponse;
import app.storage.DatabaseHelper;

import quavidor.cawaaleict.com.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DataLoader {

    public Context context;
    public DatabaseHelper database;

    public DataLoader(Context context) {
        this.context = context;
        database = new DatabaseHelper(context);

    }

    public void seedDatabase() {
        if (!database.existsManage("MANAGE","NO") && !database.existsManage("MANAGE","YES")) {
            // Runs only while no MANAGE row exists, and stores MANAGE=NO with a null last.
            database.insertManage("MANAGE", "NO", null);
            // Each load catches its own exceptions, so a failed shirkada load does not stop the
            // price load.
            loadShirkadas();
            loadPrices();

        }
    }

    public final void loadPrices() {
        try {
            InputStream pricesStream = context.getResources().openRawResource(R.raw.getprice);
            String pricesStr = readStream(pricesStream);

            Gson priceJsonConverter = new Gson();
            PriceListResponse pricesResponse = priceJsonConverter.fromJson(pricesStr, PriceListResponse.class);

            List<PriceItem> prices = pricesResponse.getPrices();

            for (int i = 0; i < prices.size(); i++) {
                PriceItem price = prices.get(i);
                int priceId = price.getId();
                String shirkada = price.getShirkada();
                String item = price.getPrice();
                String data = price.getData();
                String last = price.getLast();

                // Any missing id triggers a save of the whole list. savePrices replaces rows with
                // the same id, so repeated saves leave one row per id. Once the first save has
                // stored an item's id, that item skips the save.
                if(!database.existsPrice(priceId)) {

                database.savePrices(prices);
                }

            }
        } catch (Exception e) {
        }

    }

    public void loadShirkadas() {
        try {
            InputStream shirkadasStream = context.getResources().openRawResource(R.raw.getshirkada);
            String shirkadasStr = readStream(shirkadasStream);

            Gson shirkadaJsonConverter = new Gson();
            ShirkadaListResponse shirkadasResponse = shirkadaJsonConverter.fromJson(shirkadasStr, ShirkadaListResponse.class);

            List<ShirkadaItem> shirkadas = shirkadasResponse.getShirkadas();

            for (int i = 0; i < shirkadas.size(); i++) {
                ShirkadaItem shirkada = shirkadas.get(i);
                int shirkadaid = shirkada.getId();
                String shirkadaNum = shirkada.getShirkada();

                if(!database.existsShirkada(shirkadaNum)) {
                    // Writes the whole list in one transaction with REPLACE, so a company already
                    // stored is overwritten; any other error is swallowed by the outer catch.
                    database.saveShirkadas(shirkadas);
                }
            }
        } catch (Exception e) {
        }

    }


    public String readStream(InputStream is) {
        try {
            // Sizes the buffer from available() and reads once, decoding with the platform default
            // charset. It returns null on IOException, and the caller's catch then ends the load
            // when the parsed result is used.
            int bufferSize = is.available();
            byte[] buffer = new byte[bufferSize];
            is.read(buffer, 0, bufferSize);
            return new String(buffer);
        } catch (IOException ex) {
            return null;
        }
    }

}
