/*
 * Renders broadcast messages as a sender name followed by the message text. Rows from the system
 * sender are colored orange and all other rows white.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.BroadcastMessage;

public class DirectSeedingAdapter extends BaseSimpleAdapter<BroadcastMessage> {


    public DirectSeedingAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<BroadcastMessage> getHolder() {
        return new BaseHolder<BroadcastMessage>() {
            TextView tv_name;
            TextView tv_content;

            @Override
            public void bindViews(View view) {
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
            }

            @Override
            public void bindData(BroadcastMessage data, int pos) {
                // An empty name leaves the name blank instead of showing a lone colon. Any other
                // name gets a colon, so "Tom" is shown as "Tom:".
                if (data.name.equals("")) {
                    tv_name.setText("");
                } else {
                    tv_name.setText(data.name + ":");
                }
                tv_content.setText(data.messge);


                //系统消息  颜色变化
                if (data.name.equals("系统消息")) {
                    // Both branches set the color of both views. A row that earlier showed a
                    // system message therefore does not stay orange when bound to an ordinary one.
                    tv_name.setTextColor(context.getResources().getColor(R.color.orange));
                    tv_content.setTextColor(context.getResources().getColor(R.color.orange));
                } else {
                    tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    tv_content.setTextColor(context.getResources().getColor(R.color.white));
                }
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_direct_seeding;
    }
}
