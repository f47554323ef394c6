/*
 * List adapter for the new and best-selling products. It reads each row from the data list of one
 * NewHot object and reuses row views through a ViewHolder stored in the view tag. Each row loads
 * its image from the server with Picasso, shows the name, shows the current price and shows the
 * original price with a strike-through.
 */
package com.welrotra.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrotra.R;
import com.welrotra.bean.NewHot;
import com.squareup.picasso.Picasso;

public class MyAdapter extends BaseAdapter {

    private Context mContext;
    private NewHot newHot;

    public MyAdapter(Context mContext, NewHot newHot) {
        this.mContext = mContext;
        this.newHot = newHot;
    }

    @Override
    public int getCount() {
        // A null NewHot gives an empty list. Otherwise getData() is expected to be non-null.
        return newHot == null ? 0 : newHot.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // New rows are inflated once and keep their child views in a tag. Recycled rows reuse that
        // holder instead of looking the views up again.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_home_product, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.textPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.textoldPrice = (TextView) convertView.findViewById(R.id.tv_oldprice);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // substring(1) drops the image path's first character, for example a leading slash in
        // "/img/a.jpg", before the path is joined to the host prefix. An empty path throws
        // StringIndexOutOfBoundsException.
        Picasso.with(mContext).load("http://shop.example/" + newHot.getData().get(position).getImg().substring(1)).into(holder.imageView);
        holder.textView.setText(newHot.getData().get(position).getSub_name());
        // The price string is parsed as a float and cast to int, which drops the fraction: "12.90"
        // shows as 12.
        holder.textPrice.setText(String.valueOf((int) Float.parseFloat(newHot.getData().get(position).getCurrent_price())));
        holder.textoldPrice.setText(String.valueOf((int) Float.parseFloat(newHot.getData().get(position).getOrigin_price())) + "元");
        // setFlags replaces all the paint's flags with the strike-through flag alone.
        holder.textoldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView textView, textPrice, textoldPrice;
    }
}
