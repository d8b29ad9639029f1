/*
 * Drives the app's community screens end to end against the local backend. Each test logs in
 * through the base class, opens the home pager's community page and waits until its lists hold the
 * row counts the backend data gives. It then taps views and checks the texts, toasts and started
 * screens that follow. Screens the app starts are opened with the intent that nextStarted takes
 * from Robolectric, and results of screens started for a result are handed back by answer. The
 * private count, rowText and find accept either an activity or a view, and pullDown reloads a list
 * to show what the backend now holds.
 */
package com.torvero.shaoerzhibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.torvero.shaoerzhibo.activity.BannerDetailsActivity;
import com.torvero.shaoerzhibo.activity.CircleTitleActivity;
import com.torvero.shaoerzhibo.activity.CommentDetailsActivity;
import com.torvero.shaoerzhibo.activity.ContentDetailsActivity;
import com.torvero.shaoerzhibo.activity.PhotoViewActivity;
import com.torvero.shaoerzhibo.activity.ReleaseActivity;
import com.torvero.shaoerzhibo.activity.ReleaseSuccessActivity;
import com.torvero.shaoerzhibo.activity.SearchCircleActivity;
import com.torvero.shaoerzhibo.activity.TakePhotoActivity;
import com.torvero.shaoerzhibo.dialog.ChoiceFormPopActivity;
import com.torvero.shaoerzhibo.fragment.HomeCommunityFragment;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Community: the community page, more communities, reading an article, publishing an article. */
public class CommunityTest extends AppTest {

