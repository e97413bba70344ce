package digi.coders.goodgoods.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import digi.coders.goodgoods.R;

/**
 * The products of one subcategory, opened with its id in extra "id".
 */
public class ShopProductActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product);
    }
}
