/*
 * Draws a step-progress bar of up to five steps, from an inflated layout with five circles
 * (roun1–roun5), four connectors between them (line1–line4), five labels (text1–text5) and four
 * connectors between the labels (line11–line44). number sets how many steps show, isnumber sets
 * how many are marked done, and list supplies the label texts. Only setList rebuilds the view, so
 * setNumber and setIsnumber have to be called before it. Each rebuild removes the old children and
 * inflates a new copy of the layout.
 */
package com.torvero.shaoerzhibo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvero.shaoerzhibo.R;

import java.util.ArrayList;
import java.util.List;

public class MyLinearLayout extends LinearLayout {
    private Context context;
    /**
     * Number of visible steps, 1 to 5; any other value leaves all five views as the layout defines
     * them and sets no labels.
     */
    private int number;
    /**
     * Label texts, read by index; it must hold at least number entries, or list.get throws
     * IndexOutOfBoundsException.
     */
    private List<String> list;
    /**
     * Number of completed steps, 1 to 5; any other value leaves the circle and connector
     * backgrounds as inflated.
     */
    private int isnumber;

    private TextView roun1, text1;
    private TextView roun2, text2;
    private TextView roun3, text3;
    private TextView roun4, text4;
    private TextView roun5, text5;

    private View line1, line2, line3, line4;
    private View line11, line22, line33, line44;

    public MyLinearLayout(Context context) {
        this(context, null);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Only stores the value; it takes effect at the next setList.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        // Removing first keeps only one copy of the inflated layout as a child, however often
        // setList is called.
        this.list = list;
        removeAllViews();
        initview();
    }

    public int getIsnumber() {
        return isnumber;
    }

    /**
     * Only stores the value; it takes effect at the next setList.
     */
    public void setIsnumber(int isnumber) {
        this.isnumber = isnumber;
    }

    private void initview() {
        // A null list becomes empty, which is enough only when number is outside 1–5, since every
        // branch below reads at least one entry.
        if (list == null) {
            list = new ArrayList<>();
        }
        // With a null root the layout's own root layout_ attributes are ignored, and addView below
        // gives it default layout parameters.
        View v = LayoutInflater.from(context).inflate(R.layout.view_mylinearlayout, null);

        roun1 = (TextView) v.findViewById(R.id.roun1);
        roun2 = (TextView) v.findViewById(R.id.roun2);
        roun3 = (TextView) v.findViewById(R.id.roun3);
        roun4 = (TextView) v.findViewById(R.id.roun4);
        roun5 = (TextView) v.findViewById(R.id.roun5);

        line1 = v.findViewById(R.id.line1);
        line2 = v.findViewById(R.id.line2);
        line3 = v.findViewById(R.id.line3);
        line4 = v.findViewById(R.id.line4);

        text1 = (TextView) v.findViewById(R.id.text1);
        text2 = (TextView) v.findViewById(R.id.text2);
        text3 = (TextView) v.findViewById(R.id.text3);
        text4 = (TextView) v.findViewById(R.id.text4);
        text5 = (TextView) v.findViewById(R.id.text5);

        line11 = v.findViewById(R.id.line11);
        line22 = v.findViewById(R.id.line22);
        line33 = v.findViewById(R.id.line33);
        line44 = v.findViewById(R.id.line44);

        addView(v);
        // With one step, roun2 and line1 are made INVISIBLE rather than GONE, so they still take
        // up space and keep the first circle where it is, while everything past them is removed.
        if (number == 1) {
            roun5.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            roun4.setVisibility(View.GONE);
            roun3.setVisibility(View.GONE);
            roun2.setVisibility(View.INVISIBLE);

            line3.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);

            text5.setVisibility(View.GONE);
            line44.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
            line33.setVisibility(View.GONE);
            line22.setVisibility(View.GONE);
            line1.setVisibility(View.INVISIBLE);
            text1.setVisibility(View.VISIBLE);
            text1.setText(list.get(0));
            text2.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
        } else if (number == 2) {
            roun5.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            roun4.setVisibility(View.GONE);
            roun3.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);

            text5.setVisibility(View.GONE);
            line44.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
            line33.setVisibility(View.GONE);
            line22.setVisibility(View.GONE);
            text1.setVisibility(View.VISIBLE);
            text2.setVisibility(View.VISIBLE);
            text1.setText(list.get(0));
            text2.setText(list.get(1));
            text3.setVisibility(View.GONE);
        } else if (number == 3) {
            roun5.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            roun4.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);

            text5.setVisibility(View.GONE);
            line44.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
            line33.setVisibility(View.GONE);
            text1.setVisibility(View.VISIBLE);
            text2.setVisibility(View.VISIBLE);
            text3.setVisibility(View.VISIBLE);

            text1.setText(list.get(0));
            text2.setText(list.get(1));
            text3.setText(list.get(2));
        } else if (number == 4) {
            roun5.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);

            text5.setVisibility(View.GONE);
            line44.setVisibility(View.GONE);
            text1.setVisibility(View.VISIBLE);
            text2.setVisibility(View.VISIBLE);
            text3.setVisibility(View.VISIBLE);
            text4.setVisibility(View.VISIBLE);

            text1.setText(list.get(0));
            text2.setText(list.get(1));
            text3.setText(list.get(2));
            text4.setText(list.get(3));
        } else if (number == 5) {

            text1.setText(list.get(0));
            text2.setText(list.get(1));
            text3.setText(list.get(2));
            text4.setText(list.get(3));
            text5.setText(list.get(4));
        }
        // Step k done: circles 1 to k get round_gray, connectors line1 to line(k−1) turn red, and
        // the remaining circles get round. Example isnumber 3: roun1–roun3 gray, line1–line2 red,
        // roun4–roun5 round.
        if (isnumber == 1) {
            // The label connectors line11–line44 are never recoloured here; they keep the layout's
            // colours.
            roun1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_gray));
            roun2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round));
            roun3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round));
            roun4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round));
            roun5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round));
        } else if (isnumber == 2) {
            roun1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_gray));
            line1.setBackgroundColor(context.getResources().getColor(R.color.red));
            roun2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_gray));
            roun3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round));
            roun4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round));
            roun5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round));
        } else if (isnumber == 3) {
            roun1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_gray));
            line1.setBackgroundColor(context.getResources().getColor(R.color.red));
            roun2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_gray));
            line2.setBackgroundColor(context.getResources().getColor(R.color.red));
            roun3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_gray));
            roun4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round));
            roun5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round));
        } else if (isnumber == 4) {
            roun1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_gray));
            line1.setBackgroundColor(context.getResources().getColor(R.color.red));
            roun2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_gray));
            line2.setBackgroundColor(context.getResources().getColor(R.color.red));
            roun3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_gray));
            line3.setBackgroundColor(context.getResources().getColor(R.color.red));
            roun4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_gray));
            roun5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round));
        } else if (isnumber == 5) {
            roun1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_gray));
            line1.setBackgroundColor(context.getResources().getColor(R.color.red));
            roun2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_gray));
            line2.setBackgroundColor(context.getResources().getColor(R.color.red));
            roun3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_gray));
            line3.setBackgroundColor(context.getResources().getColor(R.color.red));
            roun4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_gray));
            line4.setBackgroundColor(context.getResources().getColor(R.color.red));
            roun5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_gray));
        }

    }
}
