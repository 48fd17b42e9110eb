/*
 * Shows bank names two per list row: row n holds the names at indices 2n and 2n+1. The second cell
 * is blank on the last row when the list has an odd length. getView reuses the row's tagged
 * ViewHolder and writes both cells, so a recycled row never keeps text from its previous position.
 */
package com.valvilio.shopping.productdetail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.co.valvilio.Shopping.global.R;

public class CreditCardInstallmentBankAdapter extends ArrayAdapter<String> {
    private Activity activity;
    private List<String> bankNames;

    CreditCardInstallmentBankAdapter(Activity activity, List<String> bankNames) {
        super(activity, R.layout.list_item_row, bankNames);
        this.bankNames = bankNames;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Rounds half the name count up: 4 names give 2 rows, and 5 names give 3, with the last
        // row holding only the fifth name.
        if (bankNames.size() % 2 == 0) {
            return bankNames.size() / 2;
        } else {
            return bankNames.size() / 2 + 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_row, null);
        }
        ViewHolder holder = ViewHolder.from(convertView);

        String row1Text = "";
        String row2Text = "";
        int bankRow1Index = position * 2;
        int bankRow2Index = bankRow1Index + 1;
        // Null or empty names become blank cells. The first index is always in range because
        // getCount rounds up. The second needs the size check: position 2 of 5 names reads index 4
        // and skips index 5.
        if (!TextUtils.isEmpty(bankNames.get(bankRow1Index))) {
            row1Text = bankNames.get(bankRow1Index);
        }
        if (bankRow2Index < bankNames.size() && !TextUtils.isEmpty(bankNames.get(bankRow2Index))) {
            row2Text = bankNames.get(bankRow2Index);
        }
        holder.itemRow1.setText(row1Text);
        holder.itemRow2.setText(row2Text);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.list_item_row1) TextView itemRow1;
        @BindView(R.id.list_item_row2) TextView itemRow2;

        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

        static ViewHolder from(View view) {
            if (view.getTag() instanceof ViewHolder) {
                return (ViewHolder) view.getTag();
            }
            return new ViewHolder(view);
        }
    }
}
