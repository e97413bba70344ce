package digi.coders.goodgoods.helper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the "msg" array of a "success" answer to onSuccess. A failure, a non-success "res" or a
 * parse exception is swallowed without a message, as in DrawerAdapter.
 */
public abstract class SuccessCallback implements retrofit2.Callback<JsonObject> {

    public abstract void onSuccess(JSONArray jsonArray) throws JSONException;

    @Override
    public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
        try {
            JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
            if (jsonObject.getString("res").equalsIgnoreCase("success")) {
                onSuccess(jsonObject.getJSONArray("msg"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
    }
}
