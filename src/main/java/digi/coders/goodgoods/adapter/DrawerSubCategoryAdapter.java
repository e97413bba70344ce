/*
 * Lists the subcategories of one opened drawer row; DrawerAdapter builds it with a fresh list for
 * each successful fetch. Tapping an entry sets the static Constaints flags and opens
 * ShopProductActivity with the subcategory id as the "id" extra.
 */
package digi.coders.goodgoods.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import digi.coders.goodgoods.R;
import digi.coders.goodgoods.activity.ShopProductActivity;
import digi.coders.goodgoods.helper.Constaints;
import digi.coders.goodgoods.model.SubCategoryModel;

import java.util.ArrayList;

public class DrawerSubCategoryAdapter extends RecyclerView.Adapter<DrawerSubCategoryAdapter.ViewHolder> {

    Context ctx;
    ArrayList<SubCategoryModel> items;

    public DrawerSubCategoryAdapter(Context ctx, ArrayList<SubCategoryModel> items) {
        this.ctx = ctx;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_sub_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SubCategoryModel model = items.get(position);
        // Only the name is shown; the other model fields are not bound here.
        holder.txt.setText(model.getName());
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubCategoryModel model = items.get(position);
                // ProductFromDrawer is the only flag given a value. HomeCategory and ShopByStore
                // are emptied, so earlier values in them do not remain alongside it.
                Constaints.ProductFromDrawer = "ProductFromDrawer";
                Constaints.HomeCategory="";
                Constaints.ShopByStore="";
                Intent intent = new Intent(ctx, ShopProductActivity.class);
                intent.putExtra("id", model.getId());
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, which covers the case where ctx is an application
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView txt;
        LinearLayout parent;


        public ViewHolder(View v) {
            super(v);
            txt = v.findViewById(R.id.text);
            parent = v.findViewById(R.id.parent);

        }
    }
}
