/*
 * Gson-filled holder of the empty flag and the price list; prices stays null when the JSON has no
 * such field.
 */
package app.model;

import java.util.List;

/**
 * The prices answer of App_Price/get and of res/raw/getprice, read by Gson.
 */
public class PriceListResponse {

    public boolean empty;
    public List<PriceItem> prices;

    public boolean isEmpty() {
        return empty;
    }

    public List<PriceItem> getPrices() {
        return prices;
    }
}
