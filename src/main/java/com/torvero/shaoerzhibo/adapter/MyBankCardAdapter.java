/*
 * Lists bank cards with every number masked to its last four digits. Each row's unbind button
 * reports its position through the base class's `adapterRefresh` callback with action code 10,
 * which leaves the actual unbinding to whoever listens.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.BankCardList;

public class MyBankCardAdapter extends BaseSimpleAdapter<BankCardList> {

    public MyBankCardAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_my_bank_card;
    }
    @Override
    protected BaseHolder<BankCardList> getHolder() {
        return new BaseHolder<BankCardList>() {
             TextView tv_Bank_card,tv_Unbundling;
            @Override
            public void bindViews(View view) {
                tv_Bank_card = view.findViewById(R.id.tv_Bank_card);
                tv_Unbundling = view.findViewById(R.id.tv_Unbundling);

            }

            @Override
            public void bindData(BankCardList item, int position) {
                String cardId =  item.getBankcard();
                //只显示银行卡号的后四位
                int len = cardId.length();
                // This needs a number of at least four characters. For example, "1234567890123456"
                // has length 16, so `substring(12)` gives "3456", shown as "**** **** **** 3456".
                String   card = cardId.substring(len-4);
                tv_Bank_card.setText("**** **** **** "+card);
                // The listener is replaced on every bind, so the captured position always matches
                // the row now shown. The listener receives the position with code 10, and a click
                // does nothing while no listener is set.
                tv_Unbundling.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 10);
                        }
                    }
                });
            }
        };
    }

}
