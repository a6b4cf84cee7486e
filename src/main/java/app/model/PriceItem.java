/*
 * Plain data holder that Gson fills from JSON and that the database code reads through getters;
 * the fields are public, so other code and tests can also set them directly.
 */
package app.model;

/**
 * One price of a company, as the API, the raw seed and the QIIMAHA table hold it.
 */
public class PriceItem {

    /**
     * Neither constructor sets this, so it stays 0 unless it is assigned.
     */
    public int id;
    public String shirkada;
    public String price;
    public String data;
    public String last;

    public PriceItem() {
    }

    public PriceItem(String shirkada, String price, String data) {
        this.shirkada = shirkada;
        this.price = price;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public String getShirkada() {
        return shirkada;
    }

    public String getPrice() {
        return price;
    }

    public String getData() {
        return data;
    }

    public String getLast() {
        return last;
    }
}
