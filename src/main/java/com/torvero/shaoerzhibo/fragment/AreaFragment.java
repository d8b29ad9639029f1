/*
 * Shows Address entries in a ListView and reports the tapped one through a
 * ProvinceFragment.CityRefresh callback with level 3. Data can arrive through setData before or
 * after the view exists. The list field holds it either way, and initData binds whatever it holds
 * once the adapter is created.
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

public class AreaFragment extends BaseFragment {

    private ListView listview;
    /**
     * Owned by this fragment: setData copies entries into it rather than keeping the caller's
     * list.
     */
    private List<Address> list=new ArrayList<>();
    private CityChoiceAdapter cityChoiceAdapter;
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
        listview=(ListView)baseV.findViewById(R.id.listview);

    }

    @Override
    protected void initData() {
        cityChoiceAdapter=new CityChoiceAdapter(fActivity);
        listview.setAdapter(cityChoiceAdapter);
        cityChoiceAdapter.setData(list);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // There is no null check on the callback, so setCityRefresh must be called before
                // any item can be tapped. The call passes the entry's id, the level 3 and the
                // entry's name.
                cityRefresh.cityRefresh(list.get(position).getId(),3,list.get(position).getName());
            }
        });
        if(list.size()>0){
            cityChoiceAdapter.setData(list);
        }

    }


    public void setData(List<Address> addresses){
        list.clear();
        list.addAll(addresses);
        // The adapter is null until initData runs, which binds the copied list at that point.
        if(cityChoiceAdapter!=null){
            cityChoiceAdapter.setData(list);
        }

    }
}
