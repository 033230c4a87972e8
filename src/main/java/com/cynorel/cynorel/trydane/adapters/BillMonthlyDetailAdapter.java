/*
 * Plain ArrayAdapter for a month dropdown; the caller supplies the item layout and the list, and
 * each entry's toString gives the text shown.
 */
package com.cynorel.cynorel.trydane.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;

import java.util.List;

/**
 * Month dropdown entries, each labelled by BillMonthlyDetail.toString ("MMM, yy").
 */
public class BillMonthlyDetailAdapter extends ArrayAdapter<BillMonthlyDetail> {

    public BillMonthlyDetailAdapter(Context context, int resource, List<BillMonthlyDetail> billMonthlyDetails) {
        super(context, resource, billMonthlyDetails);
    }
}
