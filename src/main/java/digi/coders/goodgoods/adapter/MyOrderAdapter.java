/*
 * Shows the user's orders as cards and lets pending or accepted orders be cancelled. Each bind
 * sets the order fields and a delivery-date message, and the status chooses the status colour and
 * which of the cancel button and the cancelled icon is visible. Tapping a card puts the order in
 * the static MyOrderFragment.orderModel, which OrderDetailAdapter later reads, and opens
 * OrderFullViewActivity. Tapping Cancel asks for confirmation in a snackbar; CancelProduct then
 * sends the request and, on a "success" reply, calls the Referesh callback so the owner can reload
 * the list.
 */
package digi.coders.goodgoods.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sdsmdg.tastytoast.TastyToast;

import digi.coders.goodgoods.R;
import digi.coders.goodgoods.activity.OrderFullViewActivity;
import digi.coders.goodgoods.fragment.MyOrderFragment;
import digi.coders.goodgoods.helper.GetDataServices;
import digi.coders.goodgoods.helper.Referesh;
import digi.coders.goodgoods.helper.RetrofitClientInstance;
import digi.coders.goodgoods.helper.SharedPrefManager;
import digi.coders.goodgoods.model.OrderModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {

    Context ctx;
    ArrayList<OrderModel> items;
    /**
     * Called only after a successful cancel. This adapter never changes items itself, so any
     * change to the list has to come through the owner.
     */
    Referesh referesh;

    public MyOrderAdapter(Context ctx, ArrayList<OrderModel> items, Referesh referesh) {
        this.ctx = ctx;
        this.items = items;
        this.referesh = referesh;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_orders, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderModel model = items.get(position);
        holder.tvOrderId.setText(model.getOrderId());
        holder.tvOrderDate.setText(model.getDate());
        holder.tvOrderTime.setText(model.getTime());
        // "0" marks an order with no delivery date yet, so a waiting message is shown in its
        // place.
        if (model.getOrderDeliverDate().equals("0")) {
            holder.Deliery_date.setText("Please wait while order accept!");
        } else {
            holder.Deliery_date.setText(model.getOrderDeliverDate());
        }
        // Html.fromHtml turns the numeric entity into the rupee sign, which is joined to the total
        // as plain text.
        holder.tvOrderPayableAmt.setText(Html.fromHtml("&#8377") + model.getTotal_price());
        holder.tvOrderStatus.setText(model.getStatus());
        // Status is matched ignoring case. PENDING and Accept show Cancel, in red and green
        // respectively; DELIVERED hides both, in green; Cancelled shows the cancelled icon, in
        // red. Any other status hides both and sets no colour, so the text keeps the colour from
        // the holder's last bind.
        if (model.getStatus().equalsIgnoreCase("PENDING")) {
            holder.Cancel.setVisibility(View.VISIBLE);
            holder.img_cancel.setVisibility(View.GONE);
            holder.tvOrderStatus.setTextColor(ctx.getResources().getColor(R.color.holo_red_light));
        } else if (model.getStatus().equalsIgnoreCase("Accept")) {
            holder.Cancel.setVisibility(View.VISIBLE);
            holder.img_cancel.setVisibility(View.GONE);
            holder.tvOrderStatus.setTextColor(ctx.getResources().getColor(R.color.holo_green_light));
        } else if (model.getStatus().equalsIgnoreCase("DELIVERED")) {
            holder.Cancel.setVisibility(View.GONE);
            holder.img_cancel.setVisibility(View.GONE);
            holder.tvOrderStatus.setTextColor(ctx.getResources().getColor(R.color.holo_green_light));
        }else if (model.getStatus().equalsIgnoreCase("Cancelled")){
            holder.Cancel.setVisibility(View.GONE);
            holder.img_cancel.setVisibility(View.VISIBLE);
            holder.tvOrderStatus.setTextColor(ctx.getResources().getColor(R.color.holo_red_light));
        }else {
            holder.img_cancel.setVisibility(View.GONE);
            holder.Cancel.setVisibility(View.GONE);
        }


        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderModel model = items.get(position);
                // The static field hands the order to the full view. OrderDetailAdapter checks its
                // status to decide whether to offer refund and return.
                MyOrderFragment.orderModel = model;
                Intent intent = new Intent(ctx, OrderFullViewActivity.class);
                // NEW_TASK lets startActivity run even when ctx is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
        });


        holder.Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is fixed when Cancel is tapped. The request goes out only if YES is
                // tapped before the long snackbar disappears; ignoring it sends nothing.
                final OrderModel orderModel = items.get(position);
                Snackbar.make(v, "Are you sure for Return !", Snackbar.LENGTH_LONG).setAction("YES", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CancelProduct(orderModel.getId());
                    }
                }).show();
            }
        });

    }

    /**
     * Sends the order id together with the logged-in user's id. Only a "success" reply triggers a
     * list refresh. A network failure or an unreadable reply shows an error toast.
     */
    public void CancelProduct(String id) {
        GetDataServices getDataServices = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        // getUser() is dereferenced directly, so a stored user must exist before Cancel is
        // confirmed.
        retrofit2.Call<JsonObject> call = getDataServices.OrderCancel(id, SharedPrefManager.getInstance(ctx).getUser().getUserId());
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                try {
                    // The raw body is toasted first. A null body throws here, and the catch shows
                    // the error toast.
                    Toast.makeText(ctx, response.body().toString(), Toast.LENGTH_SHORT).show();
                    // Gson serialises the body back to text so that org.json can read the "res"
                    // and "msg" keys. A missing key also ends in the catch.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    String res = jsonObject.getString("res");
                    if (res.equalsIgnoreCase("success")) {
                        TastyToast.makeText(ctx, jsonObject.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                        // The server's "msg" is shown in both branches, styled as success or
                        // error.
                        referesh.refresh();
                    } else {
                        TastyToast.makeText(ctx, jsonObject.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                } catch (Exception e) {
                    TastyToast.makeText(ctx, "Failed, please try again!", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                TastyToast.makeText(ctx, "Failed, please try again!", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        });
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Deliery_date is found under the id total_savings and holds the delivery-date text set in
     * onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrderId, tvOrderTime, tvOrderDate, tvOrderPayableAmt, tvOrderStatus,Deliery_date;
        CardView card;
        TextView Cancel;
        ImageView img_cancel;


        public ViewHolder(View v) {
            super(v);
            tvOrderId = v.findViewById(R.id.orderId);
            tvOrderPayableAmt = v.findViewById(R.id.payableAmount);
            tvOrderStatus = v.findViewById(R.id.status);
            tvOrderDate = v.findViewById(R.id.order_date);
            tvOrderTime = v.findViewById(R.id.order_time);
            card = v.findViewById(R.id.order_history_cart);
            Deliery_date = v.findViewById(R.id.total_savings);
            Cancel = v.findViewById(R.id.cancel);
            img_cancel = v.findViewById(R.id.img_cancel);

        }
    }
}
