/*
 * Feeds a grid with shop cells built from three parallel string lists that the caller passes in.
 * The lists are stored as given, not copied, so changes the caller makes later are seen when the
 * grid next redraws. getCount follows the id list, while getView reads the title and image at the
 * same index, so all three lists must be the same length.
 */
package com.calvalia.shoppinga2z;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid cell adapter for shops: one cell per id, showing the shop's name and image. The same index
 * in the title, image and id lists describes the same shop.
 */
public class GridCustomShopAdapter extends BaseAdapter {
    private Activity context;
    ArrayList<String> productTitleArray;
    ArrayList<String> productImageArray;
    ArrayList<String> productSNArray;

    public GridCustomShopAdapter(Activity context, ArrayList<String> productTitleArray,
                                 ArrayList<String> productImageArray, ArrayList<String> productSNArray) {
        this.context = context;
        this.productTitleArray = productTitleArray;
        this.productImageArray = productImageArray;
        this.productSNArray = productSNArray;
    }

    @Override
    public int getCount() {
        // The id list sets the cell count, so the title and image lists need at least as many
        // entries or getView throws for the extra positions.
        return productSNArray.size();
    }

    @Override
    public Object getItem(int position) {
        return productTitleArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot rather than a shop and changes when the
        // lists change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        // A new cell is inflated on every call and convertView is not reused; attachToRoot false
        // leaves adding the cell to the grid itself.
        View gridViewItem = layoutInflater.inflate(R.layout.product_name_adapter, parent, false);
        TextView textView = gridViewItem.findViewById(R.id.name);
        ImageView imageView = gridViewItem.findViewById(R.id.image);
        textView.setText(productTitleArray.get(position));
        // Picasso fetches the URL off the main thread and sets the image when it arrives;
        // skipMemoryCache makes each bind load it again instead of reusing a copy held in memory.
        Picasso.with(context).load(productImageArray.get(position)).skipMemoryCache().into(imageView);
        return gridViewItem;
    }
}
