/*
 * Plain data holder that Gson or the full constructor fills, with a setter for every field except
 * id.
 */
package app.model;

/**
 * One company, as the API, the raw seed and the SHIRKADAHA table hold it. Status 1 shows its
 * prices, status 2 its cover.
 */
public class ShirkadaItem {

    /**
     * Only the full constructor or Gson sets this, since it has no setter.
     */
    public int id;
    public String shirkada;
    public String logo;
    public int status;
    public String last;

    public ShirkadaItem() {
    }

    public ShirkadaItem(int id, String shirkada, String logo, int status, String last) {
        this.id = id;
        this.shirkada = shirkada;
        this.logo = logo;
        this.status = status;
        this.last = last;
    }

    public int getId() {
        return id;
    }

    public String getShirkada() {
        return shirkada;
    }

    public void setShirkada(String shirkada) {
        this.shirkada = shirkada;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * The logo's file name inside imageDir: the path without "image/", or "" when there is no logo.
     */
    public String getLogoFileName() {
        // replaceAll takes its first argument as a regex and removes every occurrence, not only a
        // leading one: "image/roob.png" gives "roob.png", and "a/image/b.png" gives "a/b.png".
        return logo == null ? "" : logo.replaceAll("image/", "");
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }
}
