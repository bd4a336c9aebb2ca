/*
 * Adapter that shows each offer as a row of custom_list_chart, with its details text and an image
 * loaded from a URL. The caller's lists are kept by reference, so their sizes at redraw time
 * decide the row count. getView reads the details and image lists at the row's position.
 */
package com.calvalia.shoppinga2z;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvalia.shoppinga2z.general.Common;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Offer row adapter. The row count comes from offerNameArray, but text and image come from
 * offerDetailsArray and offerImageArray, so those two must be at least as long.
 */
public class CustomOfferList extends BaseAdapter {
    private Activity context;
    ArrayList<String> offerNameArray = new ArrayList<>();
    ArrayList<String> offerDetailsArray = new ArrayList<>();
    ArrayList<String> offerImageArray = new ArrayList<>();
    ArrayList<String> differenceAmountArray = new ArrayList<>();
    ArrayList<String> updownIndicatorArray = new ArrayList<>();
    ArrayList<String> dateArray = new ArrayList<>();
    ArrayList<String> timeArray = new ArrayList<>();
    Common common;
    CustomOfferList customList;

    public CustomOfferList(Activity context, ArrayList<String> offerNameArray,
                           ArrayList<String> offerDetailsArray, ArrayList<String> offerImageArray,
                           ArrayList<String> differenceAmountArray, ArrayList<String> updownIndicatorArray,
                           ArrayList<String> dateArray, ArrayList<String> timeArray) {
        this.context=context;
        this.offerDetailsArray = offerDetailsArray;
        this.offerNameArray=offerNameArray;
        this.offerImageArray= offerImageArray;
        this.differenceAmountArray= differenceAmountArray;
        this.updownIndicatorArray=updownIndicatorArray;
        this.dateArray=dateArray;
        this.timeArray=timeArray;
    }

    @Override
    public int getCount() {
        return offerNameArray.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they stay tied to an offer only while the lists keep their
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        // Every call inflates a fresh row and ignores convertView. Because the root is null, the
        // true flag has no effect and the row is returned unattached.
        View listViewItem = layoutInflater.inflate(R.layout.custom_list_chart, null, true);
        TextView textViewDesc = listViewItem.findViewById(R.id.textview_title);
        ImageView imageViewOffer = listViewItem.findViewById(R.id.imageView_icon);
        textViewDesc.setText(offerDetailsArray.get(position));
        // Picasso loads the URL off the main thread and sets the image when it arrives.
        // skipMemoryCache stops it from reusing a bitmap held in memory, so scrolling back to a
        // row fetches its image again.
        Picasso.with(context).load(offerImageArray.get(position)).skipMemoryCache().into(imageViewOffer);
        return listViewItem;
    }
}
