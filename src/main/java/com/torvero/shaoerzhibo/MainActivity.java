/*
 * Main screen with five bottom tabs: tab 0 shows an in-layout home page, and the others swap
 * fragments in and out of one container. The home page's ViewPager holds seven category fragments
 * linked to a row of generated tabs. initData first sends users without a stored UID to the login
 * page; otherwise it builds the pages, registers message and connection callbacks, starts location
 * and requests the unread count. Both network replies come back to onRefresh by task id: 1 stores
 * the city id, and 2 updates the unread badge on radioHome4 and in FindFragment.
 */
package com.torvero.shaoerzhibo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.Receiver.MyConnectionStatusListener;
import com.torvero.shaoerzhibo.Receiver.MyReceiveMessageListener;
import com.torvero.shaoerzhibo.activity.SearchActivity;
import com.torvero.shaoerzhibo.fragment.FindFragment;
import com.torvero.shaoerzhibo.fragment.HomeCommunityFragment;
import com.torvero.shaoerzhibo.fragment.HomeDirectSeedingFragment;
import com.torvero.shaoerzhibo.fragment.HomeEventFragment;
import com.torvero.shaoerzhibo.fragment.HomeJuvenileRedFragment;
import com.torvero.shaoerzhibo.fragment.HomeLocalFragment;
import com.torvero.shaoerzhibo.fragment.HomeRecommendFragment;
import com.torvero.shaoerzhibo.fragment.HomeSelfieFragment;
import com.torvero.shaoerzhibo.fragment.IWantToLiveFragment;
import com.torvero.shaoerzhibo.fragment.IWantToSelfTimeFragment;
import com.torvero.shaoerzhibo.fragment.MineFragment;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.MyBDLocation;
import com.torvero.shaoerzhibo.view.TabRadioButton;

import org.xutils.http.RequestParams;

