package app.api;

import app.model.PriceListResponse;
import app.model.ShirkadaListResponse;

import retrofit2.http.GET;

public interface ApiService {

    /**
     * Both endpoints always send the fixed query company=quavidor.
     */
    @GET("App_Services/get?company=quavidor")
    retrofit2.Call<ShirkadaListResponse> getAppServices();

    @GET("App_Price/get?company=quavidor")
    retrofit2.Call<PriceListResponse> getAppPrice();

}