    @Test
    public void communityPageShowsBannersFeedAndSwitchesCommunity() {
        MainActivity main = login();
        final View page = communityPage(main);
        final ViewPager banners = page.findViewById(R.id.viewPager);
        // Banners and feed may arrive in either order, so both counts are polled together; the
        // banner pager must already have an adapter when polling starts.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return banners.getAdapter().getCount() == 2 && count(page, R.id.myListView) == 3;
            }
        });
        assertEquals("声乐爱好者", text(page, R.id.tv_my));
        assertEquals("复赛前的准备", rowText(page, R.id.myListView, 0, R.id.tv_content));
        ((ViewGroup) banners.getChildAt(0)).getChildAt(0).performClick();
        // The tap on the first child of the first banner page is expected to start the banner
        // details screen.
        assertEquals(BannerDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The picker popup is read right after the click, with no wait.
        page.findViewById(R.id.ll_myshequn).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing the second community reloads the feed for it: the wait is for the new count of
        // two rows, and the name label changes along with it.
        clickItem((ListView) picker.getContentView().findViewById(R.id.listview), 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(page, R.id.myListView) == 2;
            }
        });
        assertEquals("育儿经验分享", text(page, R.id.tv_my));
        assertEquals("陪伴是最好的教育", rowText(page, R.id.myListView, 0, R.id.tv_content));

        // After this reload the selection returns to the first community, which the label wait
        // below checks.
        FeedsTest.fragment(main, HomeCommunityFragment.class).onRefreshAdapter(0, 0); // asks for the list again
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(page, R.id.tv_my).equals("声乐爱好者");
            }
        });
        // The publish button passes the selected community's id, which after the reload is the
        // first community's, "1".
        page.findViewById(R.id.iv_fabu).performClick();
        assertEquals("1", nextStarted().getStringExtra("community_id"));
    }

    @Test
    public void joinFromMoreAndFromSearchThenLeaveOnTheCirclePage() {
        MainActivity main = login();
        final View page = communityPage(main);
        page.findViewById(R.id.tv_more).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(page, R.id.listview1) == 4 && count(page, R.id.listview2) == 4;
            }
        });
        // Picking a row of listview1 narrows listview2, here from four rows to one.
        clickItem((ListView) page.findViewById(R.id.listview1), 2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(page, R.id.listview2) == 1;
            }
        });
        assertEquals("家长学堂", rowText(page, R.id.listview2, 0, R.id.tv_name));
        // The join button sits inside the row; a row built by row() carries the adapter's
        // listener, so this click sends the join.
        row(page, R.id.listview2, 0).findViewById(R.id.tv_jiaru).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Joining makes the community the page's selected one and removes it from
                // listview2, which is then empty.
                return text(page, R.id.tv_my).equals("家长学堂") && count(page, R.id.listview2) == 0;
            }
        });
        page.findViewById(R.id.iv_fabu).performClick();
        // Publishing now carries the joined community's id, "6".
        assertEquals("6", nextStarted().getStringExtra("community_id"));

        page.findViewById(R.id.tv_more).performClick();
        page.findViewById(R.id.ll_seach).performClick();
        final SearchCircleActivity search = launch(SearchCircleActivity.class, nextStarted());
        type(search, R.id.et_seach, "舞蹈");
        click(search, R.id.tv_seach);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(search, R.id.pullableListView) == 1;
            }
        });
        row(search, R.id.pullableListView, 0).findViewById(R.id.tv_jiaru).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The row is rebuilt on every poll, so its label shows the adapter's state after
                // the join answer.
                return rowText(search, R.id.pullableListView, 0, R.id.tv_jiaru).equals("已加入");
            }
        });
        clickItem((ListView) search.findViewById(R.id.pullableListView), 0);
        // Tapping the search result opens the circle page; its add button reads "取消" for a joined
        // community and "加入" after leaving.
        final CircleTitleActivity circle = launch(CircleTitleActivity.class, nextStarted());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(circle, R.id.tv_add).equals("取消") && count(circle, R.id.myListView) == 1;
            }
        });
        assertEquals("舞蹈天地", text(circle, R.id.tv_name));
        click(circle, R.id.tv_add);
        // Leaving goes through a confirmation dialog; joining from the search screen did not.
        confirm(R.id.btnOk);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(circle, R.id.tv_add).equals("加入");
            }
        });
        click(circle, R.id.iv_fabu);
        // Once the user has left, publishing from the circle page is refused with a toast.
        waitForToast("请先加入社群，才可发布文章!");
    }

    @Test
    public void readLikeFollowCommentReplyAndViewPhotos() {
        MainActivity main = login();
        final View page = communityPage(main);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(page, R.id.myListView) == 3;
            }
        });
        // Row 1 is opened; its details list two comments and two photos.
        clickItem((ListView) page.findViewById(R.id.myListView), 1);
        final ContentDetailsActivity article = launch(ContentDetailsActivity.class, nextStarted());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(article, R.id.myListView) == 2 && count(article, R.id.myGridView) == 2;
            }
        });
        assertEquals("我的练声小窍门", text(article, R.id.tv_title));
        // The user already follows the author, so the button offers to unfollow.
        assertEquals("取消关注", text(article, R.id.tv_follow));

        // The article is already liked: the first tap removes the like and the second puts it
        // back, each confirmed by its own toast.
        click(article, R.id.iv_dianzan);
        waitForToast("已取消点赞");
        click(article, R.id.iv_dianzan);
        waitForToast("点赞成功");
        click(article, R.id.tv_follow);
        // Unfollowing needs confirmation; following again right afterwards does not.
        confirm(R.id.btnOk);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(article, R.id.tv_follow).equals("关注");
            }
        });
        click(article, R.id.tv_follow);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(article, R.id.tv_follow).equals("取消关注");
            }
        });

        type(article, R.id.edittext, "写得真好");
        // The new comment is added at the top of the list, taking the count from 2 to 3.
        click(article, R.id.iv_huifu);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(article, R.id.myListView) == 3;
            }
        });
        assertEquals("写得真好", rowText(article, R.id.myListView, 0, R.id.tv_content));
        // Row 2, the last row, opens the replies to the comment with parent id 1.
        clickItem((ListView) article.findViewById(R.id.myListView), 2);
        Intent opened = nextStarted();
        assertEquals("1", opened.getStringExtra("parent_id"));
        final CommentDetailsActivity replies = launch(CommentDetailsActivity.class, opened);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(replies, R.id.listview) == 1;
            }
        });
        assertEquals("不客气～", rowText(replies, R.id.listview, 0, R.id.tv_content));
        type(replies, R.id.editText, "我也觉得");
        // The reply also lands at the top of the list.
        click(replies, R.id.tv_commit);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(replies, R.id.listview) == 2;
            }
        });
        assertEquals("我也觉得", rowText(replies, R.id.listview, 0, R.id.tv_content));

        // The second photo opens the viewer at "2/2".
        row(article, R.id.myGridView, 1).findViewById(R.id.imageview).performClick();
        PhotoViewActivity photos = launch(PhotoViewActivity.class, nextStarted());
        assertEquals("2/2", text(photos, R.id.tv_number));
        // Reloading the feed shows this visit counted in the article's browse count.
        pullDown(page.findViewById(R.id.pullToRefreshLayout));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rowText(page, R.id.myListView, 1, R.id.tv_Look_at_number).equals("121人浏览");
            }
        });
    }

    @Test
    public void publishWithPhotoAndContestThenShareAndSeeItInTheFeed() throws Exception {
        MainActivity main = login();
        final View page = communityPage(main);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(page, R.id.myListView) == 3;
            }
        });
        page.findViewById(R.id.iv_fabu).performClick();
        final ReleaseActivity release = launch(ReleaseActivity.class, nextStarted());
        type(release, R.id.et_title, "今天练了新歌");
        type(release, R.id.et_content, "今天跟着老师练了一首新歌，感觉进步很大，继续加油！");

        click(release, R.id.rl_nianling);
        ChoiceFormPopActivity contests = launch(ChoiceFormPopActivity.class, nextStarted());
        // The chooser's list is not found by id: it is taken as the first child of the first child
        // of the content view, so this depends on the layout's nesting.
        ListView choices = (ListView) ((ViewGroup) ((ViewGroup) contests.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        clickItem(choices, 1);
        // Hands the chosen contest back to the publish screen, which started the chooser for a
        // result.
        answer(release, contests);

        // The first grid cell's image starts the photo taker.
        row(release, R.id.gridview, 0).findViewById(R.id.img).performClick();
        TakePhotoActivity picker = launch(TakePhotoActivity.class, nextStarted());
        // The photo taker has already started a gallery pick for a result during its setup.
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // An 8 by 8 PNG is written to the app's cache directory and returned as the gallery's file
        // URI, so the app has a real image to read.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The photo taker's own result then goes back to the publish screen, whose grid grows to
        // two cells.
        answer(release, picker);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(release, R.id.gridview) == 2;
            }
        });

        // The action bar's right text button publishes the article.
        click(release, R.id.action_bar_right_btn_text);
        waitForToast("发布成功");
        ReleaseSuccessActivity done = launch(ReleaseSuccessActivity.class, nextStarted());
        // The second cell of the success screen's share grid is expected to share to the
        // WEIXIN_CIRCLE platform, as recorded in ShareAction.lastShared.
        row(done, R.id.gridview, 1).findViewById(R.id.imageview).performClick();
        assertEquals("WEIXIN_CIRCLE", ShareAction.lastShared[0]);

        // Reloading the feed brings the new article to the top, making four rows in all.
        pullDown(page.findViewById(R.id.pullToRefreshLayout));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(page, R.id.myListView) == 4;
            }
        });
        assertEquals("今天练了新歌", rowText(page, R.id.myListView, 0, R.id.tv_content));
        clickItem((ListView) page.findViewById(R.id.myListView), 0);
        final ContentDetailsActivity article = launch(ContentDetailsActivity.class, nextStarted());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(article, R.id.myGridView) == 1;
            }
        });
        // The article's details show one photo and the contest chosen on the publish screen.
        assertEquals("《第三届少儿才艺大赛北京赛区复赛》", text(article, R.id.tv_matchname));
    }

    @Test
    public void blankOrShortInputIsRefusedWithoutSending() {
        MainActivity main = login();
        final View page = communityPage(main);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(page, R.id.myListView) == 3;
            }
        });
        page.findViewById(R.id.iv_fabu).performClick();
        ReleaseActivity release = launch(ReleaseActivity.class, nextStarted());
        // A title of only spaces counts as empty. The title is checked before the content, so this
        // toast comes first even though the content is long enough.
        type(release, R.id.et_title, "  ");
        type(release, R.id.et_content, "今天跟着老师练了一首新歌，感觉进步很大！");
        click(release, R.id.action_bar_right_btn_text);
        waitForToast("请输入文章标题");
        // Six characters of content fall under the 15-character minimum; the earlier content had
        // 20.
        type(release, R.id.et_title, "新歌");
        type(release, R.id.et_content, "今天练了新歌");
        click(release, R.id.action_bar_right_btn_text);
        waitForToast("文章内容不能少于15字");

        // Opening the first article counts a visit, even though the comment below is refused.
        clickItem((ListView) page.findViewById(R.id.myListView), 0);
        final ContentDetailsActivity article = launch(ContentDetailsActivity.class, nextStarted());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(article, R.id.tv_title).equals("复赛前的准备");
            }
        });
        // A comment of only spaces is refused without being sent.
        type(article, R.id.edittext, "   ");
        click(article, R.id.iv_huifu);
        waitForToast("忘了写评论吧~");
        waitFor(noDialog()); // the visit is counted
        // After the reload the first article shows "34人浏览", yet no article was added and no
        // comment was posted.
        pullDown(page.findViewById(R.id.pullToRefreshLayout));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rowText(page, R.id.myListView, 0, R.id.tv_Look_at_number).equals("34人浏览");
            }
        });
        assertEquals(3, count(page, R.id.myListView));
        assertEquals(0, count(article, R.id.myListView));
    }

    @Test
    public void emptyAnswersShowTheHintAndClearEarlierResults() {
        // This account has joined no community, so the page shows a hint toast and an empty feed.
        MainActivity main = login("13800000003", PASSWORD);
        final View page = communityPage(main);
        waitForToast("你还没有添加社群");
        assertEquals(0, count(page, R.id.myListView));
        page.findViewById(R.id.tv_more).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // For this account the more view's second list holds six rows.
                return count(page, R.id.listview2) == 6;
            }
        });
        page.findViewById(R.id.ll_seach).performClick();
        final SearchCircleActivity search = launch(SearchCircleActivity.class, nextStarted());
        type(search, R.id.et_seach, "舞蹈");
        click(search, R.id.tv_seach);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(search, R.id.pullableListView) == 1;
            }
        });
        // A second search with no match clears the earlier result row and shows the no-data toast.
        type(search, R.id.et_seach, "围棋");
        click(search, R.id.tv_seach);
        waitForToast("暂无数据");
        assertEquals(0, count(search, R.id.pullableListView));
    }

    // ---- helpers

    /** Opens the home pager's community page and returns its view. */
    private static View communityPage(final MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.home_tabs)).check(7);
        // The wait keeps the view of the last community fragment it finds, and fails if none has a
        // view before the timeout.
        final View[] page = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f instanceof HomeCommunityFragment) {
                        page[0] = f.getView();
                    }
                }
                return page[0] != null;
            }
        });
        return page[0];
    }

    /** Hands the result of an activity started for a result back to the activity that started it. */
    private static void answer(Activity caller, Activity started) {
        // getNextStartedActivityForResult removes the caller's oldest pending start for a result,
        // which must be the start that opened the started activity; that activity's result code
        // and intent are passed back as it set them.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    private static View find(Object in, int id) {
        // Anything that is not an Activity is cast to View, so any other object throws
        // ClassCastException.
        return in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
    }

    private static int count(Object in, int id) {
        // Unlike the base class's count, this returns the number itself and needs the list to have
        // an adapter already.
        return ((AdapterView<?>) find(in, id)).getAdapter().getCount();
    }

    private static String rowText(Object in, int list, int position, int id) {
        // Builds a fresh row from the adapter and reads the text view with the given id inside it.
        return text(row((AdapterView<?>) find(in, list), position), id);
    }

    /** A pull-down gesture on a PullToRefreshLayout. */
    private static void pullDown(View layout) {
        // All three events share one timestamp. The touch goes down at y 10 and moves 890 pixels
        // down before lifting, a drag the tests expect to trigger a reload.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 900, 0));
    }
}
