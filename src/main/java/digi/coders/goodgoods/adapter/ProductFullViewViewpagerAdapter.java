/*
 * Pages through an array of image addresses, showing one ImageView per page loaded by Picasso with
 * the logo as placeholder. instantiateItem adds the view to the container and returns it as the
 * page key, isViewFromObject matches by identity, and destroyItem removes that same view.
 */
package digi.coders.goodgoods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import digi.coders.goodgoods.R;

public class ProductFullViewViewpagerAdapter extends PagerAdapter {

    String images[];
    Context ctx;

    public ProductFullViewViewpagerAdapter(String []images, Context ctx) {
        this.images = images;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(ctx);
        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(images[position]).placeholder(R.drawable.logo).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
