/*
 * Binds a list of goods items to plain TextViews for a list view, using the row position as both
 * index and id.
 */
package com.tencent.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.pay.models.PayConfig;

import java.util.List;

/**
 * Rows of PayActivity's product list: one line per goods item of the pay config, title and price.
 */
public class PayAdapter2 extends BaseAdapter {

    private final Context context;
    private final List<PayConfig.GoodsItem> items;

    public PayAdapter2(Context context, List<PayConfig.GoodsItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null item list shows as an empty list instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view that is not a TextView is ignored, and a new row is built.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 density-independent pixels on every side, e.g. 24 px at density 2.0.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        PayConfig.GoodsItem item = items.get(position);
        // Joins the title and the price with two spaces, then the currency code after one space,
        // e.g. "Gold  0.99 USD".
        row.setText(item.title + "  " + item.price + " " + item.priceCurrencyCode);
        return row;
    }
}
