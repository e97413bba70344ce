/*
 * Declares the server calls as Retrofit POSTs relative to the base URL. Each answer is a Gson
 * JsonObject for SuccessCallback or the caller to unpack. Calls with parameters are form-encoded,
 * and each @Field goes as a name=value pair.
 */
package digi.coders.goodgoods.helper;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The shop server's calls. Every answer carries "res" ("success" or not) and "msg".
 */
public interface GetDataServices {

    /**
     * Not form-encoded, as it has no fields to send.
     */
    @POST("category")
    Call<JsonObject> category();

    @FormUrlEncoded
    @POST("subcategory")
    Call<JsonObject> subcategory(@Field("cat_id") String cat_id, @Field("type") String type);

    @FormUrlEncoded
    @POST("MyOrder")
    Call<JsonObject> MyOrder(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("OrderCancel")
    Call<JsonObject> OrderCancel(@Field("id") String id, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("OrderDetail")
    Call<JsonObject> OrderDetail(@Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("OrderRefund")
    Call<JsonObject> OrderRefund(@Field("id") String id, @Field("title") String title, @Field("type") String type);

    @FormUrlEncoded
    @POST("ProductImage")
    Call<JsonObject> ProductImage(@Field("id") String id);
}
