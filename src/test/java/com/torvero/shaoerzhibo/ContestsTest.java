/*
 * Drives the app's contest screens against the local backend: browsing and filtering contests,
 * registering, applying as a local committee, the event and ranking pages, the race centre and
 * paying promotion fees, plus refusals and failed requests. Each test logs in, sometimes as
 * another seeded account, reaches a screen through tab, openContest or messageCentre, and follows
 * the app's starts with nextStarted and launch. Screens started for a result are answered by hand:
 * choose and city drive the pickers and deliver their result intents, photo answers with a file
 * path, and the rest receive results built in the test. Reads go through rows, rowText and textIs,
 * which build Callables for waitFor, and through root-view versions of type and click.
 */
package com.torvero.shaoerzhibo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.torvero.shaoerzhibo.activity.CityChoiceActivity;
import com.torvero.shaoerzhibo.activity.CommentGoodActivity;
import com.torvero.shaoerzhibo.activity.ComprehensiveRankingActivity;
import com.torvero.shaoerzhibo.activity.JudgesRankingActivity;
import com.torvero.shaoerzhibo.activity.LocalOrganizingCommitteeActivity;
import com.torvero.shaoerzhibo.activity.MyRaceCenterActivity;
import com.torvero.shaoerzhibo.activity.OrganizingCommitteeApplyActivity;
import com.torvero.shaoerzhibo.activity.PersonalSpaceActivity;
import com.torvero.shaoerzhibo.activity.PlayVideoActivity;
import com.torvero.shaoerzhibo.activity.PopularityDetailsActivity;
import com.torvero.shaoerzhibo.activity.PopularityRankingActivity;
import com.torvero.shaoerzhibo.activity.ProjectDetailsActivity;
import com.torvero.shaoerzhibo.activity.ProjectMatchSituationCenterActivity;
import com.torvero.shaoerzhibo.activity.PromotionNotice1Activity;
import com.torvero.shaoerzhibo.activity.PromotionNoticeActivity;
import com.torvero.shaoerzhibo.activity.QRCodeActivity;
import com.torvero.shaoerzhibo.activity.RegistrationCenterActivity;
import com.torvero.shaoerzhibo.activity.ScoringDetailsActivity;
import com.torvero.shaoerzhibo.activity.SearchPlayerActivity;
import com.torvero.shaoerzhibo.activity.SendCommentActivity;
import com.torvero.shaoerzhibo.activity.SharePopActivity;
import com.torvero.shaoerzhibo.activity.ShotActivity;
import com.torvero.shaoerzhibo.bean.SystemMessage;
import com.torvero.shaoerzhibo.dialog.ChoiceFormPopActivity;
import com.torvero.shaoerzhibo.fragment.AreaFragment;
import com.torvero.shaoerzhibo.fragment.CityFragment;
import com.torvero.shaoerzhibo.fragment.CurrentRaceSituationFragment;
import com.torvero.shaoerzhibo.fragment.FindFragment;
import com.torvero.shaoerzhibo.fragment.HomeEventFragment;
import com.torvero.shaoerzhibo.fragment.HomeJuvenileRedFragment;
import com.torvero.shaoerzhibo.fragment.MineFragment;
import com.torvero.shaoerzhibo.fragment.NewsFragment;
import com.torvero.shaoerzhibo.fragment.ProvinceFragment;
import com.torvero.shaoerzhibo.fragment.TheHistoryFragment;
import com.torvero.shaoerzhibo.fragment.mCurrentRaceSituationFragment;
import com.torvero.shaoerzhibo.fragment.mTheHistoryFragment;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contests: browsing, registration, committees, rankings, the race centre and promotion fees. */
public class ContestsTest extends AppTest {

