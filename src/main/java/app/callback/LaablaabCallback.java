/*
 * Single-method callback that passes on an int status code and a Laablaab model.
 */
package app.callback;

import com.CawaaleICT.Laablaab_library.Laablaab;

public interface LaablaabCallback {
    void onLaablaabReceived(int status_code, Laablaab laablaab_model);

}