/**
 * 主界面：首页、直播、拍摄、发现、我的五个底部标签
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, MyReceiveMessageListener.Count {
    /**
     * Public and static, so readable without an instance. CityName holds a placeholder until
     * location succeeds, and CityId stays empty until task 1 returns code 200.
     */
    public static String CityId = "";
    public static String CityName = "暂未获取到当前城市";
    public static TabRadioButton radioHome4;
    /**
     * Last unread count from task 2, exposed through getCount.
     */
    private static int count = 0;

    /**
     * The order must match homeFragments, since tab i + 1 drives page i.
     */
    private static final String[] HOME_TITLES = {"推荐", "本地", "直播", "自拍", "赛事", "少年红", "社区"};
    private Fragment[] homeFragments;
    private Fragment[] tabFragments;
    private Fragment shown;
    private View homePage;
    private ViewPager pager;
    private RadioGroup homeTabs;

    public static int getCount() {
        return count;
    }

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        homePage = findViewById(R.id.home_page);
        pager = (ViewPager) findViewById(R.id.viewPager);
        homeTabs = (RadioGroup) findViewById(R.id.home_tabs);
        radioHome4 = (TabRadioButton) findViewById(R.id.radioHome4);
        ((RadioGroup) findViewById(R.id.main_tabs)).setOnCheckedChangeListener(this);
        findViewById(R.id.ll_seach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new android.content.Intent(context, SearchActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        if (ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, "").equals("")) {
            // openLogin(true) finishes this activity; returning skips building the pages and
            // starting requests.
            openLogin(true);
            return;
        }
        HomeCommunityFragment community = new HomeCommunityFragment();
        community.setFragmentActivity(this);
        homeFragments = new Fragment[]{new HomeRecommendFragment(), new HomeLocalFragment(), new HomeDirectSeedingFragment(),
                new HomeSelfieFragment(), new HomeEventFragment(), new HomeJuvenileRedFragment(), community};
        for (int i = 0; i < HOME_TITLES.length; i++) {
            RadioButton tab = new RadioButton(context);
            // Ids start at 1, so tab id minus one is the page index, e.g. the fourth title gets id
            // 4 and opens page 3.
            tab.setId(i + 1);
            tab.setText(HOME_TITLES[i]);
            tab.setButtonDrawable(null);
            tab.setPadding(20, 10, 20, 10);
            homeTabs.addView(tab);
        }
        // The tab listener and the pager listener update each other. The exchange stops after one
        // round, because checking an already checked button fires no change and selecting the
        // current page again fires no page change.
        homeTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                pager.setCurrentItem(checkedId - 1);
            }
        });
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return homeFragments[position];
            }

            @Override
            public int getCount() {
                return homeFragments.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                homeTabs.check(position + 1);
            }
        });
        // Selects the first title, which through the listener shows page 0.
        homeTabs.check(1);
        FindFragment find = new FindFragment();
        find.setFragmentActivity(this);
        // Indexed by the child position of the bottom tabs; slot 0 is null because the home tab
        // shows homePage instead of a fragment.
        tabFragments = new Fragment[]{null, new IWantToLiveFragment(), new IWantToSelfTimeFragment(), find, new MineFragment()};
        // Registers this as the callback whose setcount reloads the unread count.
        MyReceiveMessageListener.setCount(this);
        // Any call from the connection listener finishes every open activity and opens the login
        // page.
        MyConnectionStatusListener.setCount(new MyReceiveMessageListener.Count() {
            @Override
            public void setcount(int i) {
                clearAllActivitys();
                openLogin(true);
            }
        });
        MyBDLocation location = new MyBDLocation(this);
        location.setLocationStatus(new MyBDLocation.LocationStatus() {
            @Override
            public void LocationSuccess(BDLocation bdLocation) {
                // The city name is posted under task 1, and onRefresh stores the reply as CityId.
                CityName = bdLocation.getCity();
                RequestParams params = new RequestParams("https://www.app.example/Api/User/getAddressID");
                params.addBodyParameter("name", CityName);
                new HttpUtil(context, MainActivity.this, 1, false).HttpPost(params);
            }

            @Override
            public void LocationFail(BDLocation bdLocation) {
            }
        });
        location.start();
        gethttpcount();
    }

    /**
     * 未读消息数
     */
    public void gethttpcount() {
        RequestParams params = new RequestParams("https://www.app.example/Api/User/UnreadNewsCount");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        new HttpUtil(context, this, 2, false).HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        // Reads params[0] as the code and params[2] as the data; non-positive task ids and codes
        // other than 200 are ignored. For example, task 2 with data 3 sets count to 3, shows 3 on
        // radioHome4 and passes 3 to FindFragment.setCount(2, ...).
        if (taskId < 1) {
            return;
        }
        code = (String) params[0];
        data = (String) params[2];
        if (!code.equals("200")) {
            return;
        }
        if (taskId == 1) {
            CityId = data;
        } else {
            count = Integer.parseInt(data);
            radioHome4.setNum(count);
            FindFragment.setCount(2, count);
        }
    }

    @Override
    public void setcount(int i) {
        gethttpcount();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Uses the child position, not the id, so the index lines up with tabFragments whatever
        // ids the layout gives.
        int index = group.indexOfChild(findViewById(checkedId));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown != null) {
            // Fragments are added once and then only hidden and shown, so each keeps its state
            // across tab switches.
            transaction.hide(shown);
        }
        shown = tabFragments[index];
        homePage.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        if (shown != null) {
            if (!shown.isAdded()) {
                transaction.add(R.id.fragment, shown);
            }
            transaction.show(shown);
        }
        // Allows the commit even after the activity state has been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 打开发现页的消息通知
     */
    public void showNews() {
        radioHome4.setChecked(true);
        // setChecked triggers onCheckedChanged, whose commit is asynchronous. Running pending
        // transactions here adds FindFragment before showFragment is called on it.
        getSupportFragmentManager().executePendingTransactions();
        ((FindFragment) tabFragments[3]).showFragment(1);
    }

    @Override
    protected void setActionBarDetail() {
        // The shared action bar from BaseActivity is hidden on this screen.
        actionBarView.setVisibility(View.GONE);
    }
}
