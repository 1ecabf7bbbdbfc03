/*
 * Declares requests to list, create and update an organization's currencies, each authorized
 * through the AccessToken header.
 */
package com.quavorio.eclaims.network.apis;

import com.quavorio.eclaims.network.responses.ServerResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/*
This class contains all the currency related apis which are called from retrofit api service
*/
public interface CurrencyApi {
    @POST("currency/retrievebyorganization")
    Call<ServerResponse> retrieveCurrency(@Header("AccessToken") String accessToken);

    /**
     * Every value, including decimalPlaces, is sent as a string form field; a null value is
     * dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("currency/create")
    Call<ServerResponse> createCurrency(
                       @Header("AccessToken") String accessToken,
                       @Field("code") String code,
                       @Field("decimalPlaces") String decimalPlaces,
                       @Field("symbol") String symbol,
                       @Field("format") String format);


    /**
     * Takes the same fields as create plus currencyId, which picks the currency to change.
     */
    @FormUrlEncoded
    @POST("currency/update")
    Call<ServerResponse> updateCurrency(
            @Header("AccessToken") String accessToken,
            @Field("currencyId") String currencyId,
            @Field("code") String code,
            @Field("decimalPlaces") String decimalPlaces,
            @Field("symbol") String symbol,
            @Field("format") String format);
}
