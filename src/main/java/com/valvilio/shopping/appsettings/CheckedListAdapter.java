package com.valvilio.shopping.appsettings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of items shown by their toString; the checked row carries a check mark.
 */
public class CheckedListAdapter extends ArrayAdapter<Object> {

    private int checkedPosition = -1;

    public CheckedListAdapter(Context context, List<?> items) {
        super(context, android.R.layout.simple_list_item_single_choice,
                items == null ? new ArrayList<>() : new ArrayList<Object>(items));
    }

    /**
     * Checks the row at the position; -1 clears the check.
     */
    public void setChecked(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(position == checkedPosition);
        }
        return view;
    }
}
