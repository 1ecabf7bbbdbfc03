package com.quavorio.eclaims.network.apis;

import com.quavorio.eclaims.network.responses.ServerResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/*
This class contains all the exchange rate related apis which are called from retrofit api service
*/
public interface ExchangeRateApi {
    /**
     * currencyId is sent under the form name "id". date is passed through exactly as the caller
     * formats it.
     */
    @FormUrlEncoded
    @POST("ExchangeRate/activeexchangerate")
    Call<ServerResponse> getActiveExchangeRate(
            @Header("AccessToken") String accessToken,
            @Field("id") String currencyId,
            @Field("date") String date);
}
