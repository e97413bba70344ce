/*
 * Shows a list of categories in which each row can open an inline list of its subcategories.
 * Tapping a row records the category in HomeActivity.cmodel, sends an asynchronous request for
 * that category's subcategories, and at once flips the row's arrow and expands or collapses its
 * nested list. The arrow's rotation is the only open-or-closed state: toggleArrow reads it, and
 * toggleSectionInput picks the animation from the result. When a successful reply arrives,
 * subcategory installs a fresh DrawerSubCategoryAdapter on that row's nested list, so an expanded
 * row may be empty for a moment before its entries appear.
 */
package digi.coders.goodgoods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import digi.coders.goodgoods.R;
import digi.coders.goodgoods.activity.HomeActivity;
import digi.coders.goodgoods.helper.GetDataServices;
import digi.coders.goodgoods.helper.RetrofitClientInstance;
import digi.coders.goodgoods.helper.ViewAnimation;
import digi.coders.goodgoods.model.CategoryModel;
import digi.coders.goodgoods.model.SubCategoryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

    Context ctx;
    ArrayList<CategoryModel> items;
    public static SubCategoryModel subModel;

    public DrawerAdapter(Context ctx, ArrayList<CategoryModel> items) {
        this.ctx = ctx;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryModel model = items.get(position);
        holder.txt.setText(model.getName());
        // A bound row always starts with its subcategory list hidden and its arrow turned back,
        // whatever state the recycled holder had before.
        holder.Drawer_sub_category.setVisibility(View.GONE);
        holder.Category_show.setRotation(0);
        holder.Category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chained assignment keeps the tapped category in the static
                // HomeActivity.cmodel as well as locally. Each tap overwrites the previous value,
                // including taps that close a row.
                final CategoryModel model = HomeActivity.cmodel = items.get(position);
                // The request is queued, not awaited, so the toggle below runs before any reply,
                // and a request goes out on closing taps as well as opening ones.
                subcategory(holder,model.getId());
                toggleSectionInput(holder.Category_show, holder);
            }
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout Category;
        ImageView Category_show;
        TextView txt;
        NestedScrollView nestedScrollView;
        RecyclerView Drawer_sub_category;


        public ViewHolder(View v) {
            super(v);
            Category = v.findViewById(R.id.category);
            txt = v.findViewById(R.id.text);
            Category_show = v.findViewById(R.id.category_show);
            nestedScrollView = v.findViewById(R.id.nested);
            Drawer_sub_category = v.findViewById(R.id.drawer_sub_category);

        }
    }

    /**
     * A rotation of exactly 0 counts as closed, and the rotation changes gradually over the 200 ms
     * animation. A tap at rest turns 0 into 180 and returns true; a second tap midway, at say 90,
     * returns false and turns back to 0.
     */
    public boolean toggleArrow(View view) {
        if (view.getRotation() == 0) {
            view.animate().setDuration(200).rotation(180);
            return true; // expanded
        } else {
            view.animate().setDuration(200).rotation(0);
            return false; // collapsed
        }
    }

    private void toggleSectionInput(View view, final ViewHolder holder) {
        boolean show = toggleArrow(view);
        if (show) {
            // The scroll waits for the expand to finish, so the nested scroll view moves to the
            // sublist only once the sublist has its full height.
            ViewAnimation.expand(holder.Drawer_sub_category, new ViewAnimation.AnimListener() {
                @Override
                public void onFinish() {
                    ViewAnimation.nestedScrollTo(holder.nestedScrollView, holder.Drawer_sub_category);
                }
            });
        } else {
            ViewAnimation.collapse(holder.Drawer_sub_category);
        }
    }

    public void subcategory(final ViewHolder holder, String cat_id) {
        // Each fetch fills a list of its own, so another row's list stays as it was.
        final ArrayList<SubCategoryModel> subItems = new ArrayList<>();
        GetDataServices getDataServices = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        // The fixed "2" is sent as the second argument on every call, beside the category id.
        retrofit2.Call<JsonObject> call = getDataServices.subcategory(cat_id, "2");
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                try {
                    // The Gson body is turned back into text and parsed with org.json. A missing
                    // body does not parse as an object, so it ends in the catch with nothing
                    // changed.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    String res = jsonObject.getString("res");
                    if (res.equalsIgnoreCase("success")) {
                        // Every entry must hold SubCategoryId, SubCategoryName and
                        // SubCategoryImage. One missing key throws out of the loop, and because
                        // the adapter is set only after the loop, the row keeps its earlier list.
                        JSONArray jsonArray = jsonObject.getJSONArray("msg");
                        for (int a = 0; a < jsonArray.length(); a++) {
                            JSONObject object = jsonArray.getJSONObject(a);
                            subItems.add(new SubCategoryModel(object.getString("SubCategoryId"), object.getString("SubCategoryName"), object.getString("SubCategoryImage")));
                        }
                            // Each successful reply sets a new layout manager and adapter on this
                            // holder's nested list, replacing what it showed. An empty "msg" array
                            // gives an adapter with no rows.
                            LinearLayoutManager manager = new LinearLayoutManager(ctx);
                            holder.Drawer_sub_category.setLayoutManager(manager);
                            holder.Drawer_sub_category.setHasFixedSize(true);
                            DrawerSubCategoryAdapter adapter = new DrawerSubCategoryAdapter(ctx, subItems);
                            holder.Drawer_sub_category.setItemAnimator(new DefaultItemAnimator());
                           holder.Drawer_sub_category.setAdapter(adapter);
                    }
                } catch (Exception e) {
                }
            }

            // A failed request leaves the nested list as it was.
            @Override
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
            }
        });
    }
}
