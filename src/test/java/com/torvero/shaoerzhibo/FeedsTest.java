/*
 * Exercises the home feeds and search through Robolectric against the test backend: the
 * recommended page with banners, sorting and paging, the city-bound local feed, the live and
 * selfie lists with their filter and sort popups, and search with its history and community tabs.
 * Tests act on views by id and poll with waitFor, because every list fills asynchronously. The
 * static helpers at the end carry the shared mechanics: finding a shown fragment once the main
 * looper is idled, picking a row of the latest popup, and faking pull gestures on a
 * PullToRefreshLayout. fragment, pullUp and pullDown are also used by DiscoverTest.
 */
package com.torvero.shaoerzhibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvero.shaoerzhibo.activity.AddressSelectionActivity;
import com.torvero.shaoerzhibo.activity.AdvanceNoticeActivity;
import com.torvero.shaoerzhibo.activity.BannerDetailsActivity;
import com.torvero.shaoerzhibo.activity.LivePreviewActivity;
import com.torvero.shaoerzhibo.activity.SearchActivity;
import com.torvero.shaoerzhibo.activity.SearchResultActivity;
import com.torvero.shaoerzhibo.activity.WatchDirectSeedingActivity;
import com.torvero.shaoerzhibo.bean.HomeDirectSeeding;
import com.torvero.shaoerzhibo.bean.HomeLocal;
import com.torvero.shaoerzhibo.bean.HomeRecommendation;
import com.torvero.shaoerzhibo.bean.SearchAutoData;
import com.torvero.shaoerzhibo.bean.SearchCommunity;
import com.torvero.shaoerzhibo.bean.Selfie;
import com.torvero.shaoerzhibo.bean.SortModel;
import com.torvero.shaoerzhibo.fragment.HomeDirectSeedingFragment;
import com.torvero.shaoerzhibo.fragment.HomeLocalFragment;
import com.torvero.shaoerzhibo.fragment.HomeRecommendFragment;
import com.torvero.shaoerzhibo.fragment.HomeSelfieFragment;
import com.torvero.shaoerzhibo.fragment.SearchCommunityFragment;
import com.torvero.shaoerzhibo.fragment.SearchComprehensiveFragment;
import com.torvero.shaoerzhibo.fragment.SearchDirectSeedingFragment;
import com.torvero.shaoerzhibo.fragment.SearchSelfieFragment;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.view.SideBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feeds (recommended, local, live, selfie) and search with its history. */
public class FeedsTest extends AppTest {

