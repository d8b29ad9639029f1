/*
 * Shows a grid of 21 emoticons and, when one is tapped, hands a listener a SpannableString that
 * draws the matching image. indata builds BiaoQing entries, each holding a bracketed text code, an
 * id and a resource name of the form ee_n, and then wires the grid's click handler. The static
 * expression method turns any of 35 text codes into an image span, so it can be called without a
 * fragment instance. The grid itself only offers the codes for ee_1 to ee_21.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.BiaoQingAdapter;
import com.torvero.shaoerzhibo.bean.BiaoQing;

import java.util.ArrayList;
import java.util.List;

public class BiaoQingFragment1 extends Fragment {
    private GridView gridView;
    private BiaoQingAdapter adapter;
    /**
     * Rebuilt by indata on every onCreateView. Index p holds the entry whose id is p + 1.
     */
    private List<BiaoQing> list;

    public void setBiaoQingRe(BiaoQingRe biaoQingRe) {
        this.biaoQingRe = biaoQingRe;
    }

    /**
     * Optional listener: taps are ignored while it is null.
     */
    private BiaoQingRe biaoQingRe;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_biaoqing1,null);
        gridView=(GridView)view.findViewById(R.id.gridview);
        // Fills the grid during view creation, so gridView must be found before this call.
        indata();
        return view;
    }

    private void indata() {
        list=new ArrayList<>();
        // Runs i from 1 to 21 inclusive. Each case differs only in the code it sets, while the id
        // and ee_ name follow i. For example, i = 2 gives code [:D], id 2 and name ee_2.
        for(int i=1;i<22;i++){
            switch (i){
                case 1:
                    BiaoQing biaoQing1=new BiaoQing();
                    biaoQing1.setName("[):]");
                    biaoQing1.setId(i);
                    biaoQing1.setNamee("ee_"+i);
                    list.add(biaoQing1);
                    break;
                case 2:
                    BiaoQing biaoQing2=new BiaoQing();
                    biaoQing2.setName("[:D]");
                    biaoQing2.setId(i);
                    biaoQing2.setNamee("ee_"+i);
                    list.add(biaoQing2);
                    break;
                case 3:
                    BiaoQing biaoQing3=new BiaoQing();
                    biaoQing3.setName("[;)]");
                    biaoQing3.setId(i);
                    biaoQing3.setNamee("ee_"+i);
                    list.add(biaoQing3);
                    break;
                case 4:
                    BiaoQing biaoQing4=new BiaoQing();
                    biaoQing4.setName("[:-o]");
                    biaoQing4.setId(i);
                    biaoQing4.setNamee("ee_"+i);
                    list.add(biaoQing4);
                    break;
                case 5:
                    BiaoQing biaoQing5=new BiaoQing();
                    biaoQing5.setName("[:p]");
                    biaoQing5.setId(i);
                    biaoQing5.setNamee("ee_"+i);
                    list.add(biaoQing5);
                    break;
                case 6:
                    BiaoQing biaoQing6=new BiaoQing();
                    biaoQing6.setName("[(H)]");
                    biaoQing6.setId(i);
                    biaoQing6.setNamee("ee_"+i);
                    list.add(biaoQing6);
                    break;
                case 7:
                    BiaoQing biaoQing7=new BiaoQing();
                    biaoQing7.setName("[:@]");
                    biaoQing7.setId(i);
                    biaoQing7.setNamee("ee_"+i);
                    list.add(biaoQing7);
                    break;
                case 8:
                    BiaoQing biaoQing8=new BiaoQing();
                    biaoQing8.setName("[:s]");
                    biaoQing8.setId(i);
                    biaoQing8.setNamee("ee_"+i);
                    list.add(biaoQing8);
                    break;
                case 9:
                    BiaoQing biaoQing9=new BiaoQing();
                    biaoQing9.setName("[:$]");
                    biaoQing9.setId(i);
                    biaoQing9.setNamee("ee_"+i);
                    list.add(biaoQing9);
                    break;
                case 10:
                    BiaoQing biaoQing10=new BiaoQing();
                    biaoQing10.setName("[:(]");
                    biaoQing10.setId(i);
                    biaoQing10.setNamee("ee_"+i);
                    list.add(biaoQing10);
                    break;
                case 11:
                    BiaoQing biaoQing11=new BiaoQing();
                    biaoQing11.setName("[:'(]");
                    biaoQing11.setId(i);
                    biaoQing11.setNamee("ee_"+i);
                    list.add(biaoQing11);
                    break;
                case 12:
                    BiaoQing biaoQing12=new BiaoQing();
                    biaoQing12.setName("[:|]");
                    biaoQing12.setId(i);
                    biaoQing12.setNamee("ee_"+i);
                    list.add(biaoQing12);
                    break;
                case 13:
                    BiaoQing biaoQing13=new BiaoQing();
                    biaoQing13.setName("[(a)]");
                    biaoQing13.setId(i);
                    biaoQing13.setNamee("ee_"+i);
                    list.add(biaoQing13);
                    break;
                case 14:
                    BiaoQing biaoQing14=new BiaoQing();
                    biaoQing14.setName("[8o|]");
                    biaoQing14.setId(i);
                    biaoQing14.setNamee("ee_"+i);
                    list.add(biaoQing14);
                    break;
                case 15:
                    BiaoQing biaoQing15=new BiaoQing();
                    biaoQing15.setName("[8-|]");
                    biaoQing15.setId(i);
                    biaoQing15.setNamee("ee_"+i);
                    list.add(biaoQing15);
                    break;
                case 16:
                    BiaoQing biaoQing16=new BiaoQing();
                    biaoQing16.setName("[+o(]");
                    biaoQing16.setId(i);
                    biaoQing16.setNamee("ee_"+i);
                    list.add(biaoQing16);
                    break;
                case 17:
                    BiaoQing biaoQing17=new BiaoQing();
                    biaoQing17.setName("[<o)]");
                    biaoQing17.setId(i);
                    biaoQing17.setNamee("ee_"+i);
                    list.add(biaoQing17);
                    break;
                case 18:
                    BiaoQing biaoQing18=new BiaoQing();
                    biaoQing18.setName("[|-)]");
                    biaoQing18.setId(i);
                    biaoQing18.setNamee("ee_"+i);
                    list.add(biaoQing18);
                    break;
                case 19:
                    BiaoQing biaoQing19=new BiaoQing();
                    biaoQing19.setName("[*-)]");
                    biaoQing19.setId(i);
                    biaoQing19.setNamee("ee_"+i);
                    list.add(biaoQing19);
                    break;
                case 20:
                    BiaoQing biaoQing20=new BiaoQing();
                    biaoQing20.setName("[:-#]");
                    biaoQing20.setId(i);
                    biaoQing20.setNamee("ee_"+i);
                    list.add(biaoQing20);
                    break;
                case 21:
                    BiaoQing biaoQing21=new BiaoQing();
                    biaoQing21.setName("[:-*]");
                    biaoQing21.setId(i);
                    biaoQing21.setNamee("ee_"+i);
                    list.add(biaoQing21);
                    break;
            }
        }
        // The adapter gets the same list instance the click handler reads, so grid positions line
        // up one to one with list indexes.
        adapter=new BiaoQingAdapter(list,getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(biaoQingRe!=null){
                    // The span is rebuilt from the entry's text code through expression, not from
                    // its ee_ name. Any code added to the grid must therefore also be added to
                    // expression's chain.
                    biaoQingRe.biaoqin(expression(getActivity(),list.get(position).getName()));
                }
            }
        });
    }

    /**
     * Maps a bracketed text code to its ee_n resource name by exact, case-sensitive comparison,
     * loads that drawable as a Bitmap, and returns the code text with an ImageSpan covering all of
     * it. For example, "[:D]" gives ee_2 and a span from 0 to 4, so the text holds the code but
     * displays as one image. str must not be null, since equals is called on it.
     */
    public static SpannableString expression(Context context, String str){
        String id="";
        // The codes are all distinct, so at most one branch assigns id.
        if(str.equals("[):]")){
            id="ee_1";
        }else if(str.equals("[:D]")){
            id="ee_2";
        }else if(str.equals("[;)]")){
            id="ee_3";
        }else if(str.equals("[:-o]")){
            id="ee_4";
        }else if(str.equals("[:p]")){
            id="ee_5";
        }else if(str.equals("[(H)]")){
            id="ee_6";
        }else if(str.equals("[:@]")){
            id="ee_7";
        }else if(str.equals("[:s]")){
            id="ee_8";
        }else if(str.equals("[:$]")){
            id="ee_9";
        }else if(str.equals("[:(]")){
            id="ee_10";
        }else if(str.equals("[:'(]")){
            id="ee_11";
        }else if(str.equals("[:|]")){
            id="ee_12";
        }else if(str.equals("[(a)]")){
            id="ee_13";
        }else if(str.equals("[8o|]")){
            id="ee_14";
        }else if(str.equals("[8-|]")){
            id="ee_15";
        }else if(str.equals("[+o(]")){
            id="ee_16";
        }else if(str.equals("[<o)]")){
            id="ee_17";
        }else if(str.equals("[|-)]")){
            id="ee_18";
        }else if(str.equals("[*-)]")){
            id="ee_19";
        }else if(str.equals("[:-#]")){
            id="ee_20";
        }else if(str.equals("[:-*]")){
            id="ee_21";
        }else if(str.equals("[^o)]")){
            id="ee_22";
        }else if(str.equals("[8-)]")){
            id="ee_23";
        }else if(str.equals("[(|)]")){
            id="ee_24";
        }else if(str.equals("[(u)]")){
            id="ee_25";
        }else if(str.equals("[(S)]")){
            id="ee_26";
        }else if(str.equals("[(*)]")){
            id="ee_27";
        }else if(str.equals("[(#)]")){
            id="ee_28";
        }else if(str.equals("[(R)]")){
            id="ee_29";
        }else if(str.equals("[({)]")){
            id="ee_30";
        }else if(str.equals("[(})]")){
            id="ee_31";
        }else if(str.equals("[(k)]")){
            id="ee_32";
        }else if(str.equals("[(F)]")){
            id="ee_33";
        }else if(str.equals("[(W)]")){
            id="ee_34";
        }else if(str.equals("[(D)]")){
            id="ee_35";
        }
        // Turns the ee_n resource name into a drawable id through the adapter's lookup.
        int imageId = BiaoQingAdapter.getImageIdByName(id);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageId);
        // ImageSpan takes the decoded Bitmap together with the context.
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        SpannableString spannableString = new SpannableString(str);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the span, so
        // the image stays tied to exactly the code's characters.
        spannableString.setSpan(imageSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A new SpannableString is built on every call and nothing is cached, so each tap decodes
        // the bitmap again.
        return spannableString;
    }

    /**
     * Receives the finished span for a tapped emoticon. It is registered through setBiaoQingRe.
     */
    public interface BiaoQingRe{
        void biaoqin(SpannableString spannableString);
    }
}
