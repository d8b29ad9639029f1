/*
 * Drives the discover side of the app through Robolectric against the test backend: the
 * people-nearby list with follow and unfollow, the message centre with its unread badge, promotion
 * notices, the wait for a location fix, and the share sheet. Each test logs in or launches a
 * screen, acts on views by id, then polls with waitFor until lists, toasts or static counters
 * reach the expected state, because loading is asynchronous. Screens opened by a click are taken
 * from nextStarted and launched by hand before their views are used. The list and pull helpers
 * come from FeedsTest.
 */
package com.torvero.shaoerzhibo;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.torvero.shaoerzhibo.activity.AdvanceNoticeActivity;
import com.torvero.shaoerzhibo.activity.PromotionNoticeActivity;
import com.torvero.shaoerzhibo.activity.ReleaseSuccessActivity;
import com.torvero.shaoerzhibo.activity.SharePopActivity;
import com.torvero.shaoerzhibo.activity.SystemMessageDetailsActivity;
import com.torvero.shaoerzhibo.activity.VotePushActivity;
import com.torvero.shaoerzhibo.activity.WatchDirectSeedingActivity;
import com.torvero.shaoerzhibo.bean.HomeDirectSeeding;
import com.torvero.shaoerzhibo.bean.PeopleNearby;
import com.torvero.shaoerzhibo.bean.SystemMessage;
import com.torvero.shaoerzhibo.fragment.FindFragment;
import com.torvero.shaoerzhibo.fragment.NewsFragment;
import com.torvero.shaoerzhibo.fragment.PeopleNearbyFragment;
import com.umeng.socialize.ShareAction;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.torvero.shaoerzhibo.FeedsTest.fragment;
import static com.torvero.shaoerzhibo.FeedsTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** People nearby, the message centre and sharing. */
public class DiscoverTest extends AppTest {

    @After
    public void clearLocation() {
        // System properties are shared by the whole JVM, so the "none" latitude set by
        // peopleNearbyWaitsForALocationFix would otherwise carry into every test that runs after
        // it.
        System.clearProperty("location.lat");
    }