    @Test
    public void recommendedFeedShowsBannersSortsAndPages() {
        MainActivity main = login();
        View page = fragment(main, HomeRecommendFragment.class).getView();
        final ListView list = (ListView) page.findViewById(R.id.mylistview);
        final ViewPager banners = (ViewPager) page.findViewById(R.id.viewPager);
        // The list and the banner pager load separately, so each one is waited for on its own.
        waitFor(count(list, 10));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return banners.getAdapter().getCount() == 3;
            }
        });
        ((ViewGroup) banners.getChildAt(0)).getChildAt(0).performClick();
        // The banner click only records a start intent; launching it by hand is what lets the web
        // view be checked.
        Intent banner = nextStarted();
        assertEquals(BannerDetailsActivity.class.getName(), banner.getComponent().getClassName());
        BannerDetailsActivity details = launch(BannerDetailsActivity.class, banner);
        // The details page loads its HTML with loadDataWithBaseURL, which the shadow keeps so its
        // text can be searched.
        assertTrue(shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("少儿才艺大赛"));

        page.findViewById(R.id.rl_sort).performClick();
        // The wait checks the new first item rather than the count, which stays at 10 while only
        // the order changes.
        pick(2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                HomeRecommendation first = (HomeRecommendation) list.getAdapter().getItem(0);
                return first.getPlay() == 3 && "640".equals(first.getRecommendedSelf().getBrowse());
            }
        });
        assertEquals("按观看人数排序", text(page, R.id.tv_sort));
        pullUp(page);
        // Each page adds ten rows: 10 after the first load, 20 after one pull; the second pull
        // finds nothing more, shows the toast and leaves 20.
        waitFor(count(list, 20));
        pullUp(page);
        waitForToast("没有更多数据了");
        assertEquals(20, list.getAdapter().getCount());
    }

    @Test
    public void localFeedFollowsTheChosenCity() {
        MainActivity main = login();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // CityId is a static field that is filled once the city is known; waiting for it
                // first makes the local tab load the feed for 110100.
                return MainActivity.CityId.equals("110100");
            }
        });
        homeTab(main, 2);
        HomeLocalFragment local = fragment(main, HomeLocalFragment.class);
        final ListView list = (ListView) local.getView().findViewById(R.id.mylistview);
        waitFor(count(list, 10));
        // Beijing's feed: its third item is an article, not Shanghai's live room
        assertEquals(4, ((HomeLocal) list.getAdapter().getItem(2)).getPlay());

        AddressSelectionActivity cities = chooseCity(main, local, "上海市");
        // The chosen city's id goes back in the result intent's "bean" extra as a SortModel.
        assertEquals("310100", ((SortModel) shadowOf(cities).getResultIntent().getSerializableExtra("bean")).getId());
        // Six rows are Shanghai's feed, and they replace the ten rows of 110100.
        waitFor(count(list, 6));
        assertEquals("上海市", ((HomeLocal) list.getAdapter().getItem(0)).getLocalBroadcast().getAddress());
    }

    @Test
    public void choosingACityWithNothingLocalEmptiesTheFeed() {
        MainActivity main = login();
        homeTab(main, 2);
        HomeLocalFragment local = fragment(main, HomeLocalFragment.class);
        ListView list = (ListView) local.getView().findViewById(R.id.mylistview);
        waitFor(count(list, 10));
        chooseCity(main, local, "广州市");
        // The city has no local items, so the toast appears and the old ten rows must be cleared,
        // not kept.
        waitForToast("暂无数据");
        waitFor(count(list, 0));
    }

    @Test
    public void sideBarJumpsToTheFirstCityOfTheLetter() {
        AddressSelectionActivity cities = launch(AddressSelectionActivity.class);
        ListView list = (ListView) cities.findViewById(R.id.country_lvcountry);
        waitFor(count(list, 7));
        SideBar bar = (SideBar) cities.findViewById(R.id.sidrbar);
        // Each letter gets height / LETTERS.length pixels; 18.5 slots down puts the touch in the
        // middle of slot 18, away from its edges, and the assertion expects that slot to be "S". A
        // single ACTION_DOWN is enough for the bar to show the letter and move the list's
        // selection.
        float y = bar.getHeight() * (18.5f / SideBar.LETTERS.length);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("S", text(cities, R.id.dialog));
        assertEquals("上海市", ((SortModel) list.getItemAtPosition(list.getSelectedItemPosition())).getName());
    }

    @Test
    public void liveListFiltersSortsAndOpensPreviews() throws Exception {
        MainActivity main = login();
        homeTab(main, 3);
        final View page = fragment(main, HomeDirectSeedingFragment.class).getView();
        final ListView list = (ListView) page.findViewById(R.id.myListView);
        waitFor(count(list, 4));
        assertTrue(text(page, R.id.tv_Trailer).contains("明星主播安安"));
        page.findViewById(R.id.ll_sort).performClick();
        // Sort row 1 puts room 102 first; filter row 1 then narrows the list to 2 rooms led by
        // 103.
        pick(1);
        waitFor(firstRoom(list, "102"));
        page.findViewById(R.id.ll_screen).performClick();
        pick(1);
        waitFor(firstRoom(list, "103"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("普通", text(page, R.id.text1));
        list.performItemClick(null, 0, 0);
        Intent room = nextStarted();
        assertEquals(WatchDirectSeedingActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("103", ((HomeDirectSeeding.DataBean) room.getSerializableExtra("bean")).getRoom_id());

        page.findViewById(R.id.tv_Trailer).performClick();
        LivePreviewActivity previews = launch(LivePreviewActivity.class, nextStarted());
        ListView trailers = (ListView) previews.findViewById(R.id.pullableListView);
        waitFor(count(trailers, 10));
        // Binding port 0 gets a free port from the system; closing it at once leaves nothing
        // listening there, so routing HTTPS through it as a proxy makes the next request fail.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        pullUp(previews.findViewById(android.R.id.content));
        // The failed page adds no rows, so once the proxy points back at the running backend the
        // retry takes the list from 10 to 11.
        waitForToast("请求失败！");
        System.setProperty("https.proxyPort", String.valueOf(BackendServer.startTls()));
        pullUp(previews.findViewById(android.R.id.content));
        waitFor(count(trailers, 11));
        // Position 10 is the single row that the second page added.
        trailers.performItemClick(null, 10, 10);
        final WebView notice = (WebView) launch(AdvanceNoticeActivity.class, nextStarted()).findViewById(R.id.webView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The notice's HTML arrives after a request, so the test waits for any loaded data
                // before reading it.
                return shadowOf(notice).getLastLoadDataWithBaseURL() != null;
            }
        });
        assertTrue(shadowOf(notice).getLastLoadDataWithBaseURL().data.contains("北京赛区决赛全程直播"));
    }

    @Test
    public void selfieFeedFiltersAndSorts() {
        MainActivity main = login();
        homeTab(main, 4);
        View page = fragment(main, HomeSelfieFragment.class).getView();
        final ListView list = (ListView) page.findViewById(R.id.myListView);
        waitFor(count(list, 8));
        assertEquals("vid1005", ((Selfie) list.getAdapter().getItem(0)).getVideoid());
        page.findViewById(R.id.ll_screen).performClick();
        // Filter row 2 takes the 8 selfies down to 4; the later sort keeps that filter, which is
        // why the count is still 4 afterwards.
        pick(2);
        waitFor(count(list, 4));
        page.findViewById(R.id.ll_sort).performClick();
        pick(1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((Selfie) list.getAdapter().getItem(0)).getVideoid().equals("vid1007");
            }
        });
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("比赛拍", text(page, R.id.text1));
        page.findViewById(R.id.ll_sort).performClick();
        page.findViewById(R.id.ll_sort).performClick(); // the second tap closes the popups
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void closingTheMainScreenEndsTheBannerLoop() {
        // The baseline is taken before login, so loop threads already running are not counted
        // against this test.
        final int loops = bannerLoops();
        login();
        // A second main screen is built and destroyed; its banner loop must end with it, leaving
        // only the login's loop above the baseline.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return bannerLoops() == loops + 1; // the login's main screen is still open
            }
        });
    }

    @Test
    public void searchKeepsHistoryAndShowsEachTabAndJoinsACommunity() {
        MainActivity main = login();
        click(main, R.id.ll_seach);
        // The search box on the main screen only starts the search screen, which is launched from
        // the recorded intent.
        SearchActivity search = launch(SearchActivity.class, nextStarted());
        type(search, R.id.et_seach, "舞蹈");
        click(search, R.id.tv_seach);
        Intent results = nextStarted();
        assertEquals("舞蹈", results.getStringExtra("keyword"));
        // A new search screen shows the saved keyword first, so the history outlives the screen
        // that wrote it.
        SearchActivity again = launch(SearchActivity.class);
        assertEquals("舞蹈", ((SearchAutoData) ((GridView) again.findViewById(R.id.auto_gridview)).getAdapter().getItem(0)).getContent());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_clean).getVisibility());

        // The results screen gets the same intent, so every tab searches for the same keyword.
        SearchResultActivity result = launch(SearchResultActivity.class, results);
        waitFor(count(tab(result, SearchComprehensiveFragment.class), 2));
        click(result, R.id.radiobutton2);
        waitForToast("没有搜索到相关内容");
        assertEquals(0, tab(result, SearchDirectSeedingFragment.class).getAdapter().getCount());
        click(result, R.id.radiobutton3);
        waitFor(count(tab(result, SearchSelfieFragment.class), 1));
        click(result, R.id.radiobutton4);
        final ListView circles = tab(result, SearchCommunityFragment.class);
        waitFor(count(circles, 1));
        joinButton(circles).performClick();
        waitForToast("加入成功");
        // The is_join values this test sees are 1 after joining and 2 after leaving.
        assertEquals(1, ((SearchCommunity) circles.getAdapter().getItem(0)).getIs_join());
        assertEquals("已加入", joinButton(circles).getText().toString());
        joinButton(circles).performClick();
        // Leaving asks for confirmation; the state changes only after OK.
        confirm(R.id.btnOk);
        waitForToast("已退出社群");
        assertEquals(2, ((SearchCommunity) circles.getAdapter().getItem(0)).getIs_join());
    }

    /** A row reused for a joined circle offers to leave that circle, not to join the row's old one. */
    @Test
    public void aReusedCircleRowActsOnItsOwnCircle() {
        login();
        SearchResultActivity result = launch(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keyword", "爱好"));
        click(result, R.id.radiobutton4);
        ListView circles = tab(result, SearchCommunityFragment.class);
        waitFor(count(circles, 2));
        assertEquals(1, ((SearchCommunity) circles.getAdapter().getItem(0)).getIs_join());
        // getView binds item 0, a joined circle, into row 1's recycled view; the click must then
        // act on circle 0 and ask to leave it, as the confirm and toast show.
        circles.getAdapter().getView(0, row(circles, 1), circles).findViewById(R.id.tv_jiaru).performClick();
        confirm(R.id.btnOk);
        waitForToast("已退出社群");
    }

    @Test
    public void clearingTheHistoryAsksFirstAndEmptiesIt() {
        SearchActivity search = launch(SearchActivity.class);
        type(search, R.id.et_seach, "小雨");
        click(search, R.id.tv_seach);
        type(search, R.id.et_seach, "");
        GridView grid = (GridView) search.findViewById(R.id.auto_gridview);
        click(search, R.id.tv_clean);
        // The clear button only opens a dialog, so the entry is still there until OK is pressed.
        assertEquals(1, grid.getAdapter().getCount());
        confirm(R.id.btnOk);
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.GONE, search.findViewById(R.id.tv_clean).getVisibility());
        // A new screen showing 0 entries means the clearing also reached the stored history.
        GridView later = (GridView) launch(SearchActivity.class).findViewById(R.id.auto_gridview);
        assertEquals(0, later.getAdapter().getCount());
    }

    /** Opens the city list from the local page, picks the city and hands the answer back. */
    private static AddressSelectionActivity chooseCity(MainActivity main, HomeLocalFragment local, String name) {
        // The local page starts the city list for a result; that request is launched, and a row's
        // click sets the result.
        local.getView().findViewById(R.id.rl_address).performClick();
        Intent request = nextStarted();
        AddressSelectionActivity cities = launch(AddressSelectionActivity.class, request);
        ListView list = (ListView) cities.findViewById(R.id.country_lvcountry);
        waitFor(count(list, 7));
        // The loop starts at 1, so row 0 is never picked; there is no break, so every row with
        // that name is clicked.
        for (int i = 1; i < list.getCount(); i++) {
            if (((SortModel) list.getItemAtPosition(i)).getName().equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        // Robolectric does not pass a result back between activities by itself, so the result set
        // on the city screen is delivered to the main screen against the original request.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        return cities;
    }

    /** Threads running the recommended page's banner loop. */
    private static int bannerLoops() {
        // Each thread counts once: the break stops at the first frame from a nested or anonymous
        // class of HomeRecommendFragment, whatever its depth.
        int n = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(HomeRecommendFragment.class.getName() + "$")) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    private static TextView joinButton(ListView list) {
        // Passing the shown child as convertView makes the adapter rebind row 0 into that view, so
        // the button text reflects the latest bean even if the list has not been laid out again.
        return (TextView) list.getAdapter().getView(0, list.getChildAt(0), list).findViewById(R.id.tv_jiaru);
    }

    private static ListView tab(FragmentActivity activity, Class<? extends Fragment> type) {
        // Every search tab's list has the same id, so the fragment type is what selects the tab.
        return (ListView) fragment(activity, type).getView().findViewById(R.id.pullableListView);
    }

    private static Callable<Boolean> firstRoom(final ListView list, final String room) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The count check keeps getItem(0) from failing while a reload has emptied the
                // list.
                return list.getAdapter().getCount() > 0
                        && ((HomeDirectSeeding.DataBean) list.getAdapter().getItem(0)).getRoom_id().equals(room);
            }
        };
    }

    /**
     * Tabs are numbered from 1 as the user sees them; child tab - 1 of home_tabs is that
     * RadioButton.
     */
    private static void homeTab(MainActivity main, int tab) {
        ((RadioButton) ((ViewGroup) main.findViewById(R.id.home_tabs)).getChildAt(tab - 1)).performClick();
    }

    /** Picks the row of the filter or sort popup that is open. */
    private static void pick(int row) {
        // Only the most recently shown popup is read, so the click just before must have opened
        // it.
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listview);
        rows.performItemClick(null, row, row);
    }

    /** The fragment of this type that the activity shows, once its pending transactions ran. */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Idling the main looper runs pending fragment transactions and posted work, so a fragment
        // added by the last click is found; the first instance of the type wins.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Scrolls the page's list to its end and drags it up past the footer, as a user loads more. */
    static void pullUp(View page) {
        // Scroll 1000000 is beyond any list height and the selection goes to the last row, so the
        // list sits at its end; the drag from y 1000 to 0 moves 1000 pixels upward.
        pull(page, 1000000, 1000, 0);
    }

    /** Drags the page's list down from its top, as a user refreshes. */
    static void pullDown(View page) {
        // Scroll 0 and selection 0 pin the list to its top; the drag then goes from y 0 to 1000,
        // downward.
        pull(page, 0, 0, 1000);
    }

    private static void pull(View page, int scroll, float from, float to) {
        PullToRefreshLayout layout = (PullToRefreshLayout) page.findViewById(R.id.pullToRefreshLayout);
        View content = layout.getChildAt(0);
        // The list is put at the right edge, and the looper idled so the new selection is laid
        // out, before any touch reaches the layout.
        content.scrollTo(0, scroll);
        if (content instanceof ListView) {
            ((ListView) content).setSelection(scroll == 0 ? 0 : ((ListView) content).getCount() - 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp and x 10; only y changes between DOWN and MOVE, and
        // UP ends the gesture at the MOVE position.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, to, 0));
    }
}
