/*
 * Builds a fixed grid of 14 expression entries, with ids 22 through 35, and reports taps to a
 * listener registered from outside. onCreateView inflates the layout, finds the grid, then calls
 * indata, which fills the list, attaches the adapter and sets the click handler. On a tap, the
 * tapped entry's bracketed name is passed with the activity to BiaoQingFragment1.expression, and
 * the result goes to the registered BiaoQingFragment1.BiaoQingRe.
 */
package com.torvero.shaoerzhibo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

public class BiaoQingFragment2 extends Fragment{
	private List<BiaoQing>list;
	private GridView gridView;
	private BiaoQingAdapter adapter;
	/**
	 * Stays null until setBiaoQingRe is called, and taps are dropped while it is null.
	 */
	private BiaoQingFragment1.BiaoQingRe biaoQingRe;

	public void setBiaoQingRe(BiaoQingFragment1.BiaoQingRe biaoQingRe) {
		this.biaoQingRe = biaoQingRe;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout is inflated with no parent, so the root's layout_ attributes are not resolved
		// against container.
		View view = inflater.inflate(R.layout.fragment_biaoqing1,null);
		gridView = (GridView) view.findViewById(R.id.gridview);
		// This must run after gridView is assigned, because indata sets the adapter and listener
		// on it.
		indata();
		return view;
	}
	private void indata() {
		// A fresh list replaces the old one each time the view is created, so entries never pile
		// up across view rebuilds.
		list = new ArrayList<>();
		// The loop runs from i = 22 to 35 inclusive and adds one entry per case in ascending
		// order, so grid position p holds id 22 + p. For example, i = 22 gives namee "ee_22" with
		// name "[^o)]".
		for (int i = 22; i < 36; i++) {
			switch (i) {
				case 22:
					BiaoQing biaoQing = new BiaoQing();
					biaoQing.setNamee("ee_"+i);
					biaoQing.setName("[^o)]");
					biaoQing.setId(i);
					list.add(biaoQing);
					break;
				case 23:
					biaoQing = new BiaoQing();
					biaoQing.setNamee("ee_"+i);
					biaoQing.setName("[8-)]");
					biaoQing.setId(i);
					list.add(biaoQing);
					break;
				case 24:
					biaoQing = new BiaoQing();
					biaoQing.setNamee("ee_"+i);
					biaoQing.setName("[(|)]");
					biaoQing.setId(i);
					list.add(biaoQing);
					break;
				case 25:
					biaoQing = new BiaoQing();
					biaoQing.setNamee("ee_"+i);
					biaoQing.setName("[(u)]");
					biaoQing.setId(i);
					list.add(biaoQing);
					break;
				case 26:
					biaoQing = new BiaoQing();
					biaoQing.setNamee("ee_"+i);
					biaoQing.setName("[(S)]");
					biaoQing.setId(i);
					list.add(biaoQing);
					break;
				case 27:
					biaoQing = new BiaoQing();
					biaoQing.setNamee("ee_"+i);
					biaoQing.setName("[(*)]");
					biaoQing.setId(i);
					list.add(biaoQing);
					break;
				case 28:
					biaoQing = new BiaoQing();
					biaoQing.setNamee("ee_"+i);
					biaoQing.setName("[(#)]");
					biaoQing.setId(i);
					list.add(biaoQing);
					break;
				case 29:
					biaoQing = new BiaoQing();
					biaoQing.setNamee("ee_"+i);
					biaoQing.setName("[(R)]");
					biaoQing.setId(i);
					list.add(biaoQing);
					break;
				case 30:
					biaoQing = new BiaoQing();
					biaoQing.setNamee("ee_"+i);
					biaoQing.setName("[({)]");
					biaoQing.setId(i);
					list.add(biaoQing);
					break;
				case 31:
					biaoQing = new BiaoQing();
					biaoQing.setNamee("ee_"+i);
					biaoQing.setName("[(})]");
					biaoQing.setId(i);
					list.add(biaoQing);
					break;
				case 32:
					biaoQing = new BiaoQing();
					biaoQing.setNamee("ee_"+i);
					biaoQing.setName("[(k)]");
					biaoQing.setId(i);
					list.add(biaoQing);
					break;
				case 33:
					biaoQing = new BiaoQing();
					biaoQing.setNamee("ee_"+i);
					biaoQing.setName("[(F)]");
					biaoQing.setId(i);
					list.add(biaoQing);
					break;
				case 34:
					biaoQing = new BiaoQing();
					biaoQing.setNamee("ee_"+i);
					biaoQing.setName("[(W)]");
					biaoQing.setId(i);
					list.add(biaoQing);
					break;
				case 35:
					biaoQing = new BiaoQing();
					biaoQing.setNamee("ee_"+i);
					biaoQing.setName("[(D)]");
					biaoQing.setId(i);
					list.add(biaoQing);
					break;
			}
		}
		adapter = new BiaoQingAdapter(list,getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (biaoQingRe!=null){
					// position can index list directly because the adapter was built on this same
					// list. The name, not the id, is what gets converted.
					biaoQingRe.biaoqin(BiaoQingFragment1.expression(getActivity(),list.get(position).getName()));
				}
			}
		});
	}
}