    @Test
    public void peopleNearbyAreListedFollowedAndUnfollowed() {
        MainActivity main = login();
        click(main, R.id.radioHome4);
        View page = fragment(main, PeopleNearbyFragment.class).getView();
        final ListView list = (ListView) page.findViewById(R.id.pullableListView);
        waitFor(count(list, 10));
        // The bean is kept so the later check can see that undoing the follow changes this same
        // object in place.
        PeopleNearby nearest = (PeopleNearby) list.getAdapter().getItem(0);
        assertEquals("北京组委会", nearest.getNickname());
        assertEquals(0, nearest.getFollow());
        // The follow toggle swaps tv_follow for tv_yi_follow on the same row, which the next
        // assertion reads.
        row(list, 0).findViewById(R.id.tv_follow).performClick();
        waitForToast("关注成功");
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_yi_follow).getVisibility());
        row(list, 0).findViewById(R.id.tv_yi_follow).performClick();
        // Unfollowing asks first, so nothing changes until the dialog's OK button is pressed.
        confirm(R.id.btnOk);
        waitForToast("已取消关注");
        assertEquals(0, nearest.getFollow());
        // The next page is appended to the first ten rows, so a count of 13 means three more came
        // back.
        pullUp(page);
        waitFor(count(list, 13));
    }

    @Test
    public void messageCentreShowsUnreadCountsAndOpensMessages() {
        MainActivity main = login("13800000002", PASSWORD);
        // Account 2 starts with 8 unread; row 6 shows "1" of them, which is why reading it later
        // brings the badge down to 7.
        waitFor(badge(8));
        click(main, R.id.radioHome4);
        fragment(main, FindFragment.class).getView().findViewById(R.id.radiobutton2).performClick();
        final NewsFragment news = fragment(main, NewsFragment.class);
        final ListView list = (ListView) news.getView().findViewById(R.id.pullableListView);
        waitFor(count(list, 11));
        assertEquals("0", message(list, 0).getCount());
        assertEquals("7", message(list, 6).getType());
        assertEquals("1", text(row(list, 6), R.id.tv_news_type));

        // Position and id are both 6, the row whose type is "7".
        list.performItemClick(null, 6, 6);
        VotePushActivity friends = launch(VotePushActivity.class, nextStarted());
        ListView lives = (ListView) friends.findViewById(R.id.pullableListView);
        waitFor(count(lives, 1));
        lives.performItemClick(null, 0, 0);
        Intent room = nextStarted();
        assertEquals(WatchDirectSeedingActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("101", ((HomeDirectSeeding.DataBean) room.getSerializableExtra("bean")).getRoom_id());

        // Leaving the tab and coming back reloads the message list and the badge, so the read
        // state becomes visible.
        click(main, R.id.radioHome1);
        click(main, R.id.radioHome4);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return message(list, 6).getCount().equals("0") && MainActivity.radioHome4.getNum() == 7;
            }
        });

        // Row 0 is the system-notice category; its list opens in the same VotePushActivity as the
        // chat row.
        list.performItemClick(null, 0, 0);
        VotePushActivity system = launch(VotePushActivity.class, nextStarted());
        ListView notices = (ListView) system.findViewById(R.id.pullableListView);
        waitFor(count(notices, 1));
        notices.performItemClick(null, 0, 0);
        SystemMessageDetailsActivity details = launch(SystemMessageDetailsActivity.class, nextStarted());
        assertTrue(text(details, R.id.tv_notice).contains("欢迎参加第三届少儿才艺大赛"));
    }

    @Test
    public void aNewChatMessageRefreshesTheUnreadBadge() {
        login("13800000002", PASSWORD);
        waitFor(badge(8));
        // Opening the type "7" list directly, without going through the message centre, is what
        // marks account 2's chats read on the backend.
        Intent read = new Intent(RuntimeEnvironment.getApplication(), VotePushActivity.class);
        ListView lives = (ListView) launch(VotePushActivity.class, read.putExtra("type", "7")).findViewById(R.id.pullableListView);
        waitFor(count(lives, 1));
        waitFor(() -> post("User/UnreadNewsCount", "user_id=2").contains("\"data\":\"7\"")); // opening them marked them read
        // The badge still shows 8 at this point; only the arrival of a chat message makes the app
        // fetch the count again, so reaching 7 proves that refresh ran.
        RongIM.deliverMessage(new Message("1", "2", "你好"), 0);
        waitFor(badge(7));
        assertEquals(7, MainActivity.getCount());
    }

    @Test
    public void promotionNoticeOpensWithItsMessage() {
        MainActivity main = login("13800000002", PASSWORD);
        click(main, R.id.radioHome4);
        fragment(main, FindFragment.class).getView().findViewById(R.id.radiobutton2).performClick();
        ListView list = (ListView) fragment(main, NewsFragment.class).getView().findViewById(R.id.pullableListView);
        waitFor(count(list, 11));
        // Row 10 is the last of the 11 rows; its bean travels to the notice screen in the intent's
        // "bean" extra.
        list.performItemClick(null, 10, 10);
        Intent notice = nextStarted();
        assertEquals(PromotionNoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("50", ((SystemMessage) notice.getSerializableExtra("bean")).getMoney());
    }

    @Test
    public void peopleNearbyWaitsForALocationFix() {
        // With the latitude forced to "none" there is no fix, so a refresh must show the locating
        // toast and leave the list empty.
        System.setProperty("location.lat", "none");
        MainActivity main = login();
        click(main, R.id.radioHome4);
        View page = fragment(main, PeopleNearbyFragment.class).getView();
        FeedsTest.pullDown(page);
        waitForToast("正在定位中...");
        assertEquals(0, ((ListView) page.findViewById(R.id.pullableListView)).getAdapter().getCount());
    }

    @Test
    public void shareReportsItsResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvanceNoticeActivity.class);
        // The share button sits on the notice screen for id "1"; the sheet it opens is the next
        // started intent.
        AdvanceNoticeActivity notice = launch(AdvanceNoticeActivity.class, intent.putExtra("id", "1"));
        click(notice, R.id.right_btn);
        SharePopActivity share = launch(SharePopActivity.class, nextStarted());
        click(share, R.id.rBtn0);
        waitForToast(" 分享成功");
        // ShareAction keeps the platform of the latest share in lastShared[0], which is how the
        // test sees which button took effect.
        assertEquals("WEIXIN", ShareAction.lastShared[0]);

        // No screen starts the "published" page; its share grid is driven directly.
        ReleaseSuccessActivity released = launch(ReleaseSuccessActivity.class);
        GridView grid = (GridView) released.findViewById(R.id.gridview);
        // Cell 4 of the grid is expected to share to SINA; the result is polled because the share
        // completes asynchronously.
        row(grid, 4).findViewById(R.id.imageview).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShareAction.lastShared[0].equals("SINA");
            }
        });
    }

    @Test
    public void cancelClosesTheShareSheet() {
        SharePopActivity share = launch(SharePopActivity.class);
        click(share, R.id.share_cancel);
        // The cancel button is expected to call finish, which isFinishing reports before the
        // activity is destroyed.
        assertTrue(share.isFinishing());
    }

    /**
     * Builds a waitFor condition that polls the static unread count on the fourth bottom tab.
     */
    private static Callable<Boolean> badge(final int unread) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return MainActivity.radioHome4.getNum() == unread;
            }
        };
    }

    /**
     * Items of the message list are SystemMessage beans; i is an adapter position, not a row on
     * screen.
     */
    private static SystemMessage message(ListView list, int i) {
        return (SystemMessage) list.getAdapter().getItem(i);
    }
}
