/*
 * Opens a pager of one product's images. onCreate passes the "id" extra to productImage, which
 * sends it to the server's ProductImage call. The strings in the answer are copied, in order, into
 * an array for ProductFullViewViewpagerAdapter.
 */
package digi.coders.goodgoods.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import digi.coders.goodgoods.R;
import digi.coders.goodgoods.adapter.ProductFullViewViewpagerAdapter;
import digi.coders.goodgoods.helper.GetDataServices;
import digi.coders.goodgoods.helper.RetrofitClientInstance;
import digi.coders.goodgoods.helper.SuccessCallback;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Pages the images of the product in extra "id".
 */
public class ProductDetailActivity extends AppCompatActivity {

    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        viewpager = findViewById(R.id.viewpager);
        // getStringExtra gives null when the intent has no "id" extra, and that null is passed on
        // to the request unchanged.
        productImage(getIntent().getStringExtra("id"));
    }

    /**
     * "msg" holds the image URLs. A failure or a non-success "res" leaves the pager empty.
     */
    public void productImage(String id) {
        GetDataServices getDataServices = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        getDataServices.ProductImage(id).enqueue(new SuccessCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) throws JSONException {
                // Sized from the answer, so an empty "msg" array gives a zero-length array for the
                // adapter.
                String images[] = new String[jsonArray.length()];
                for (int a = 0; a < jsonArray.length(); a++) {
                    images[a] = jsonArray.getString(a);
                }
                viewpager.setAdapter(new ProductFullViewViewpagerAdapter(images, ProductDetailActivity.this));
            }
        });
    }
}
