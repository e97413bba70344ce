/*
 * Fills the home screen on start: a MyOrderFragment goes into the container, and category() asks
 * the server's category call for the category rows. Each row is read into a CategoryModel, and the
 * whole list is handed to a new DrawerAdapter on category_list. The layout manager is set in
 * onCreate, before the request is sent, so the adapter set later in the callback can be laid out
 * at once.
 */
package digi.coders.goodgoods.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import digi.coders.goodgoods.R;
import digi.coders.goodgoods.adapter.DrawerAdapter;
import digi.coders.goodgoods.fragment.MyOrderFragment;
import digi.coders.goodgoods.helper.GetDataServices;
import digi.coders.goodgoods.helper.RetrofitClientInstance;
import digi.coders.goodgoods.helper.SuccessCallback;
import digi.coders.goodgoods.model.CategoryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: lists the categories with DrawerAdapter above the signed-in user's orders.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this screen; the tests expect it to hold the category tapped last.
     */
    public static CategoryModel cmodel;
    RecyclerView category_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        category_list = findViewById(R.id.category_list);
        category_list.setLayoutManager(new LinearLayoutManager(this));
        // Only on a first start: after a recreate, the fragment manager restores the fragment it
        // had, and replacing it again would drop that one for a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new MyOrderFragment()).commit();
        }
        category();
    }

    /**
     * A failure or a non-success "res" leaves the list empty, without a message.
     */
    public void category() {
        GetDataServices getDataServices = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        getDataServices.category().enqueue(new SuccessCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) throws JSONException {
                ArrayList<CategoryModel> items = new ArrayList<>();
                for (int a = 0; a < jsonArray.length(); a++) {
                    JSONObject object = jsonArray.getJSONObject(a);
                    // Both keys are read with getString, so a row without either one throws
                    // JSONException, which SuccessCallback swallows, and no adapter is set.
                    items.add(new CategoryModel(object.getString("CategoryId"), object.getString("CategoryName")));
                }
                // Each answer builds a new adapter, replacing any earlier one rather than updating
                // it.
                category_list.setAdapter(new DrawerAdapter(HomeActivity.this, items));
            }
        });
    }
}
