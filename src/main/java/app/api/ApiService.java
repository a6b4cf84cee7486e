package app.api;

import app.model.PriceListResponse;
import app.model.ShirkadaListResponse;

import m.z.d_2;

public interface ApiService {

    /**
     * Both endpoints always send the fixed query company=quavidor.
     */
    @d_2("App_Services/get?company=quavidor")
    m.d_2<ShirkadaListResponse> getAppServices();

    @d_2("App_Price/get?company=quavidor")
    m.d_2<PriceListResponse> getAppPrice();

}
