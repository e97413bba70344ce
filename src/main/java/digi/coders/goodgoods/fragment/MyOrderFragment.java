/*
 * Lists the signed-in user's orders. onCreateView inflates a RecyclerView as the fragment's whole
 * view and calls refresh(). refresh() reads the user id from SharedPrefManager, posts it to the
 * server's MyOrder call and builds the answer's rows into OrderModel objects for a new
 * MyOrderAdapter. The fragment hands itself to each adapter it makes, as a Referesh.
 */
package digi.coders.goodgoods.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import digi.coders.goodgoods.R;
import digi.coders.goodgoods.adapter.MyOrderAdapter;
import digi.coders.goodgoods.helper.GetDataServices;
import digi.coders.goodgoods.helper.Referesh;
import digi.coders.goodgoods.helper.RetrofitClientInstance;
import digi.coders.goodgoods.helper.SuccessCallback;
import digi.coders.goodgoods.helper.SharedPrefManager;
import digi.coders.goodgoods.model.OrderModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the signed-in user's orders with MyOrderAdapter. refresh() loads them again, as after a
 * cancel. The tapped order is kept in orderModel for OrderFullViewActivity.
 */
public class MyOrderFragment extends Fragment implements Referesh {

    /**
     * Static, so OrderFullViewActivity can read it without an intent extra. It holds whichever
     * order was set last and is not cleared when this fragment goes.
     */
    public static OrderModel orderModel;
    RecyclerView orders;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast straight to RecyclerView, so fragment_my_order must have one
        // as its root. The container is passed only for layout params; attach is false, as a
        // fragment's view requires.
        orders = (RecyclerView) inflater.inflate(R.layout.fragment_my_order, container, false);
        orders.setLayoutManager(new LinearLayoutManager(getActivity()));
        refresh();
        return orders;
    }

    /**
     * A failure or a non-success "res" leaves the list as it was, without a message.
     */
    @Override
    public void refresh() {
        GetDataServices getDataServices = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        // The user id is read from preferences on every refresh, never kept, so a change of
        // sign-in takes effect on the next call.
        getDataServices.MyOrder(SharedPrefManager.getInstance(getActivity()).getUser().getUserId()).enqueue(new SuccessCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) throws JSONException {
                ArrayList<OrderModel> items = new ArrayList<>();
                for (int a = 0; a < jsonArray.length(); a++) {
                    JSONObject object = jsonArray.getJSONObject(a);
                    items.add(new OrderModel(object.getString("Id"), object.getString("OrderId"), object.getString("OrderDate"), object.getString("OrderTime"), object.getString("OrderDeliverDate"), object.getString("TotalPrice"), object.getString("Status")));
                }
                // getActivity() is read when the answer arrives. The new adapter replaces the old
                // one along with all its rows.
                orders.setAdapter(new MyOrderAdapter(getActivity(), items, MyOrderFragment.this));
            }
        });
    }
}
