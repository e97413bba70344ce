/*
 * Shows the items of one order. onCreate takes the order number from the static
 * MyOrderFragment.orderModel and passes it to orderDetail, which posts it to the server's
 * OrderDetail call. The answer's rows become OrderDetailModel objects, kept in the server's order,
 * and go to a new OrderDetailAdapter on order_detail.
 */
package digi.coders.goodgoods.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import digi.coders.goodgoods.R;
import digi.coders.goodgoods.adapter.OrderDetailAdapter;
import digi.coders.goodgoods.fragment.MyOrderFragment;
import digi.coders.goodgoods.helper.GetDataServices;
import digi.coders.goodgoods.helper.RetrofitClientInstance;
import digi.coders.goodgoods.helper.SuccessCallback;
import digi.coders.goodgoods.model.OrderDetailModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the line items of the order in MyOrderFragment.orderModel with OrderDetailAdapter.
 */
public class OrderFullViewActivity extends AppCompatActivity {

    RecyclerView order_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_full_view);
        order_detail = findViewById(R.id.order_detail);
        // Set before the request, so the adapter assigned from the callback has a layout manager
        // to lay it out with.
        order_detail.setLayoutManager(new LinearLayoutManager(this));
        // No intent extra is read. The order comes only from the static field, so it must have
        // been set before this screen starts, or this line gets null.
        orderDetail(MyOrderFragment.orderModel.getOrderId());
    }

    /**
     * A failure or a non-success "res" leaves the list empty, without a message.
     */
    public void orderDetail(String order_id) {
        GetDataServices getDataServices = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        getDataServices.OrderDetail(order_id).enqueue(new SuccessCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) throws JSONException {
                ArrayList<OrderDetailModel> items = new ArrayList<>();
                for (int a = 0; a < jsonArray.length(); a++) {
                    JSONObject object = jsonArray.getJSONObject(a);
                    // Prices and quantity stay strings, as sent. A row missing any of the nine
                    // keys throws, and SuccessCallback then drops the whole answer.
                    items.add(new OrderDetailModel(object.getString("CartId"), object.getString("ProductId"), object.getString("ProductName"), object.getString("Title"), object.getString("Price"), object.getString("CutPrice"), object.getString("Qty"), object.getString("Status"), object.getString("Image")));
                }
                order_detail.setAdapter(new OrderDetailAdapter(OrderFullViewActivity.this, items));
            }
        });
    }
}
