/*
 * Binds IWantToLive items into item_i_want_to_live rows through BaseSimpleAdapter, copying each
 * item's Type and name fields into two text views.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.IWantToLive;

public class IWantToLiveAdapter extends BaseSimpleAdapter<IWantToLive> {
    public IWantToLiveAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<IWantToLive> getHolder() {

        return new BaseHolder<IWantToLive>() {
            TextView tv_type;
            TextView tv_name;

            @Override
            public void bindViews(View parentView) {
                tv_type = (TextView) parentView.findViewById(R.id.tv_type);
                tv_name = (TextView) parentView.findViewById(R.id.tv_name);
            }

            @Override
            public void bindData(IWantToLive item, int position) {
                // The bean's public fields are read directly rather than through getters.
                tv_type.setText(item.Type);
                tv_name.setText(item.name);

            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_i_want_to_live;
    }

}
