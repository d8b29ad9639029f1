/*
 * Builds the community tab of the home screen: an auto-rotating banner pager with page dots, a
 * "my" and a "more" tab that swap two child fragments, and a dropdown for choosing which joined
 * community the "my" list shows. Banners and the joined-community list come from two POST
 * requests, and both replies arrive in onRefresh(int, Object...), told apart by task id. The
 * joined list is kept in list1, and isposition1 points at the selected entry; the release button,
 * the dropdown and the "my" child fragment all read it. Pull-to-refresh and load-more are passed
 * on to whichever child fragment isfrag marks as showing.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.BannerDetailsActivity;
import com.torvero.shaoerzhibo.activity.ReleaseActivity;
import com.torvero.shaoerzhibo.adapter.RecommendSortAdapter;
import com.torvero.shaoerzhibo.bean.MyCommunity;
import com.torvero.shaoerzhibo.bean.RecommendedMap;
import com.torvero.shaoerzhibo.bean.TypeSelection;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

/**
 * 描述：首页 社群
 */

public class HomeCommunityFragment extends BaseFragment implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener,
AdapterRefresh,RefreshData{
    /**
     * Banner pager; its page index is shared with the rotation thread through the field i.
     */
    private ViewPager viewPager;
    private GuideAdapter guideAdapter;
    /**
     * Page-indicator dots; onPageSelected maps pages 0 to 5 onto them, so only six banners get a
     * dot.
     */
    private RadioButton radiobutton1,radiobutton2,radiobutton3,radiobutton4,radiobutton5,radiobutton6;
    private LinearLayout ll_myshequn;
    private TextView tv_more,tv_my;
    private ImageView imageview1;
    ImageView iv_fabu;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private HttpUtil httpUtil;
    private Gson gson;

    /*fragment切换*/
    private MoreCommunityFragment moreCommunityFragment;//更多
    private MyCommunityFragment myCommunityFragment;//我的
    private FragmentActivity fragmentActivity;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    /**
     * Which child fragment is showing: 0 is the "my" list and 1 is the "more" list; the tab
     * handlers and refresh delegation branch on it.
     */
    private int isfrag = 0;

    /**
     * Underline indicators under the "my" and "more" tabs; exactly one is visible at a time.
     */
    private View view1,view2;

    private int[] images = {
            R.mipmap.new_feature_1_iphone6,R.mipmap.new_feature_2_iphone6,
            R.mipmap.new_feature_3_iphone6,R.mipmap.new_feature_3_iphone6,R.mipmap.new_feature_3_iphone6
    };
    /**
     * Static, so it is shared by every instance of this fragment; onResume sets it and onStop
     * clears it to pause rotation without ending the thread.
     */
    private static boolean islunbo=true;//是否轮播
    private Thread lunboThread;//轮播线程，视图销毁时结束
    /**
     * Guards the first network load so that initData and lazyLoad together trigger it only once.
     */
    private boolean isstart = false;
    /**
     * Next banner page to show; the rotation thread advances it, and onPageSelected resets it when
     * the user swipes.
     */
    private int i = 0;
    /**
     * Created with no explicit Looper, so it runs on the thread that built the fragment and can
     * touch the ViewPager; msg.what carries the page index.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(msg.what);
        }

    };

    //设置Activity
    public void setFragmentActivity(FragmentActivity fragmentActivity){
        // Must be called before showFragment runs, because showFragment gets its FragmentManager
        // from this activity.
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id has to be set before the base class inflates the view in its own
        // onCreateView.
        setViewLayoutId(R.layout.fragment_home_community);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // All lookups go through baseV, the root view inflated by the base class.
        pullToRefreshLayout = (PullToRefreshLayout) baseV.findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = (PullableScrollView) baseV.findViewById(R.id.pullableScrollView);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Pull-down must be enabled on the scroll view, or the surrounding PullToRefreshLayout
        // never starts a refresh.
        pullableScrollView.setCanPulldown(true);
        viewPager = (ViewPager) baseV.findViewById(R.id.viewPager);
        radiobutton1 = (RadioButton) baseV.findViewById(R.id.radiobutton1);
        radiobutton2 = (RadioButton) baseV.findViewById(R.id.radiobutton2);
        radiobutton3 = (RadioButton) baseV.findViewById(R.id.radiobutton3);
        radiobutton4 = (RadioButton) baseV.findViewById(R.id.radiobutton4);
        radiobutton5 = (RadioButton) baseV.findViewById(R.id.radiobutton5);
        radiobutton6 = (RadioButton) baseV.findViewById(R.id.radiobutton6);
        ll_myshequn = (LinearLayout) baseV.findViewById(R.id.ll_myshequn);
        imageview1 = (ImageView) baseV.findViewById(R.id.imageview1);
        iv_fabu = (ImageView) baseV.findViewById(R.id.iv_fabu);
        tv_my = (TextView) baseV.findViewById(R.id.tv_my);
        tv_more = (TextView) baseV.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
        ll_myshequn.setOnClickListener(this);
        iv_fabu.setOnClickListener(this);
        view1 = baseV.findViewById(R.id.view1);
        view2 = baseV.findViewById(R.id.view2);
        radiobutton1.setOnClickListener(this);
        radiobutton2.setOnClickListener(this);
        radiobutton3.setOnClickListener(this);
        radiobutton4.setOnClickListener(this);
        radiobutton5.setOnClickListener(this);
        radiobutton6.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        gson = new Gson();
        // Both child fragments get the same scroll view and refresh layout, so they can end the
        // refresh that this fragment starts.
        moreCommunityFragment = new MoreCommunityFragment();
        moreCommunityFragment.setPullableScrollView(pullableScrollView);
        moreCommunityFragment.setPullToRefreshLayout(pullToRefreshLayout);
        myCommunityFragment = new MyCommunityFragment();
        myCommunityFragment.setPullableScrollView(pullableScrollView);
        myCommunityFragment.setPullToRefreshLayout(pullToRefreshLayout);
        // Only the "more" fragment gets callbacks back into this class: onRefreshAdapter to reload
        // the joined list, and Refreshdata when a community is joined.
        moreCommunityFragment.setAdapterRefresh(this);
        moreCommunityFragment.setRefreshData(this);
        /*加载轮播图*/
        guideAdapter = new GuideAdapter();
        viewPager.setAdapter(guideAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Syncing i with a manual swipe makes the next automatic step continue from the
                // page the user chose.
                i = position;
                switch (position) {
                    case 0:
                        radiobutton1.setChecked(true);
                        break;
                    case 1:
                        radiobutton2.setChecked(true);
                        break;
                    case 2:
                        radiobutton3.setChecked(true);
                        break;
                    case 3:
                        radiobutton4.setChecked(true);
                        break;
                    case 4:
                        radiobutton5.setChecked(true);
                        break;
                    case 5:
                        radiobutton6.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Loads at once if the fragment is already visible when its data is set up; otherwise
        // lazyLoad does the first load when the fragment becomes visible.
        if (isVisible&&!isstart) {
            gethttp();
            getCommunity();
            showFragment(0);
            isstart=true;
        }
        // The rotation thread posts the current index, advances it, and wraps to 0 once it reaches
        // the banner count; for example, with 3 banners it shows pages 0, 1, 2, 0 and so on, every
        // 10 seconds.
        islunbo=true;
        lunboThread=new Thread(new Runnable() {
            @Override
            public void run() {
                // While islunbo is false the loop posts nothing and only sleeps, so rotation
                // resumes within one sleep period once the flag is set again.
                while (true) {
                    if (islunbo){
                    Message message = new Message();
                    message.what = i;
                    handler.sendMessage(message);
                    i++;
                    if (i==guideAdapter.getCount()){
                        i=0;
                    }
                    }
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        return;//视图销毁时结束轮播
                    }
                }
            }
        });
        lunboThread.start();

    }

    /*获取我已参加社群*/
    public void getCommunity(){
        // Each request replaces the shared httpUtil field; the Task id given here is what routes
        // the reply in onRefresh.
        httpUtil=new HttpUtil(getActivity(),this,Task.MyCommunity,true);
        RequestParams params=new RequestParams("https://www.community-api.example/Api/Match/my_community");
        // The stored user id defaults to "" when none is saved; only the first page of joined
        // communities is requested.
        params.addBodyParameter("user_id",ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID,""));
        params.addBodyParameter("page","1");
        httpUtil.HttpPost(params);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // isinit must be true so that the views and child fragments from initView and initData
        // exist before loading.
        if (!isstart&&isinit) {
            gethttp();
            getCommunity();
            showFragment(0);
            isstart=true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts banner rotation when the fragment comes back to the foreground.
        islunbo=true;
    }

    @Override
    public void onStop() {
        super.onStop();
        islunbo=false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the rotation thread started in initData; it assumes initData has run, so
        // lunboThread is set.
        lunboThread.interrupt();
    }

    //切换fragment
    public void showFragment(int fragment){
        // isfrag is updated even for values other than 0 or 1, which open a transaction but never
        // commit it.
        isfrag = fragment;
        // The children are placed in the activity's fragment manager into community_frameLayout,
        // and each is added only once and then shown or hidden.
        fragmentManager = fragmentActivity.getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (fragment){
            case 0:
                if(!myCommunityFragment.isAdded()){
                    fragmentTransaction.add(R.id.community_frameLayout,myCommunityFragment);
                }
                fragmentTransaction.show(myCommunityFragment);
                fragmentTransaction.hide(moreCommunityFragment);
                // commitAllowingStateLoss lets the switch go through even after the activity has
                // saved its state, at the risk of that change being lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case 1:
                if(!moreCommunityFragment.isAdded()){
                    fragmentTransaction.add(R.id.community_frameLayout,moreCommunityFragment);
                }
                fragmentTransaction.hide(myCommunityFragment);
                fragmentTransaction.show(moreCommunityFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_fabu:
                //发布
                if (list1.size()>0){
                    Intent releaseIntent=new Intent(fActivity, ReleaseActivity.class);
                    releaseIntent.putExtra("community_id",list1.get(isposition1).getId());
                    startActivity(releaseIntent);
                }
                break;
            case R.id.ll_myshequn://我的社群
                // On the "my" tab this toggles the dropdown; a null popupWindow means it is
                // closed. Anywhere else it switches to the "my" tab.
                if (isfrag==0) {
                    if (popupWindow == null) {
                        // The full-height backdrop window is shown first, so the list window shown
                        // next sits over it; both are half the width that DensityUtil.getWidth
                        // returns.
                        initPopuptWindow1();
                        initPopuptWindow();
                        imageview1.setImageResource(R.mipmap.sort2);
                    }else{
                        popupWindow.dismiss();
                        if (popupWindow1!=null){
                            popupWindow1.dismiss();
                        }
                        // Nulling both fields marks the dropdown as closed, so the next click
                        // builds fresh windows.
                        popupWindow=null;
                        popupWindow1=null;
                        imageview1.setImageResource(R.mipmap.sort1);
                    }
                }else{
                    iv_fabu.setVisibility(View.VISIBLE);
                    showFragment(0);
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                    tv_my.setTextColor(fActivity.getResources().getColor(R.color.red));
                    tv_more.setTextColor(fActivity.getResources().getColor(R.color.black));
                }
                break;
            case R.id.tv_more://更多社群
                // Does nothing if "more" is already showing; the release button is hidden because
                // posting needs a "my" community.
                if (isfrag!=1) {
                    iv_fabu.setVisibility(View.GONE);
                    showFragment(1);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.VISIBLE);
                    tv_my.setTextColor(fActivity.getResources().getColor(R.color.black));
                    tv_more.setTextColor(fActivity.getResources().getColor(R.color.red));
                }
                break;
        }
    }

    ListView listView;
    PopupWindow popupWindow,popupWindow1;
    View popupWindow_view,popupWindow_view1;
    RecommendSortAdapter recommendSortAdapter;
    /**
     * Joined communities as id and title pairs; the MyCommunity reply rebuilds it, and Refreshdata
     * appends to it.
     */
    private List<TypeSelection> list1=new ArrayList<>();
    /**
     * Index into list1 of the selected community; it is passed to the adapter to mark the current
     * choice.
     */
    private int isposition1;
    /*选择排序*/
    protected void initPopuptWindow() {
        popupWindow_view = LayoutInflater.from(fActivity).inflate(
                R.layout.popupwindow_sorts, null, false);
        listView= (ListView) popupWindow_view.findViewById(R.id.listview);
        // The adapter gets list1 itself and the current index, so it reflects whatever list1 holds
        // when the dropdown opens.
        recommendSortAdapter=new RecommendSortAdapter(list1,fActivity,isposition1);
        listView.setAdapter(recommendSortAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking an entry records the choice, closes both windows, and loads page 1 of
                // that community into the "my" fragment.
                recommendSortAdapter.seclect(position);
                isposition1=position;
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
                if (popupWindow1!=null){
                    popupWindow1.dismiss();
                }
                popupWindow=null;
                popupWindow1=null;
                imageview1.setImageResource(R.mipmap.sort1);
                myCommunityFragment.getData(list1.get(position).getId(),1);
                tv_my.setText(list1.get(position).getType());
            }
        });

        // The last argument makes the window focusable, so a touch outside dismisses it and the
        // dismiss listener below also closes the backdrop.
        popupWindow=new PopupWindow(popupWindow_view, DensityUtil.getWidth(getContext())/2,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Below API 24 the window drops down under the header; from API 24 on, it is placed at an
        // absolute screen position. Example: a header whose top is at y 300 and whose height is
        // 120 puts the window at x 0, y 420.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(ll_myshequn);
        } else {
            int[] location = new int[2];
            ll_myshequn.getLocationOnScreen(location);
            int y = location[1];
            popupWindow.showAtLocation(ll_myshequn, Gravity.NO_GRAVITY, 0, ll_myshequn.getHeight()+y);
        }

        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow!=null&&popupWindow.isShowing()){
                    if (popupWindow!=null){
                        popupWindow.dismiss();
                    }
                    if (popupWindow1!=null){
                        popupWindow1.dismiss();
                    }
                    popupWindow=null;
                    popupWindow1=null;
                    imageview1.setImageResource(R.mipmap.sort1);
                }
                // Returning false lets the touch continue to the list, so item clicks still work
                // after the windows close.
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs whichever way the list window closes, and closes the backdrop with it;
                // dismissing an already closed window here is harmless.
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
                if (popupWindow1!=null){
                    popupWindow1.dismiss();
                }
                popupWindow=null;
                popupWindow1=null;
                imageview1.setImageResource(R.mipmap.sort1);
            }
        });

    }
    public void initPopuptWindow1() {
        popupWindow_view1 = LayoutInflater.from(fActivity).inflate(
                R.layout.popupwindow_sort1, null, false);
                // Tapping the dimmed backdrop closes both windows and resets the arrow icon.
                popupWindow_view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow!=null){
                            popupWindow.dismiss();
                        }
                        if (popupWindow1!=null){
                            popupWindow1.dismiss();
                        }
                        popupWindow=null;
                        popupWindow1=null;
                        imageview1.setImageResource(R.mipmap.sort1);
                    }
                });

        // MATCH_PARENT height makes the backdrop fill the area below the header, so it catches
        // taps outside the list.
        popupWindow1=new PopupWindow(popupWindow_view1, DensityUtil.getWidth(getContext())/2,ViewGroup.LayoutParams.MATCH_PARENT, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow1.showAsDropDown(ll_myshequn);
        } else {
            int[] location = new int[2];
            ll_myshequn.getLocationOnScreen(location);
            int y = location[1];
            popupWindow1.showAtLocation(ll_myshequn, Gravity.NO_GRAVITY, 0, ll_myshequn.getHeight()+y);
        }

    }

    /*获取banner列表*/
    private void gethttp() {
        httpUtil=new HttpUtil(fActivity,this,Task.HomeCommunityMap,true);
        // Fetches the banner list with no parameters; the reply is handled under
        // Task.HomeCommunityMap.
        RequestParams params=new RequestParams("https://www.community-api.example/Api/Match/group_banner");
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... obj) {
        // The reply is positional: obj[0] is the status code, obj[1] a message and obj[2] the JSON
        // data string, stored in fields of the base class.
        super.onRefresh(taskId, obj);
        switch (taskId){
            case Task.HomeCommunityMap:
                code=(String)obj[0];
                msg=(String)obj[1];
                data=(String)obj[2];
                if (code.equals("200")){
                    try {
                        // Each array element is turned back into a string and mapped onto
                        // RecommendedMap with Gson.
                        JSONArray jsonArray=new JSONArray(data);
                        List<RecommendedMap> mapList=new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RecommendedMap map=gson.fromJson(jsonArray.get(i).toString(),RecommendedMap.class);
                            mapList.add(map);
                        }
                        // An empty banner list leaves the current banners and dots as they are.
                        if (mapList.size()>0) {
                            displaysize(mapList.size());
                            guideAdapter.setLists(mapList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case Task.MyCommunity:
                code = (String) obj[0];
                msg=(String)obj[1];
                data=(String)obj[2];
                // The pull-down refresh ends before the status is checked, so it ends even on an
                // error reply.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")){
                    try {
                        JSONArray jsonArray=new JSONArray(data);
                        // list1 is cleared before parsing; if parsing fails partway, list1 keeps
                        // only the entries parsed so far.
                        list1.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MyCommunity bean=gson.fromJson(jsonArray.get(i).toString(),MyCommunity.class);
                            // Null Gson results are skipped, so list1 can be shorter than the JSON
                            // array.
                            if (bean!=null) {
                                TypeSelection typeSelection = new TypeSelection();
                                typeSelection.setType(bean.getTitle());
                                typeSelection.setId(bean.getId());
                                list1.add(typeSelection);
                            }
                        }
                        // A fresh list always selects its first community and loads page 1 of it.
                        if (list1.size()>0){
                            isposition1=0;
                            myCommunityFragment.getData(list1.get(0).getId(),1);
                            tv_my.setText(list1.get(0).getType());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("没有更多数据了");
                    }
                }else if (code.equals("201")){
                    showToast("你还没有添加社群");
                }else{
                    showToast(msg);
                }
                break;
        }
    }

    /*根据banner个数确定点的多少*/
    private void displaysize(int size){
        // Shows one dot per banner; a count of 0 or more than 6 matches no case and leaves the
        // dots unchanged.
        switch (size){
            case 1:
                radiobutton1.setVisibility(View.VISIBLE);
                radiobutton2.setVisibility(View.GONE);
                radiobutton3.setVisibility(View.GONE);
                radiobutton4.setVisibility(View.GONE);
                radiobutton5.setVisibility(View.GONE);
                radiobutton6.setVisibility(View.GONE);
                break;
            case 2:
                radiobutton1.setVisibility(View.VISIBLE);
                radiobutton2.setVisibility(View.VISIBLE);
                radiobutton3.setVisibility(View.GONE);
                radiobutton4.setVisibility(View.GONE);
                radiobutton5.setVisibility(View.GONE);
                radiobutton6.setVisibility(View.GONE);
                break;
            case 3:
                radiobutton1.setVisibility(View.VISIBLE);
                radiobutton2.setVisibility(View.VISIBLE);
                radiobutton3.setVisibility(View.VISIBLE);
                radiobutton4.setVisibility(View.GONE);
                radiobutton5.setVisibility(View.GONE);
                radiobutton6.setVisibility(View.GONE);
                break;
            case 4:
                radiobutton1.setVisibility(View.VISIBLE);
                radiobutton2.setVisibility(View.VISIBLE);
                radiobutton3.setVisibility(View.VISIBLE);
                radiobutton4.setVisibility(View.VISIBLE);
                radiobutton5.setVisibility(View.GONE);
                radiobutton6.setVisibility(View.GONE);
                break;
            case 5:
                radiobutton1.setVisibility(View.VISIBLE);
                radiobutton2.setVisibility(View.VISIBLE);
                radiobutton3.setVisibility(View.VISIBLE);
                radiobutton4.setVisibility(View.VISIBLE);
                radiobutton5.setVisibility(View.VISIBLE);
                radiobutton6.setVisibility(View.GONE);
                break;
            case 6:
                radiobutton1.setVisibility(View.VISIBLE);
                radiobutton2.setVisibility(View.VISIBLE);
                radiobutton3.setVisibility(View.VISIBLE);
                radiobutton4.setVisibility(View.VISIBLE);
                radiobutton5.setVisibility(View.VISIBLE);
                radiobutton6.setVisibility(View.VISIBLE);
                break;

        }
    }

    /*轮播图的适配器*/
    class GuideAdapter extends PagerAdapter {

        /**
         * The adapter keeps its own list; setLists copies entries into it, so later changes to the
         * caller's list do not reach the pager.
         */
        private List<RecommendedMap> lists = new ArrayList<>();

        public GuideAdapter() {
        }

        public List<RecommendedMap> getLists() {
            return lists;
        }

        public void setLists(List<RecommendedMap> lists) {
            // A null argument keeps the current contents, but observers are still notified.
            if (lists != null) {
                this.lists.clear();
                this.lists.addAll(lists);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            RelativeLayout relativeLayout = new RelativeLayout(container.getContext());
            ImageView photoView = new ImageView(container.getContext());
            photoView.setBackgroundColor(Color.WHITE);
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The view was just created, so its tag is still null and the image is always
            // requested; the tag then records the loaded URL.
            if (!lists.get(position).getImg_url().equals(photoView.getTag())) {
                ImageLoader.getInstance().displayImage(lists.get(position).getImg_url(), photoView);
                photoView.setTag(lists.get(position).getImg_url());
            }
            relativeLayout.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each page is a new RelativeLayout wrapper added to the container, and that wrapper
            // is the key returned to the pager.
            container.addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured at creation time, and the banner's introduce value is
                    // sent as the "url" extra.
                    Intent intent=new Intent(fActivity,BannerDetailsActivity.class);
                    intent.putExtra("url",lists.get(position).getIntroduce());
                    startActivity(intent);
                }
            });
            return relativeLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the wrapper that instantiateItem returned as the key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key is the page view itself, so identity comparison is enough.
            return view == object;
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down reloads the banners every time, reloads the joined list only while it is
        // empty, and then refreshes the child fragment that is showing.
        gethttp();
        if (list1.size()==0)
            getCommunity();
        if (isfrag==0){
            myCommunityFragment.onRefresh();
        }else
            if (isfrag==1)
            moreCommunityFragment.onRefresh();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more goes only to the child fragment that isfrag marks as showing.
        if (isfrag==0){
            myCommunityFragment.onLoadMore();
        }else
            if (isfrag==1)
            moreCommunityFragment.onLoadMore();
    }

    @Override
    public void onRefreshAdapter(int position, int taskid) {
        // Both arguments are ignored; the joined list is fetched again, which reselects its first
        // entry.
        getCommunity();
    }

    @Override
    public void Refreshdata(String id,String title) {
        /*从更多群添加群*/
        iv_fabu.setVisibility(View.VISIBLE);
        // Joining from the "more" list switches to the "my" tab and makes the new community the
        // current one.
        showFragment(0);
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.GONE);
        tv_my.setTextColor(fActivity.getResources().getColor(R.color.red));
        tv_more.setTextColor(fActivity.getResources().getColor(R.color.black));
        TypeSelection typeSelection=new TypeSelection();
        typeSelection.setId(id);
        typeSelection.setType(title);
        // Appended without checking for a duplicate id; for example, a list of 2 becomes 3, and
        // isposition1 becomes 2, so the new entry is selected.
        list1.add(typeSelection);
        isposition1=list1.size()-1;
        myCommunityFragment.getData(list1.get(isposition1).getId(),1);
        tv_my.setText(list1.get(isposition1).getType());

    }
}
