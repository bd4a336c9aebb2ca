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
 * Lists AnimalNames entries and narrows them with filter(). A row tap opens WebViewActivity with
 * the entry's id and the response stored in the entry.
 */
public class ListViewAdapter extends BaseAdapter {
    private Activity context;
    // The caller's entries, all of them, and the ones the last filter kept.
    private ArrayList<AnimalNames> arraylist;
    private ArrayList<AnimalNames> animalNamesList;

    public ListViewAdapter(Activity context, ArrayList<AnimalNames> arraylist) {
        this.context = context;
        this.arraylist = arraylist;
        this.animalNamesList = new ArrayList<AnimalNames>(arraylist);
    }

    @Override
    public int getCount() {
        return animalNamesList.size();
    }

    @Override
    public AnimalNames getItem(int position) {
        return animalNamesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AnimalNames animalNames = animalNamesList.get(position);
        LayoutInflater layoutInflater = context.getLayoutInflater();
        View listViewItem = layoutInflater.inflate(R.layout.custom_list_chart, parent, false);
        TextView textView = (TextView) listViewItem.findViewById(R.id.textview_title);
        ImageView imageView = (ImageView) listViewItem.findViewById(R.id.imageView_icon);
        textView.setText(animalNames.getAnimalName());
        Picasso.with(context).load(animalNames.getImageURL()).skipMemoryCache().into(imageView);
        listViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("id", animalNames.getId());
                intent.putExtra("json_result", animalNames.getStingArray());
                context.startActivity(intent);
            }
        });
        return listViewItem;
    }

    // Keeps the entries whose name contains the text, ignoring case; an empty text keeps all.
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        animalNamesList.clear();
        for (AnimalNames animalNames : arraylist) {
            if (animalNames.getAnimalName().toLowerCase(Locale.getDefault()).contains(charText)) {
                animalNamesList.add(animalNames);
            }
        }
        notifyDataSetChanged();
    }
}
