/*
 * Backs a shop list with a live filter. The constructor keeps the caller's full list and copies it
 * into the displayed list, and filter() rebuilds the displayed list from the full one on every
 * call, so both narrowing and widening work. Rows are rebuilt on each getView, and a tap hands the
 * entry's id and its full JSON response to WebViewActivity, which picks that entry's URL out of
 * the JSON.
 */
package com.calvalia.shoppinga2z;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists ShopItem entries and narrows them with filter(). A row tap opens WebViewActivity with
 * the entry's id and the response stored in the entry.
 */
public class ListViewAdapter extends BaseAdapter {
    private Activity context;
    // The caller's entries, all of them, and the ones the last filter kept.
    private ArrayList<ShopItem> arraylist;
    private ArrayList<ShopItem> shopItemList;

    public ListViewAdapter(Activity context, ArrayList<ShopItem> arraylist) {
        this.context = context;
        this.arraylist = arraylist;
        // A copy, so clearing it in filter() never empties the caller's list that arraylist still
        // refers to.
        this.shopItemList = new ArrayList<ShopItem>(arraylist);
    }

    @Override
    public int getCount() {
        return shopItemList.size();
    }

    @Override
    public ShopItem getItem(int position) {
        // Positions index the filtered list, not arraylist.
        return shopItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // final so the click listener below captures this row's entry.
        final ShopItem shopItem = shopItemList.get(position);
        LayoutInflater layoutInflater = context.getLayoutInflater();
        // A fresh row is inflated on every call; convertView is not reused.
        View listViewItem = layoutInflater.inflate(R.layout.custom_list_chart, parent, false);
        TextView textView = listViewItem.findViewById(R.id.textview_title);
        ImageView imageView = listViewItem.findViewById(R.id.imageView_icon);
        textView.setText(shopItem.getShopName());
        // Picasso loads the image asynchronously and skips its memory cache, so every bind fetches
        // the image again.
        Picasso.with(context).load(shopItem.getImageURL()).skipMemoryCache().into(imageView);
        listViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The keys id and json_result must match the ones WebViewActivity reads.
                intent.putExtra("id", shopItem.getId());
                intent.putExtra("json_result", shopItem.getJsonResult());
                context.startActivity(intent);
            }
        });
        return listViewItem;
    }

    // Keeps the entries whose name contains the text, ignoring case; an empty text keeps all.
    public void filter(String charText) {
        // Both sides are lowercased with the default locale; for example filter("GR") compares
        // "gr" against green grocer, fresh market, style corner and denim house and keeps only the
        // first.
        charText = charText.toLowerCase(Locale.getDefault());
        // Cleared and refilled from arraylist in its original order, so a result never builds on
        // an earlier filter.
        shopItemList.clear();
        for (ShopItem shopItem : arraylist) {
            if (shopItem.getShopName().toLowerCase(Locale.getDefault()).contains(charText)) {
                shopItemList.add(shopItem);
            }
        }
        // Makes the ListView re-query getCount and getView; without it the screen keeps the old
        // rows.
        notifyDataSetChanged();
    }
}
