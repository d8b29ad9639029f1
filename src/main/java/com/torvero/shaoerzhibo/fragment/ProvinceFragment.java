/*
 * Shows a list of Address entries to choose from and reports the tapped one to a CityRefresh
 * listener. Data may arrive through setData before or after the view exists. It is copied into the
 * fragment's own list and given to the adapter either at once or when initData runs.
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

public class ProvinceFragment extends BaseFragment {

    private ListView listview;
    private CityChoiceAdapter cityChoiceAdapter;
    /**
     * Owned by the fragment and filled by copying, so clearing or changing the caller's list later
     * does not affect it.
     */
    private List<Address>list=new ArrayList<>();
    private CityRefresh cityRefresh;
    public void setCityRefresh(CityRefresh cityRefresh) {
        this.cityRefresh = cityRefresh;
    }
    /**
     * Receives the chosen entry's id, a type value and its name as the title.
     */
    public interface CityRefresh{
        void cityRefresh(String p_id,int type,String title);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped entry's id, the fixed type 1 and its name. CityRefresh must be
                // set before any tap.
                cityRefresh.cityRefresh(list.get(position).getId(),1,list.get(position).getName());


            }
        });
        if (list.size()>0){
            cityChoiceAdapter.setData(list);
        }
    }

    public void setData(List<Address>list){
        this.list.clear();
        this.list.addAll(list);
        // Before initData the adapter is null, so the data is only stored here and bound when
        // initData runs.
        if (cityChoiceAdapter!=null){
            cityChoiceAdapter.setData(this.list);
        }

    }
}
