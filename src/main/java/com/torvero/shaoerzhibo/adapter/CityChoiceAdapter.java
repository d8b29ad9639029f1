/*
 * Lists Address entries, one name per row, through BaseSimpleAdapter: getLayoutResource supplies
 * item_city_choice, bindViews finds its text view once per holder, and bindData writes each
 * address's name into that view.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.Address;

public class CityChoiceAdapter extends BaseSimpleAdapter<Address> {

    public CityChoiceAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<Address> getHolder() {
        return new BaseHolder<Address>() {

            TextView textview;


            @Override
            public void bindViews(View parentView) {
                textview = (TextView) parentView.findViewById(R.id.textview);
            }

            @Override
            public void bindData(Address item, int position) {
                // Only the name is rendered; no other Address data appears in the row.
                textview.setText(item.getName());
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_city_choice;
    }
}
