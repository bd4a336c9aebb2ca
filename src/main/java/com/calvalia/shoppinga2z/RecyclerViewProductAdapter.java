/*
 * Shows one row per product from three index-aligned lists. The title and image URL are bound at
 * each position, while the serial-number list sets the row count and supplies the id sent on tap.
 * Tapping a row starts WebViewActivity with that row's id and the whole result string given to the
 * constructor, so the next screen gets every product, not just the chosen one.
 */
package com.calvalia.shoppinga2z;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewProductAdapter extends RecyclerView.Adapter<RecyclerViewProductAdapter.MyView> {

    private List<String> list;
    Context context;

    ArrayList<String> productTitleArray = new ArrayList<>();
    ArrayList<String> productSNArray = new ArrayList<>();
    ArrayList<String> productImageArray = new ArrayList<>();
    String resultString;

    /**
     * The caller's lists replace the empty ones from the field initializers. All three must stay
     * aligned by index, since position i in each list describes the same product.
     */
    public RecyclerViewProductAdapter(Context context, ArrayList<String> productTitleArray, ArrayList<String> productImageArray, ArrayList<String> productSNArray, String resultString) {
        this.context = context;
        this.productTitleArray = productTitleArray;
        this.productImageArray = productImageArray;
        this.productSNArray = productSNArray;
        this.resultString = resultString;

    }

    public class MyView extends RecyclerView.ViewHolder {

        public TextView textView;
        ImageView imageView;
        LinearLayout linearLayoutMain;

        public MyView(View view) {
            super(view);
            textView = view.findViewById(R.id.name);
            imageView = view.findViewById(R.id.image);
            linearLayoutMain = view.findViewById(R.id.linear_main);

            linearLayoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the id matches the row's
                    // current position even after the holder has been rebound to another product.
                    String id = productSNArray.get(getAdapterPosition());

                    System.out.println("Id Line 139 Value" + id);

                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("json_result", resultString);
                    System.out.println("Json Result For Intent" + resultString.toString());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_name_adapter, parent, false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(MyView holder, int position) {
        holder.textView.setText(productTitleArray.get(position));

        // skipMemoryCache makes Picasso neither look up nor store this image in its memory cache.
        Picasso.with(context).load(productImageArray.get(position)).skipMemoryCache().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // The count comes from the serial-number list, so the title and image lists must be at
        // least as long, or onBindViewHolder throws IndexOutOfBoundsException.
        return productSNArray.size();
    }
}
