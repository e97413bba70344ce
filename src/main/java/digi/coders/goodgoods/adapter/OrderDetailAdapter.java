/*
 * Lists the items of one order with prices, quantity, item status and a product image loaded by
 * Picasso. A Refund and Return panel is shown only for items whose status is Purchase while the
 * order in MyOrderFragment.orderModel, set when MyOrderAdapter opened the order, is Delivered.
 * Tapping the image opens ProductDetailActivity for that product. Refund and Return each ask for
 * confirmation in a snackbar and then call RefundProduct with the item's cart id and the action
 * name; the result is reported by toast.
 */
package digi.coders.goodgoods.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;

import digi.coders.goodgoods.R;
import digi.coders.goodgoods.activity.ProductDetailActivity;
import digi.coders.goodgoods.fragment.MyOrderFragment;
import digi.coders.goodgoods.helper.GetDataServices;
import digi.coders.goodgoods.helper.RetrofitClientInstance;
import digi.coders.goodgoods.model.OrderDetailModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ViewHolder> {

    Context ctx;
    ArrayList<OrderDetailModel> items;

    public OrderDetailAdapter(Context ctx, ArrayList<OrderDetailModel> items) {
        this.ctx = ctx;
        this.items = items;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_order_detail, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderDetailModel model = items.get(position);
        holder.pro_name.setText(model.getProductName());
        holder.pro_brand.setText(model.getTitle());
        // Both prices get the rupee sign from the HTML entity. The selling price gets two trailing
        // spaces after the amount.
        holder.pro_sp.setText(Html.fromHtml("&#8377") + model.getPrice() + "  ");
        holder.pro_price.setText(Html.fromHtml("&#8377") + model.getCutPrice());
        // The strike-through bit is ORed into the existing paint flags, so other flags stay, and
        // setting it again on a recycled holder changes nothing.
        holder.pro_price.setPaintFlags(holder.pro_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.pro_qty.setText("Quantity:- " + model.getQty());

        // Item status decides the colour and the panel, ignoring case. An item "purchase" in an
        // order "DELIVERED" shows green text and the panel; the same item in an order "Accept" is
        // green without the panel; any other item status is red without it.
        if(model.getStatus().equalsIgnoreCase("Purchase")){
            holder.Deliver_date.setText(model.getStatus());
            holder.Deliver_date.setTextColor(ctx.getResources().getColor(R.color.holo_green_light));
            // MyOrderFragment.orderModel must already be set, which happens when a card is tapped
            // in MyOrderAdapter. This check runs for every Purchase item.
            if(MyOrderFragment.orderModel.getStatus().equalsIgnoreCase("Delivered")){
                holder.Refund_return.setVisibility(View.VISIBLE);
            }else {
                holder.Refund_return.setVisibility(View.GONE);
            }
        }else {
            holder.Deliver_date.setText(model.getStatus());
            holder.Deliver_date.setTextColor(ctx.getResources().getColor(R.color.holo_red_light));
            holder.Refund_return.setVisibility(View.GONE);
        }

        // The logo is shown until the image loads.
        Picasso.get().load(model.getImg()).placeholder(R.drawable.logo).into(holder.pro_img);

        holder.pro_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailModel model = items.get(position);
                Intent intent = new Intent(ctx, ProductDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The product id, not the cart id, goes as the "id" extra; the cart id is what the
                // refund and return requests send.
                intent.putExtra("id", model.getProductId());
                ctx.startActivity(intent);
            }
        });

        holder.Refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is fixed when the button is tapped, and nothing is sent unless YES is
                // tapped before the snackbar closes.
                final OrderDetailModel model = items.get(position);
                Snackbar.make(v, "Are you sure for Refund !", Snackbar.LENGTH_LONG).setAction("YES", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "Refund" and "Return" are the only titles passed in this file; the two
                        // requests differ only in this argument.
                        RefundProduct(model.getCartId(),"Refund");
                    }
                }).show();
            }
        });

        holder.Return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OrderDetailModel model = items.get(position);
                Snackbar.make(v, "Are you sure for Return !", Snackbar.LENGTH_LONG).setAction("YES", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RefundProduct(model.getCartId(),"Return");
                    }
                }).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * pro_price shows the cut price (id cutprice), and pro_sp shows the selling price (id price).
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView pro_name, pro_brand, pro_price, pro_sp, pro_qty,Deliver_date;
        ImageView pro_img;
        Button Return,Refund;
        LinearLayout Refund_return;

        public ViewHolder(View v) {
            super(v);
            pro_name = v.findViewById(R.id.name);
            pro_img = v.findViewById(R.id.image);
            pro_price = v.findViewById(R.id.cutprice);
            pro_sp = v.findViewById(R.id.price);
            pro_brand = v.findViewById(R.id.title);
            pro_qty = v.findViewById(R.id.qty);
            Deliver_date = v.findViewById(R.id.deliver_date);
            Refund_return = v.findViewById(R.id.share_cancel);
            Return = v.findViewById(R.id.Return);
            Refund = v.findViewById(R.id.refund);

        }
    }


    /**
     * Sends the cart id, the action title and "1" unchanged. The outcome is shown as a toast only;
     * the list is not refreshed. A network failure or an unreadable reply shows an error toast.
     */
    public void RefundProduct(String id,String title) {
        GetDataServices getDataServices = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        retrofit2.Call<JsonObject> call = getDataServices.OrderRefund(id,title,"1");
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                try {
                    // A null body throws here, and the catch shows the error toast.
                    Toast.makeText(ctx, response.body().toString(), Toast.LENGTH_SHORT).show();
                    // Gson serialises the body back to text so that org.json can read "res" and
                    // "msg"; a missing key ends in the catch.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    String res = jsonObject.getString("res");
                    if (res.equalsIgnoreCase("success")) {
                        TastyToast.makeText(ctx, jsonObject.getString("msg"), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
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

}
