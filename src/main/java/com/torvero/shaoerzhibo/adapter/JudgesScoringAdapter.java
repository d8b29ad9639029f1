/*
 * Backs a list of judges-scoring rows, each showing scores, a rank and a 10-cell GridView for
 * picking a score. Per-row picking state lives in two lists kept in step with list, index for
 * index. listfenshu holds the picked score as text, with "0" meaning nothing picked. lists holds
 * ten JudgesScoringis flags per row. setData and addData grow all three together. A grid tap
 * stores the cell's score and marks only that flag. Taps on the public or expert scores report the
 * position through AdapterRefresh.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.JudgesScoring;
import com.torvero.shaoerzhibo.bean.JudgesScoringis;
import com.torvero.shaoerzhibo.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class JudgesScoringAdapter extends BaseAdapter {

    private Context context;
    private List<JudgesScoring> list;
    /**
     * Element i holds the ten cell flags for row i; each grid adapter is built over one of these
     * inner lists.
     */
    private List<List<JudgesScoringis>> lists;
    /**
     * This is overwritten on every getView, so it refers only to the grid adapter of the last row
     * bound.
     */
    private JudgesScoringgridviewAdapter adapter;

    /**
     * Element i is the score picked for row i, as text; getListfenshu returns this same list.
     */
    public List<String> listfenshu;

    private AdapterRefresh adapterRefresh;

    public void setAdapterRefresh(AdapterRefresh adapterRefresh) {
        this.adapterRefresh = adapterRefresh;
    }

    public List<List<JudgesScoringis>> getLists() {
        return lists;
    }

    public List<JudgesScoring> getList() {
        return list;
    }

    /**
     * All three lists are cleared before refilling so their indices stay aligned. Each new row
     * then gets a "0" score and ten false flags. A null argument leaves everything empty.
     */
    public synchronized void setData(List<JudgesScoring> mList) {
        list.clear();
        listfenshu.clear();
        lists.clear();
        notifyDataSetChanged();
        if (mList != null) {
            list.addAll(mList);


            for (int i = 0; i < list.size(); i++) {
                listfenshu.add("0");
            }

            for (int i = 0; i < list.size(); i++) {
                List<JudgesScoringis> flags = new ArrayList<>();

                for (int j = 0; j < 10; j++) {
                    JudgesScoringis bean = new JudgesScoringis();
                    bean.is = false;
                    flags.add(bean);
                }

                lists.add(flags);
            }


        }
        notifyDataSetChanged();
    }

    /**
     * Entries are appended only for the new items, keeping indices aligned. For example, 5
     * existing rows plus 3 new ones get "0" and fresh flags at indices 5 to 7.
     */
    public void addData(List<JudgesScoring> mList) {
        if (mList != null) {
            list.addAll(mList);

            for (int i = 0; i < mList.size(); i++) {
                listfenshu.add("0");
            }

            for (int i = 0; i < mList.size(); i++) {
                List<JudgesScoringis> flags = new ArrayList<>();

                for (int j = 0; j < 10; j++) {
                    JudgesScoringis bean = new JudgesScoringis();
                    bean.is = false;
                    flags.add(bean);
                }

                lists.add(flags);
            }
            notifyDataSetChanged();
        }
    }


    public JudgesScoringAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        listfenshu = new ArrayList<>();
        lists = new ArrayList<>();



    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_judges_scoring, null);
        }

        // The holder is created lazily the first time a row view has no tag.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.roundImageView = (RoundImageView) view.findViewById(R.id.roundImageView);

            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_Public = (TextView) view.findViewById(R.id.tv_Public);
            holder.tv_The_judges = (TextView) view.findViewById(R.id.tv_The_judges);
            holder.tv_expert = (TextView) view.findViewById(R.id.tv_expert);
            holder.tv_ranking = (TextView) view.findViewById(R.id.tv_ranking);
            holder.gridview = (GridView) view.findViewById(R.id.gridview);

            view.setTag(holder);
        }

        // getHeadphoto() returns an object that carries both the avatar URL and the nickname. The
        // URL is cached in the tag to skip repeated loads.
        if(!list.get(position).getHeadphoto().getHeadphoto().equals(holder.roundImageView.getTag())) {
            ImageLoader.getInstance().displayImage(list.get(position).getHeadphoto().getHeadphoto(), holder.roundImageView);
            holder.roundImageView.setTag(list.get(position).getHeadphoto().getHeadphoto());
        }

        // Appending "" turns the value into text, so setText receives a CharSequence.
        holder.tv_Public.setText(list.get(position).getPu_avg()+"");
        holder.tv_expert.setText(list.get(position).getEx_avg()+"");
        holder.tv_The_judges.setText("评为总分："+list.get(position).getJury());
        holder.tv_name.setText(list.get(position).getHeadphoto().getNickname());
        holder.tv_ranking.setText("分数排名：" + list.get(position).getRank());





        // A new grid adapter is built on every bind over this row's flag list, so the grid always
        // reflects the current flags.
        adapter = new JudgesScoringgridviewAdapter(context, lists.get(position));
        holder.gridview.setAdapter(adapter);
        // The listener captures this row's position. The tapped cell's index is passed in as cell.
        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int cell, long l) {
                // The int overload of remove drops the entry at this index, and the add puts the
                // new score back at the same index. Tapping cell 4 stores "5".
                listfenshu.remove(position);
                listfenshu.add(position, (cell + 1) + "");

                // The tapped flag is set and the loop clears the other nine, so at most one cell
                // per row is marked.
                lists.get(position).get(cell).is = true;


                for (int j = 0; j < 10; j++) {
                    if (cell != j) {
                        lists.get(position).get(j).is = false;
                    }
                }
                // The refresh rebinds rows, which rebuilds each grid adapter from the updated
                // flags.
                notifyDataSetChanged();
            }
        });

        // The listener is replaced on each bind, so the reported position always matches the row
        // currently shown.
        holder.tv_Public.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1公共评分,2专家评分
                if(adapterRefresh!=null){

                    adapterRefresh.onRefreshAdapter(position,1);

                }


            }
        });
        // The expert score follows the same pattern, reporting state 2 for this row.
        holder.tv_expert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1公共评分,2专家评分
                if(adapterRefresh!=null){

                    adapterRefresh.onRefreshAdapter(position,2);

                }

            }
        });

        return view;
    }

    /**
     * Caches the row's views in the view tag so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        private RoundImageView roundImageView;
        private TextView tv_name;
        private TextView tv_Public;
        private TextView tv_The_judges;
        private TextView tv_expert;
        private TextView tv_ranking;
        private GridView gridview;
    }

    /**
     * Returns the same live list as the public listfenshu field.
     */
    public List<String> getListfenshu() {
        return listfenshu;
    }
}