    @Test
    public void browseOpenCollectAndReadHighlights() {
        MainActivity main = login();
        View list = tab(main, 5, HomeEventFragment.class).getView();
        // waitRows waits for at least the given number of rows, while rowsAre requires exactly
        // that number, so filter results are checked with rowsAre.
        waitRows(list, R.id.myListView, 4);
        click(list, R.id.ll_screen);
        pick(2); // 舞蹈
        waitFor(rowsAre(list, R.id.myListView, 2));
        ((ListView) list.findViewById(R.id.myListView)).performItemClick(null, 1, 1);
        // The item click passes a null view and uses row 1 as both position and id; the host label
        // then signals that the details have loaded.
        ProjectDetailsActivity details = launch(ProjectDetailsActivity.class, nextStarted());
        waitFor(textIs(details, R.id.tv_Whole_country, "星光主办方"));
        click(details, R.id.right_btn2); // kept already: the tap takes it out, the next puts it back
        waitForToast("已取消收藏");
        click(details, R.id.right_btn2);
        waitForToast("收藏成功");
        click(details, R.id.tv_Public_number);
        assertEquals(QRCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(details, R.id.right_btn);
        assertEquals(SharePopActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The second radio button shows the contest's highlights in mylistview, which is read
        // through the window's decor view.
        click(details, R.id.radioButton2);
        View root = details.getWindow().getDecorView();
        waitRows(root, R.id.mylistview, 4);
        click(details, R.id.radioButton2); // the division picker opens; a second tap closes it
        click(details, R.id.radioButton2);
        View first = row(root, R.id.mylistview, 0);
        // The like count is read from a fresh row before the tap; after the tap it must be read
        // from a newly built row.
        assertEquals("0", text(first, R.id.tv_Fabulous_number));
        first.findViewById(R.id.iv_Fabulous).performClick();
        // rowText rebuilds row 0 on every poll until its like count reads "1".
        waitFor(rowText(root, R.id.mylistview, 0, R.id.tv_Fabulous_number, "1"));

        row(root, R.id.mylistview, 0).findViewById(R.id.iv_comment).performClick();
        CommentGoodActivity comments = launch(CommentGoodActivity.class, nextStarted());
        waitFor(noDialog()); // the list has loaded: its answer would replace the send's message
        // No tap is made here: the comment screen has already started the compose screen on its
        // own, and nextStarted returns that start.
        Intent send = nextStarted();
        SendCommentActivity compose = launch(SendCommentActivity.class, send);
        type(compose, R.id.et_content, "加油");
        click(compose, R.id.tv_commit);
        // The compose screen's result intent is handed to the comment screen by hand, with
        // RESULT_OK.
        shadowOf(comments).receiveResult(send, Activity.RESULT_OK, shadowOf(compose).getResultIntent());
        waitForToast("评论成功");
        waitRows(comments.getWindow().getDecorView(), R.id.pullableListView, 1);

        row(root, R.id.mylistview, 0).findViewById(R.id.iv_play).performClick();
        PlayVideoActivity play = launch(PlayVideoActivity.class, nextStarted());
        // The play screen's VideoView is given the highlight's video URL.
        assertEquals("http://www.video-server.example/uploads/vid2004.mp4",
                shadowOf((VideoView) play.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void registerForAContest() {
        MainActivity main = login();
        // Opens the contest in row 2 of the list.
        ProjectDetailsActivity details = openContest(main, 2);
        click(details, R.id.tv_Registration_Center);
        Intent started = nextStarted();
        RegistrationCenterActivity form = launch(RegistrationCenterActivity.class, started);
        // The people-number label reads "6" at first and "2" once the region is chosen.
        waitFor(textIs(form, R.id.tv_people_numbers, "6"));
        type(form, R.id.et_name, "乐乐");
        click(form, R.id.rl_zubie);
        // Each click opens a ChoiceFormPopActivity that choose answers at the given row. The order
        // matters, because each nextStarted takes the start that the last click made.
        choose(form, 1);
        click(form, R.id.rl_nianling);
        choose(form, 5);
        click(form, R.id.rl_sex);
        choose(form, 0);
        click(form, R.id.rl_type);
        choose(form, 0);
        click(form, R.id.rl_Division_selection);
        choose(form, 1);
        // Choosing the division fills in its local committee with no request wait.
        assertEquals("上海赛区组委会", text(form, R.id.tv_Local_Organizing_Committee));
        click(form, R.id.rl_region);
        choose(form, 2);
        waitFor(textIs(form, R.id.tv_people_numbers, "2"));
        click(form, R.id.rl_sex1);
        // Province 0, city 0 and district 1 produce the joined label checked next.
        city(form, 0, 0, 1);
        assertEquals("北京市-北京市-朝阳区", text(form, R.id.tv_sex1));
        click(form, R.id.tv_commit);
        // Submitting without a training institution is refused before any dialog appears.
        waitForToast("请输入培训机构");
        type(form, R.id.edittext, "星光艺术培训");
        click(form, R.id.tv_commit);
        // The confirmation's tv_true button submits the entry; the app then starts ShotActivity
        // and sets the form's result to RESULT_OK.
        confirm(R.id.tv_true);
        assertEquals(ShotActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // the entry is the user's now, in the division chosen
        MyRaceCenterActivity mine = launch(MyRaceCenterActivity.class);
        // A fresh race centre shows the new entry's division.
        waitFor(textIs(mine, R.id.tv_Division, "上海赛区"));
    }

    @Test
    public void applyAsALocalCommittee() throws Exception {
        MainActivity main = login();
        ProjectDetailsActivity details = openContest(main, 2);
        // imageview2 on the details page opens the local committees list.
        click(details, R.id.imageview2);
        LocalOrganizingCommitteeActivity committees = launch(LocalOrganizingCommitteeActivity.class, nextStarted());
        // The expandable list's adapter counts the entries it shows, here at least two.
        waitRows(committees.getWindow().getDecorView(), R.id.expandableListView, 2);
        click(committees, R.id.tv_Apply_organizing_committee);
        OrganizingCommitteeApplyActivity apply = launch(OrganizingCommitteeApplyActivity.class, nextStarted());
        type(apply, R.id.et_Corporate_name, "羊城文化传媒有限公司");
        type(apply, R.id.et_Name_of_partner, "陈明");
        click(apply, R.id.linearLayout_add);
        // photo answers the start made by the add button, after which the preview image becomes
        // visible.
        photo(apply);
        waitFor(shown(apply, R.id.imageView));
        // The grid's first cell asks for a second photo, after which the grid has two cells.
        row(apply, R.id.gridview, 0).findViewById(R.id.img).performClick();
        photo(apply);
        waitRows(apply.getWindow().getDecorView(), R.id.gridview, 2);
        type(apply, R.id.et_Cell_phone_number, "13912345678");
        type(apply, R.id.et_Landline_number, "020-8888666");
        type(apply, R.id.et_Detailed_address, "越秀区中山路1号");
        click(apply, R.id.tv_commit);
        // With no ID number the submit is refused by the length rule, which accepts 15 or 18
        // characters.
        waitForToast("身份证号码长度应该为15位或18位，且只能是数字（末位可为X）");
        type(apply, R.id.et_id_card, "440104198503151230");
        click(apply, R.id.rl_region);
        // Answered with only a province and no picker launched, the next submit still asks for the
        // region, so a province alone is not enough.
        shadowOf(apply).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("province", "广东省"));
        click(apply, R.id.tv_commit);
        waitForToast("请选择行政区域");
        click(apply, R.id.rl_region);
        // Province 2, city 0 and district 0; the committee picker then offers that region's
        // divisions.
        city(apply, 2, 0, 0);
        click(apply, R.id.rl_organizing_committee);
        choose(apply, 0);
        assertEquals("广州赛区", text(apply, R.id.tv_committee));
        click(apply, R.id.tv_commit);
        // The agreement box must be ticked. Each missing item stops the submit with its own toast,
        // in the order shown.
        waitForToast("请同意平台用户协议");
        click(apply, R.id.checkBox);
        click(apply, R.id.tv_commit);
        confirm(R.id.tv_true);
        // After confirming, the apply screen finishes, and a second application from the
        // committees list is refused for this user.
        assertTrue(apply.isFinishing());
        click(committees, R.id.tv_Apply_organizing_committee);
        waitForToast("您已申请组委会");
    }

    @Test
    public void eventCentreRankingPastResultsAndPlayerSearch() {
        MainActivity main = login();
        // imageview3 on the details page opens the event centre.
        click(openContest(main, 2), R.id.imageview3);
        ProjectMatchSituationCenterActivity centre = launch(ProjectMatchSituationCenterActivity.class, nextStarted());
        // The current-round fragment is read directly, because it is already added when the screen
        // launches.
        View now = fragment(centre, CurrentRaceSituationFragment.class).getView();
        waitRows(now, R.id.listview, 4);
        assertEquals("第三届少儿才艺大赛", text(now, R.id.tv_entry_name));
        assertEquals("北京赛区组委会", text(now, R.id.tv_organizing_committee));
        assertEquals("复赛", text(now, R.id.tv_status));
        click(now, R.id.tv_The_judges);
        // Switching to the judges' ranking changes row 1's score to "7.33" once its answer
        // arrives.
        waitFor(rowText(now, R.id.listview, 1, R.id.textview2, "7.33"));
        click(now, R.id.tv_Popularity);
        // The popularity and overall headers change at once on the tap, while the row values wait
        // for their answers.
        assertEquals("人气总分", text(now, R.id.textview2));
        click(now, R.id.tv_comprehensive);
        assertEquals("综合总分", text(now, R.id.textview2));
        waitFor(rowText(now, R.id.listview, 0, R.id.textview2, "21.00"));
        click(now, R.id.ll_seach);
        SearchPlayerActivity search = launch(SearchPlayerActivity.class, nextStarted());
        type(search, R.id.et_seach, "朵朵");
        click(search, R.id.tv_seach);
        // The player search finds one match for the partial name.
        waitRows(search.getWindow().getDecorView(), R.id.pullableListView, 1);
        assertEquals("小舞者朵朵", text(row(search, R.id.pullableListView, 0), R.id.tv_name));

        // The second tab shows past results in mTheHistoryFragment.
        click(centre, R.id.radioButton2);
        View past = fragment(centre, mTheHistoryFragment.class).getView();
        waitRows(past, R.id.myListView, 6);
        click(past, R.id.ll_sort);
        pick(1); // 声乐
        waitFor(rowsAre(past, R.id.myListView, 2));
        // The search runs on the keyboard's search action, not on typing, and narrows the two
        // sorted rows to one.
        type(past, R.id.et_seach, "乐乐");
        ((EditText) past.findViewById(R.id.et_seach)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(rowsAre(past, R.id.myListView, 1));
        assertEquals("小歌手乐乐", text(row(past, R.id.myListView, 0), R.id.tv_name));
    }

    @Test
    public void juvenileRedRankingFiltersBoardsAndDetails() {
        MainActivity main = login();
        // A name search, a division filter and a type filter combine on this page, narrowing six
        // rows to two, then one, then the expected player.
        View page = tab(main, 6, HomeJuvenileRedFragment.class).getView();
        waitRows(page, R.id.myListView, 6);
        type(page, R.id.et_seach, "小舞者");
        ((EditText) page.findViewById(R.id.et_seach)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(rowsAre(page, R.id.myListView, 2));
        click(page, R.id.linearLayout3);
        pick(1); // 北京赛区
        waitFor(rowsAre(page, R.id.myListView, 1));
        click(page, R.id.linearLayout2);
        pick(2); // 舞蹈
        waitFor(rowText(page, R.id.myListView, 0, R.id.tv_name, "小舞者朵朵"));
        row(page, R.id.myListView, 0).findViewById(R.id.textview2).performClick();
        // the details are those of the player's stage of the contest: 7 of her 8 votes are in it
        PopularityDetailsActivity popularity = launch(PopularityDetailsActivity.class, nextStarted());
        waitFor(textIs(popularity, R.id.tv_Popularity, "7"));

        // textview3 opens the judges' board; its first player's scoring details show "8.50" and
        // first place.
        click(page, R.id.textview3);
        JudgesRankingActivity judges = launch(JudgesRankingActivity.class, nextStarted());
        waitRows(judges.getWindow().getDecorView(), R.id.myListView, 6);
        row(judges, R.id.myListView, 0).findViewById(R.id.textview2).performClick();
        ScoringDetailsActivity scores = launch(ScoringDetailsActivity.class, nextStarted());
        waitFor(textIs(scores, R.id.tv_total_score, "评委总分：8.50"));
        assertEquals("第1名", text(scores, R.id.tv_ranking));
        // The page's other board links are textview2 for popularity and textview4 for the overall
        // ranking.
        click(page, R.id.textview2);
        PopularityRankingActivity popular = launch(PopularityRankingActivity.class, nextStarted());
        waitFor(rowText(popular.getWindow().getDecorView(), R.id.myListView, 0, R.id.tv_name, "童星小雨"));
        click(page, R.id.textview4);
        ComprehensiveRankingActivity all = launch(ComprehensiveRankingActivity.class, nextStarted());
        waitRows(all.getWindow().getDecorView(), R.id.myListView, 6);
    }

    @Test
    public void myRaceCentrePaysTheNextRoundAndShowsMyHistory() throws Exception {
        // This seeded account has an entry marked "成功晋级" in the race centre.
        MainActivity main = login("13800000002", PASSWORD);
        // tab takes a view id, here the Mine tab's radio button; its round image leads to the
        // personal space.
        click(tab(main, R.id.radioHome5, MineFragment.class).getView(), R.id.roundImageView);
        PersonalSpaceActivity space = launch(PersonalSpaceActivity.class, nextStarted());
        click(space, R.id.ll_Game_center);
        MyRaceCenterActivity centre = launch(MyRaceCenterActivity.class, nextStarted());
        View now = fragment(centre, mCurrentRaceSituationFragment.class).getView();
        waitFor(rowText(now, R.id.listview, 0, R.id.textview4, "成功晋级"));
        waitFor(noDialog()); // whether the fee is paid is known before the tap
        row(now, R.id.listview, 0).findViewById(R.id.textview4).performClick();
        waitForToast("报名成功");

        click(centre, R.id.radioButton2);
        View past = fragment(centre, TheHistoryFragment.class).getView();
        // Before any new vote, row 1's first column reads "39".
        waitFor(rowText(past, R.id.pullableListView, 1, R.id.textview1, "39"));
        // post acts as another user voting for player 1; a reload then shows the count raised from
        // 39 to 40.
        post("Match/vote_record", "player_id=1&from_id=8");
        // Pulled down, so the list reloads from its first page.
        pull(past, false);
        waitFor(rowText(past, R.id.pullableListView, 1, R.id.textview1, "40"));
    }

    @Test
    public void payTheNextRoundFromAPromotionNotice() {
        // The message centre of this account holds the promotion notice that openNotice opens.
        View news = messageCentre(login("13800000002", PASSWORD));
        PromotionNoticeActivity notice = launch(PromotionNoticeActivity.class, openNotice(news));
        assertEquals("北京组委会", text(notice, R.id.tv_organizing_committee));
        // Paying asks for confirmation, then shows the success toast and finishes the notice.
        click(notice, R.id.tv_To_pay);
        confirm(R.id.btnOk);
        waitForToast("报名成功");
        assertTrue(notice.isFinishing());
        pull(news, false);
        // After the reload the payment message is row 9, and row 10's type label is hidden.
        waitFor(rowText(news, R.id.pullableListView, 9, R.id.tv_content, "您已成功缴纳第三届少儿才艺大赛半决赛报名费50红豆"));
        assertEquals(View.INVISIBLE, row(news, R.id.pullableListView, 10).findViewById(R.id.tv_news_type).getVisibility());

        // A second login in the same test changes the user; this account's promotion notice opens
        // PromotionNotice1Activity, whose text asks the player to scan a code.
        news = messageCentre(login("13800000007", PASSWORD));
        PromotionNotice1Activity read = launch(PromotionNotice1Activity.class, openNotice(news));
        assertTrue(text(read, R.id.tv_notice).contains("请扫码加入复赛选手群"));
    }

    // ---- rules and error paths

    @Test
    public void highlightsPastTheLastPageKeepTheListShown() {
        // The contest in row 1 lists ten highlights.
        ProjectDetailsActivity details = openContest(login(), 1);
        click(details, R.id.radioButton2);
        View root = details.getWindow().getDecorView();
        waitRows(root, R.id.mylistview, 10);
        // Pulling up past the end asks for the next page; the empty answer shows a toast and
        // leaves the ten rows in place.
        pull(root, true);
        waitForToast("没有更多数据");
        assertEquals(10, rows(root, R.id.mylistview));
    }

    @Test
    public void aProvinceWhoseDivisionsAllHaveACommitteeHasNoneToApplyFor() {
        // Opening the committee picker before choosing a region is refused; region 1, 0, 0 then
        // has every division's committee place taken.
        click(openContest(login(), 2), R.id.imageview2);
        LocalOrganizingCommitteeActivity committees = launch(LocalOrganizingCommitteeActivity.class, nextStarted());
        click(committees, R.id.tv_Apply_organizing_committee);
        OrganizingCommitteeApplyActivity apply = launch(OrganizingCommitteeApplyActivity.class, nextStarted());
        click(apply, R.id.rl_organizing_committee);
        waitForToast("请选择行政区域");
        click(apply, R.id.rl_region);
        city(apply, 1, 0, 0);
        click(apply, R.id.rl_organizing_committee);
        waitForToast("该行政区域组委会名额已申请完");
    }

    @Test
    public void anotherProvinceClearsTheCityPickedUnderTheFirst() {
        // The city picker is launched on its own, with no caller waiting for its result.
        CityChoiceActivity choice = launch(CityChoiceActivity.class);
        pickIn(choice, ProvinceFragment.class, 1);
        pickIn(choice, CityFragment.class, 0);
        click(choice, R.id.radioButton1);
        pickIn(choice, ProvinceFragment.class, 2);
        // After the province changes, the district tab asks for a city first, so the city picked
        // under the first province no longer counts.
        click(choice, R.id.radioButton3);
        waitForToast("请先选择市");
    }

    @Test
    public void theRaceCentreOfSomeoneWhoHasNotEnteredSaysSo() {
        MainActivity main = login();
        click(tab(main, R.id.radioHome5, MineFragment.class).getView(), R.id.roundImageView);
        click(launch(PersonalSpaceActivity.class, nextStarted()), R.id.ll_Game_center);
        // The default account has no entry, so the race centre says so in a toast.
        launch(MyRaceCenterActivity.class, nextStarted());
        waitForToast("您还没有参加任何比赛");
    }

    @Test
    public void aFeeWhoseOrderWaitsForPaymentIsNotChargedAgain() {
        PromotionNoticeActivity notice = launch(PromotionNoticeActivity.class,
                openNotice(messageCentre(login("13800000006", PASSWORD))));
        // This account's fee order is already waiting for payment, so paying is refused and the
        // notice stays open.
        click(notice, R.id.tv_To_pay);
        confirm(R.id.btnOk);
        waitForToast("您的报名费订单已生成，请到我的订单支付");
        assertFalse(notice.isFinishing());
    }

    @Test
    public void aTypeWithNoContestsEmptiesTheList() {
        View list = tab(login(), 5, HomeEventFragment.class).getView();
        waitRows(list, R.id.myListView, 4);
        click(list, R.id.ll_screen);
        pick(6); // 戏曲: no contest has it
        waitForToast("没有更多比赛了~");
        assertEquals(0, rows(list, R.id.myListView));
    }

    @Test
    public void aFailedTypeRequestEndsItsProgress() throws Exception {
        MainActivity main = login();
        // Binding to port 0 gets a free port from the system; closing the socket leaves that port
        // with no listener, so the app's https requests fail to connect.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        // Only HTTPS requests go to this port; the next test's setup points the property back at
        // the backend.
        System.setProperty("https.proxyPort", String.valueOf(socket.getLocalPort()));
        tab(main, 5, HomeEventFragment.class);
        // The test passes once the failed request's progress dialog has closed.
        waitFor(noDialog());
    }

    @Test
    public void aRankingSearchThatFindsNobodyEmptiesTheList() {
        View page = tab(login(), 6, HomeJuvenileRedFragment.class).getView();
        waitRows(page, R.id.myListView, 6);
        type(page, R.id.et_seach, "没有这个人");
        ((EditText) page.findViewById(R.id.et_seach)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("没有搜索到相关选手");
        assertEquals(0, rows(page, R.id.myListView));
    }

    // ---- helpers

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first fragment of the type in the manager's list, whether or not its view
        // exists yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The discover tab's message centre: its list once filled. */
    private static View messageCentre(MainActivity main) {
        // The discover tab's second radio button switches it to the message centre; the tab call
        // that follows waits for the news fragment's view.
        click(tab(main, R.id.radioHome4, FindFragment.class).getView(), R.id.radiobutton2);
        View news = tab(main, R.id.radiobutton2, NewsFragment.class).getView();
        // Waits for at least one message row.
        waitRows(news, R.id.pullableListView, 1);
        return news;
    }

    /** Taps the message centre's promotion row (type 11) and returns what it started. */
    private static Intent openNotice(View news) {
        ListView list = (ListView) news.findViewById(R.id.pullableListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The items are SystemMessage beans; the first with type "11" is opened, with a null
            // view passed to the item click.
            if (((SystemMessage) list.getAdapter().getItem(i)).getType().equals("11")) {
                list.performItemClick(null, i, i);
                return nextStarted();
            }
        }
        throw new AssertionError("no promotion notice");
    }

    /** Pulls the screen's pull-to-refresh layout down (reload) or, scrolled to the end, up (next page). */
    private static void pull(View root, boolean up) {
        // The layout's first child is taken as the scrolling list.
        PullToRefreshLayout layout = (PullToRefreshLayout) root.findViewById(R.id.pullToRefreshLayout);
        if (up) {
            // Scrolling far past the end leaves the list at its last row, so the upward drag reads
            // as a request for more.
            layout.getChildAt(0).scrollTo(0, 100000);
        }
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // y is 1000 exactly when the action is DOWN and the pull is up, or the action is not
            // DOWN and the pull is down. A down pull gives DOWN at 0, then MOVE and UP at 1000; an
            // up pull gives DOWN at 1000, then MOVE and UP at 0.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, (action == MotionEvent.ACTION_DOWN) == up ? 1000 : 0, 0));
        }
    }

    /** Opens the contest in this row of the home pager's contest page. */
    private static ProjectDetailsActivity openContest(MainActivity main, int row) {
        View page = tab(main, 5, HomeEventFragment.class).getView();
        // Waits until the wanted position exists; for example, row 2 needs at least three rows.
        waitRows(page, R.id.myListView, row + 1);
        ((ListView) page.findViewById(R.id.myListView)).performItemClick(null, row, row);
        ProjectDetailsActivity details = launch(ProjectDetailsActivity.class, nextStarted());
        // The host label signals that the details have loaded.
        waitFor(textIs(details, R.id.tv_Whole_country, "星光主办方"));
        return details;
    }

    /** Picks the row of the ChoiceFormPopActivity the host opened and hands its answer back. */
    private static void choose(Activity host, int position) {
        Intent started = nextStarted();
        ChoiceFormPopActivity pop = launch(ChoiceFormPopActivity.class, started);
        // The pop's list is not looked up by id: the first ListView found depth-first in its
        // window is used.
        ListView list = find(pop.getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, position, position);
        // The result is always delivered as RESULT_OK, with whatever intent the pop set.
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, shadowOf(pop).getResultIntent());
    }

    /** Picks province, city and district in the CityChoiceActivity the host opened. */
    private static void city(Activity host, int province, int city, int area) {
        Intent started = nextStarted();
        CityChoiceActivity choice = launch(CityChoiceActivity.class, started);
        // The three picks run in order, each waiting until its fragment's list holds the row,
        // since each level fills in after the one before it.
        pickIn(choice, ProvinceFragment.class, province);
        pickIn(choice, CityFragment.class, city);
        pickIn(choice, AreaFragment.class, area);
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
    }

    /**
     * Waits until a fragment of the type has a view whose listview holds more than position rows,
     * then clicks that row. The last fragment of the type in the manager's list decides, even when
     * its view is null.
     */
    private static void pickIn(final FragmentActivity a, final Class<? extends Fragment> type, final int position) {
        final View[] view = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                    view[0] = type.isInstance(f) ? f.getView() : view[0];
                }
                return view[0] != null && rows(view[0], R.id.listview) > position;
            }
        });
        ((ListView) view[0].findViewById(R.id.listview)).performItemClick(null, position, position);
    }

    /** Answers the TakePhotoActivity the host opened with a picture file. */
    private static void photo(Activity host) throws Exception {
        Intent started = nextStarted();
        // A 40 by 30 JPEG goes into a temp file, and the host receives its path under the "path"
        // extra.
        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // No photo screen is launched: only its start is taken and the result delivered.
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("path", file.getPath()));
    }

    /**
     * Depth-first, checking the root itself first; returns null when no view in the tree is of the
     * type.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Callable<Boolean> shown(final Activity a, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Throws if the activity has no view with that id, which ends the wait as a
                // failure.
                return a.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    /** Taps the tab and returns the fragment it shows, once its view is there. */
    private static <T extends Fragment> T tab(final FragmentActivity a, int tab, final Class<T> type) {
        // The tab is a view id on the activity; the fragment it shows may be created on a later
        // looper pass, hence the wait.
        a.findViewById(tab).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                    // Only a fragment that has a view counts, so the caller can read its views
                    // right away.
                    if (type.isInstance(f) && f.getView() != null) {
                        return true;
                    }
                }
                return false;
            }
        });
        return fragment(a, type);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static int rows(View root, int listId) {
        AdapterView<?> list = (AdapterView<?>) root.findViewById(listId);
        // A list with no adapter yet counts as empty, so waits can poll before the first answer
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static Callable<Boolean> rowsAre(final View root, final int listId, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(root, listId) == n;
            }
        };
    }

    private static void waitRows(final View root, final int listId, final int atLeast) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(root, listId) >= atLeast;
            }
        });
    }

    private static Callable<Boolean> textIs(final Activity a, final int id, final String text) {
        // Reads through the decor view, which holds the activity's whole layout.
        return textIs(a.getWindow().getDecorView(), id, text);
    }

    private static Callable<Boolean> textIs(final View root, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(root, id));
            }
        };
    }

    private static Callable<Boolean> rowText(final View root, final int listId, final int position, final int id,
                                             final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                AdapterView<?> list = root.findViewById(listId);
                // The row is built only once the adapter has that position, so polling never asks
                // for a row past the end.
                return list.getAdapter() != null && list.getAdapter().getCount() > position
                        && textIs(row(root, listId, position), id, text).call();
            }
        };
    }

    /** Picks a row of the filter popup shown last, once it shows. */
    private static void pick(int position) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the latest popup recorded by Robolectric is showing and contains a
                // listview.
                PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return w != null && w.isShowing() && w.getContentView().findViewById(R.id.listview) != null;
            }
        });
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview);
        // Clicked with a freshly built row as the view.
        clickItem(list, position);
    }
}
