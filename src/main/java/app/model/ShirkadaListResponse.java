/*
 * Gson-filled holder of the companies answer. manageStatus and manageLast stay strings exactly as
 * the JSON gives them, and any field missing from the JSON stays null or false.
 */
package app.model;

import java.util.List;

/**
 * The companies answer of App_Services/get and of res/raw/getshirkada, read by Gson. The manage
 * status and last value tell the app when to wipe its data and fetch it again.
 */
public class ShirkadaListResponse {

    public boolean empty;
    public String manageStatus;
    public String manageLast;
    public List<ShirkadaItem> shirkadas;

    public boolean isEmpty() {
        return empty;
    }

    public String getManageStatus() {
        return manageStatus;
    }

    public String getManageLast() {
        return manageLast;
    }

    public List<ShirkadaItem> getShirkadas() {
        return shirkadas;
    }
}
