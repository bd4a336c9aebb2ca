/*
 * Adapter that turns a list of strings into rows of custom_list_chart, setting each row's title
 * from managerNameArray. The constructor stores the caller's lists by reference, so later changes
 * show up on the next redraw. getCount and getView both read managerNameArray, which keeps every
 * row index within its range.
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

import java.util.ArrayList;

public class CustomList extends BaseAdapter {
    private Activity context;
    ArrayList<String> managerNameArray = new ArrayList<>();
    ArrayList<String> notificationTitleArray = new ArrayList<>();
    ArrayList<String> notificationDateArray = new ArrayList<>();
    ArrayList<String> differenceAmountArray = new ArrayList<>();
    ArrayList<String> updownIndicatorArray = new ArrayList<>();
    ArrayList<String> dateArray = new ArrayList<>();
    ArrayList<String> timeArray = new ArrayList<>();
    Common common;
    CustomList customList;

    public CustomList(Activity context, ArrayList<String> managerNameArray,
                      ArrayList<String> notificationTitleArray, ArrayList<String> notificationDateArray,
                      ArrayList<String> differenceAmountArray, ArrayList<String> updownIndicatorArray,
                      ArrayList<String> dateArray, ArrayList<String> timeArray) {
        this.context=context;
        this.notificationTitleArray = notificationTitleArray;
        this.managerNameArray=managerNameArray;
        this.notificationDateArray= notificationDateArray;
        this.differenceAmountArray= differenceAmountArray;
        this.updownIndicatorArray=updownIndicatorArray;
        this.dateArray=dateArray;
        this.timeArray=timeArray;
    }

    @Override
    public int getCount() {
        return managerNameArray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item object, so callers must look up row data in their own lists by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        // A new row is inflated on every call and convertView is not reused. With a null root the
        // attach flag has no effect, so the row is returned unattached.
        View listViewItem = layoutInflater.inflate(R.layout.custom_list_chart, null, true);
        TextView textViewDesc = listViewItem.findViewById(R.id.textview_title);
        ImageView imageViewUpDown = listViewItem.findViewById(R.id.imageView_icon);
        textViewDesc.setText(managerNameArray.get(position));
        return listViewItem;
    }
}
