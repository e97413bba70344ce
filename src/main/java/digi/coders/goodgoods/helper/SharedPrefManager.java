/*
 * Reads the stored user id from the private "shop" preferences each time getUser runs, and wraps
 * it in a UserModel.
 */
package digi.coders.goodgoods.helper;

import android.content.Context;
import android.content.SharedPreferences;

import digi.coders.goodgoods.model.UserModel;

/**
 * Reads the signed-in user, which sign-in keeps in SharedPreferences.
 */
public class SharedPrefManager {

    public static final String SHARED_PREF_NAME = "shop";
    public static final String KEY_USER_ID = "user_id";
    Context ctx;

    private SharedPrefManager(Context ctx) {
        this.ctx = ctx;
    }

    public static SharedPrefManager getInstance(Context ctx) {
        // A new manager on every call, holding the given context; nothing is cached.
        return new SharedPrefManager(ctx);
    }

    public UserModel getUser() {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // An absent key gives a model whose id is null.
        return new UserModel(sharedPreferences.getString(KEY_USER_ID, null));
    }
}
