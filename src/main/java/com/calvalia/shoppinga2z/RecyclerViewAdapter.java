/*
 * Shows each string of the given list as a bare TextView in a RecyclerView. The list is kept by
 * reference, so after changing it the caller has to notify the adapter.
 */
package com.calvalia.shoppinga2z;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Category strip adapter: one text item per name, in the order given, so an item's position is
 * also its index in the caller's category id list.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyView> {

    private List<String> list;

    /**
     * The item view is the TextView itself, so binding only has to set its text.
     */
    public class MyView extends RecyclerView.ViewHolder {

        public TextView textView;

        public MyView(TextView view) {
            super(view);
            textView = view;
        }
    }

    public RecyclerViewAdapter(List<String> horizontalList) {
        this.list = horizontalList;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // setPadding takes raw pixels, so the 24 on each side is not scaled by screen density.
        textView.setPadding(24, 24, 24, 24);
        return new MyView(textView);
    }

    @Override
    public void onBindViewHolder(MyView holder, int position) {
        holder.textView.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
