/*
 * Lists Address entries and reports the tapped one through ProvinceFragment.CityRefresh. Data can
 * arrive through setData before or after the view exists: it is kept in list, and initData hands
 * it to the adapter once the adapter is created.
 */
package com.torvero.shaoerzhibo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.CityChoiceAdapter;
import com.torvero.shaoerzhibo.bean.Address;

import java.util.ArrayList;
import java.util.List;

public class CityFragment extends BaseFragment {
    private ListView listview;
    private CityChoiceAdapter cityChoiceAdapter;
    /**
     * Created up front and never replaced, so setData works before initData runs and the click
     * handler always reads the current entries.
     */
    private List<Address>list = new ArrayList<>();
    private ProvinceFragment.CityRefresh cityRefresh;

    public void setCityRefresh(ProvinceFragment.CityRefresh cityRefresh) {
        this.cityRefresh = cityRefresh;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_city_choice);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        listview = (ListView) baseV.findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        cityChoiceAdapter = new CityChoiceAdapter(fActivity);
        listview.setAdapter(cityChoiceAdapter);
        cityChoiceAdapter.setData(list);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // There is no null check, so setCityRefresh must be called before any row can be
                // tapped. The callback gets the entry's id, the constant 2 and its name.
                cityRefresh.cityRefresh(list.get(position).getId(),2,list.get(position).getName());
            }
        });
        if (list.size()>0){
            cityChoiceAdapter.setData(list);
        }

    }
    /**
     * Copies into the fragment's own list instead of keeping the caller's, so later changes to the
     * passed list are not seen here. Until the adapter exists, the data just waits in list.
     */
    public void setData(List<Address>list){
        this.list.clear();
        this.list.addAll(list);
        if (cityChoiceAdapter!=null){
            cityChoiceAdapter.setData(this.list);
        }
    }
}
