/*
 * Scenario tests that drive the app's live-room, selfie, shooting, voting, gift and judge-scoring
 * screens through their activities under Robolectric and check the results in the UI. Each test
 * logs in, reaches a screen through the main screen's tabs or the home feed, takes the Intent the
 * previous screen started and launches it by hand. Results from child screens such as the barrage,
 * gift, comment, camera and cover picker are handed back with receiveResult on the exact Intent
 * that was started. So the order nextStarted, then launch, then receiveResult matters. The static
 * helpers at the end hold the shared navigation and text-reading steps.
 */
package com.torvero.shaoerzhibo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.torvero.shaoerzhibo.activity.CommentActivity;
import com.torvero.shaoerzhibo.activity.DirectSeedingActivity;
import com.torvero.shaoerzhibo.activity.GiftGivingActivity;
import com.torvero.shaoerzhibo.activity.JudgesScoringActivity;
import com.torvero.shaoerzhibo.activity.LifePatActivity;
import com.torvero.shaoerzhibo.activity.MyPlayTheDetailsActivity;
import com.torvero.shaoerzhibo.activity.PopularVoteActivity;
import com.torvero.shaoerzhibo.activity.RealNameAuthenticationActivity;
import com.torvero.shaoerzhibo.activity.SendABarrageActivity;
import com.torvero.shaoerzhibo.activity.SendCommentActivity;
import com.torvero.shaoerzhibo.activity.SharePopActivity;
import com.torvero.shaoerzhibo.activity.ShotActivity;
import com.torvero.shaoerzhibo.activity.VideoCommentDetailsActivity;
import com.torvero.shaoerzhibo.activity.WatchDirectSeedingActivity;
import com.torvero.shaoerzhibo.adapter.JudgesScoringAdapter;
import com.torvero.shaoerzhibo.bean.BroadcastMessage;
import com.torvero.shaoerzhibo.bean.HomeDirectSeeding;
import com.torvero.shaoerzhibo.bean.JudgesScoring;
import com.torvero.shaoerzhibo.bean.PlayerInformation;
import com.torvero.shaoerzhibo.bean.SelfCommentList;
import com.torvero.shaoerzhibo.bean.Selfie;
import com.torvero.shaoerzhibo.fragment.HomeDirectSeedingFragment;
import com.torvero.shaoerzhibo.fragment.HomeSelfieFragment;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live rooms (watch, go live), selfie videos, shooting a clip, votes, gifts and judges' scores. */
public class LiveTest extends AppTest {

    /** A viewer opens the anchor's room from the live feed, chats, likes and sends a gift the anchor sees. */
    @Test
    public void viewerChatsLikesAndSendsAGiftTheAnchorSees() throws Exception {
        // Two sessions run at once: this account goes live in an ordinary room first, so that the
        // default login below finds that room at row 0 of the live feed.
        DirectSeedingActivity anchor = goLive(login("13800000002", PASSWORD), R.id.iv_putong);
        MainActivity main = login();
        // Tab 2 of the home page is the live feed; the row click only starts an Intent, which is
        // then launched as the watch screen.
        WatchDirectSeedingActivity room = launch(WatchDirectSeedingActivity.class, openFromFeed(main, 2, HomeDirectSeedingFragment.class, 0));
        // The join line appearing in the anchor's chat shows that both screens are in the same
        // room.
        waitFor(() -> chat(anchor).contains("乐乐妈妈进入房间"));
        click(room, R.id.tv_follow);
        waitForToast("关注成功");
        assertEquals("已关注", text(room, R.id.tv_follow));

        click(room, R.id.iv_elastic);
        // The request is kept because receiveResult below must be given this same Intent to reach
        // the room.
        Intent ask = nextStarted();
        SendABarrageActivity barrage = launch(SendABarrageActivity.class, ask);
        type(barrage, R.id.et_content, "主播唱得真好");
        click(barrage, R.id.tv_biaoqing);
        // The emoji grid exists only after the emoji button is tapped, so the test waits for it
        // before clicking item 0. The chosen emoji shows as the bracketed token before the text in
        // the expected chat line.
        waitFor(() -> barrage.findViewById(R.id.gridview) != null);
        ((AdapterView<?>) barrage.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        click(barrage, R.id.tv_commit);
        // The barrage screen only sets a result; the room sends the message once that result is
        // delivered back to it.
        shadowOf(room).receiveResult(ask, Activity.RESULT_OK, shadowOf(barrage).getResultIntent());
        waitFor(() -> chat(anchor).contains("乐乐妈妈:[):]主播唱得真好"));

        click(room, R.id.iv_Fabulous);
        // One like from the viewer shows as 1 on the anchor's counter.
        waitFor(() -> text(anchor, R.id.tv_fabulous_number).equals("1"));

        click(room, R.id.iv_gift);
        Intent giving = nextStarted();
        GiftGivingActivity gift = launch(GiftGivingActivity.class, giving);
        // The gift grid fills asynchronously, so the count is typed only after all five gifts have
        // loaded.
        waitFor(() -> ((AdapterView<?>) gift.findViewById(R.id.gridview)).getCount() == 5);
        type(gift, R.id.et_number, "3");
        click(gift, R.id.tv_Give);
        waitFor(gift::isFinishing);
        // Give finishes the gift screen with RESULT_OK; the room acts on the gift only after that
        // result is passed to it below.
        assertEquals(Activity.RESULT_OK, shadowOf(gift).getResultCode());
        shadowOf(room).receiveResult(giving, Activity.RESULT_OK, shadowOf(gift).getResultIntent());
        // A count of 3 shows as 3.00 on the anchor's counter. texts() joins every text in the gift
        // banner, so the whole banner line is compared at once.
        waitFor(() -> text(anchor, R.id.tv_redbean_number).equals("3.00"));
        assertEquals("乐乐妈妈打赏了你x3", texts(anchor.findViewById(R.id.gift_layout1)));
    }

    /** A committee goes live with a contest room from the go-live tab and ends it; the feed follows. */
    @Test
    public void committeeGoesLiveAndEndsTheLive() throws Exception {
        MainActivity main = login("13800000004", PASSWORD);
        // iv_bisai is the contest kind of live, which this account is allowed to start.
        DirectSeedingActivity live = goLive(main, R.id.iv_bisai);
        click(live, R.id.iv_elastic);
        Intent ask = nextStarted();
        // The room reads the message from the msg extra of the result, so the barrage screen
        // itself need not be opened.
        shadowOf(live).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("msg", "比赛马上开始"));
        waitFor(() -> chat(live).contains("北京组委会:比赛马上开始"));

        click(live, R.id.iv_close);
        // Ending the live needs the OK button of the confirmation dialog.
        confirm(R.id.btnOk);
        // the server ended it; its message "直播已结束" can be replaced at once in the screen's one
        // toast by the answer to a room count already on its way
        waitFor(() -> live.isFinishing());
        // feed() waits for a non-empty list, so the live feed must still hold other rooms after
        // this one ends.
        AdapterView<?> rooms = feed(main, 2, HomeDirectSeedingFragment.class);
        for (int i = 0; i < rooms.getCount(); i++) {
            // No row may carry user id 4, which the test takes to be the committee account that
            // just ended its live.
            assertNotEquals("4", ((HomeDirectSeeding.DataBean) rooms.getItemAtPosition(i)).getUser_id());
        }
    }

    /** A selfie from the selfie feed plays, takes a like, a comment and a reply to a comment. */
    @Test
    public void selfiePlaysAndTakesACommentAndAReply() {
        MainActivity main = login();
        // Tab 3 is the selfie feed; row 0 opens the play screen for its video.
        LifePatActivity play = launch(LifePatActivity.class, openFromFeed(main, 3, HomeSelfieFragment.class, 0));
        ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.videoView));
        assertTrue(video.getVideoURIString().endsWith("/vid1005.mp4"));
        // The shadow records the URI and the playback state, so the test can check that row 0's
        // clip was set and started without decoding anything.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        click(play, R.id.tv_name);
        // Tapping the author's name starts a screen carrying that author's user_id, 1 here.
        assertEquals("1", nextStarted().getStringExtra("user_id"));
        click(play, R.id.iv_share);
        click(launch(SharePopActivity.class, nextStarted()), R.id.rBtn0);
        // rBtn0 is the first share target in the popup; the test expects element 3 of
        // ShareAction.lastShared to equal the video URI.
        assertEquals(video.getVideoURIString(), ShareAction.lastShared[3]);
        click(play, R.id.iv_dianzan);
        waitForToast("点赞成功");

        click(play, R.id.iv_comment);
        CommentActivity comments = launch(CommentActivity.class, nextStarted());
        // Launching the comments screen starts the send-comment screen by itself, so a second
        // nextStarted yields that request without any click.
        Intent ask = nextStarted();
        SendCommentActivity send = launch(SendCommentActivity.class, ask);
        type(send, R.id.et_content, "公园真漂亮");
        click(send, R.id.tv_commit);
        shadowOf(comments).receiveResult(ask, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        AdapterView<?> list = comments.findViewById(R.id.pullableListView);
        // The new comment must come first, ahead of the one already there, making two rows.
        waitFor(() -> list.getCount() == 2 && ((SelfCommentList) list.getItemAtPosition(0)).getContent().equals("公园真漂亮"));

        // Row 1 is the older comment; tapping its reply count opens that comment's reply details.
        tap(list, 1, R.id.tv_Reply_number);
        VideoCommentDetailsActivity replies = launch(VideoCommentDetailsActivity.class, nextStarted());
        // The details screen loads its comment text asynchronously, so typing waits until it has
        // arrived.
        waitFor(() -> !text(replies, R.id.tv_content).isEmpty());
        type(replies, R.id.editText, "谢谢夸奖");
        click(replies, R.id.tv_commit);
        // The reply counter reading one reply shows that the reply was saved and the screen
        // refreshed.
        waitFor(() -> text(replies, R.id.tv_Reply_number).equals("1条回复"));
    }

    /** A life clip is shot with the camera, uploaded and shown first in the selfie feed. */
    @Test
    public void lifeClipIsShotAndUploaded() throws Exception {
        // The camera permission is granted first, because the shot screen starts the camera Intent
        // as soon as it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = login();
        // radioHome3 shows the shooting tab, whose fragment holds the life-clip button.
        tab(main, R.id.radioHome3, R.id.iv_shenhuopai);
        click(main, R.id.iv_shenhuopai);
        ShotActivity shot = launch(ShotActivity.class, nextStarted());
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // The camera result points at a cache file whose bytes are just its own name, so the
        // uploaded clip can be recognised later.
        shadowOf(shot).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file("clip.mp4")))));
        type(shot, R.id.et_title, "我家的小狗");
        click(shot, R.id.bt_commit);
        waitForToast("上传成功");
        // By the time the upload toast appears, the shot screen has already finished.
        assertTrue(shot.isFinishing());
        // Leaving for the home tab and reopening the selfie feed reloads it, and the new clip must
        // then be row 0.
        click(main, R.id.radioHome1);
        Intent first = openFromFeed(main, 3, HomeSelfieFragment.class, 0);
        assertEquals("我家的小狗", ((Selfie) first.getSerializableExtra("bean")).getTitle());
        LifePatActivity play = launch(LifePatActivity.class, first);
        // The served video URL is read with a plain stream, proving that the file's content made
        // the round trip.
        InputStream in = new URL(shadowOf((VideoView) play.findViewById(R.id.videoView)).getVideoURIString()).openStream();
        byte[] clip = new byte[64];
        // The 64-byte buffer is larger than the 8 bytes of clip.mp4, and the test expects one read
        // to return all of them.
        assertEquals("clip.mp4", new String(clip, 0, in.read(clip), "UTF-8"));
    }

    /** In a contest live a viewer votes and sends a gift to a player, who climbs the ranking; gift details list it. */
    @Test
    public void voteAndGiftRaiseAPlayersRank() {
        MainActivity main = login();
        // Row 1 of the live feed is the contest room; its vote entry opens the ranking of four
        // players.
        PopularVoteActivity vote = openContestTool(main, R.id.tv_Popular_vote, PopularVoteActivity.class);
        AdapterView<?> list = vote.findViewById(R.id.pullableListView);
        waitFor(() -> list.getCount() == 4);
        assertEquals("13", player(list, 3).getUser_id());
        tap(list, 3, R.id.tv_ranking);
        waitForToast("投票成功");
        // The bean at row 3 is updated in place, so is_vote reads 1 without the list being
        // reopened.
        assertEquals(1, player(list, 3).getIs_vote());

        tap(list, 3, R.id.tv_A_reward);
        Intent giving = nextStarted();
        GiftGivingActivity gift = launch(GiftGivingActivity.class, giving);
        waitFor(() -> ((AdapterView<?>) gift.findViewById(R.id.gridview)).getCount() == 5);
        type(gift, R.id.et_number, "3");
        click(gift, R.id.tv_Give);
        waitFor(gift::isFinishing);
        // The vote screen performs the reward once the gift result reaches it, then toasts and
        // reloads the ranking.
        shadowOf(vote).receiveResult(giving, Activity.RESULT_OK, shadowOf(gift).getResultIntent());
        waitForToast("打赏成功");
        // After the reload, player 13 must have moved up from row 3 to row 2, with popular_vote
        // reading 4.
        waitFor(() -> list.getCount() == 4 && player(list, 2).getUser_id().equals("13"));
        assertEquals("4", player(list, 2).getPopular_vote());

        // Row 2 now holds player 13, so tapping its reward count opens that player's gift details.
        tap(list, 2, R.id.tv_A_reward_number);
        MyPlayTheDetailsActivity details = launch(MyPlayTheDetailsActivity.class, nextStarted());
        waitFor(() -> text(details, R.id.tv_redbean_number).equals("3"));
        // The details show the three red beans as one gift record.
        assertEquals(1, ((AdapterView<?>) details.findViewById(R.id.mylistview)).getCount());
    }

    /** A judge scores a player from the contest live room; the player leaps to the top of the judges' ranking. */
    @Test
    public void judgeScoreChangesTheRanking() {
        // This account is a judge, so the scoring list holds only the players it still has to
        // score.
        MainActivity main = login("13800000003", PASSWORD);
        JudgesScoringActivity judge = openContestTool(main, R.id.tv_Judges_scoring, JudgesScoringActivity.class);
        AdapterView<?> list = judge.findViewById(R.id.pullableListView);
        waitFor(() -> list.getCount() == 2);
        // Before scoring, row 0 holds the player ranked 3.
        assertEquals(3, ((JudgesScoring) list.getItemAtPosition(0)).getRank());
        View row = row(list, 1);
        AdapterView<?> grid = row.findViewById(R.id.gridview);
        // Each row has its own score grid; clicking position 9 in row 1 picks a score for that row
        // only, and the action bar button then submits.
        grid.performItemClick(null, 9, 9);
        click(judge, R.id.action_bar_right_btn_text);
        waitForToast("打分成功");
        // A scored player leaves this judge's list, and the remaining row now shows rank 4 because
        // the scored player went above it.
        waitFor(() -> list.getCount() == 1 && ((JudgesScoring) list.getItemAtPosition(0)).getRank() == 4);
        ((AdapterView<?>) row(list, 0).findViewById(R.id.gridview)).performItemClick(null, 5, 5);
        click(judge, R.id.action_bar_right_btn_text);
        // Scoring the last remaining player empties the list.
        waitFor(() -> list.getCount() == 0);
    }

    /** Emptying the judges' list drops its scores: a row added afterwards starts unscored. */
    @Test
    public void emptiedJudgesListKeepsNoOldScore() {
        // The adapter is tested alone, with no server; it keeps a list of score strings that runs
        // parallel to its rows.
        JudgesScoringAdapter scores = new JudgesScoringAdapter(RuntimeEnvironment.getApplication());
        List<JudgesScoring> rows = Collections.singletonList(new JudgesScoring());
        scores.setData(rows);
        // The test writes 8 into the list returned by getListfenshu, treating it as the adapter's
        // live score list.
        scores.getListfenshu().set(0, "8");
        scores.setData(null);
        scores.addData(rows);
        // After setData(null) and addData with the same single row, that row's score must be 0
        // rather than the old 8.
        assertEquals(Collections.singletonList("0"), scores.getListfenshu());
    }

    /** A like counts once per viewer and video; an empty message is not sent. */
    @Test
    public void likesCountOnceAndEmptyMessagesAreNotSent() {
        MainActivity main = login();
        WatchDirectSeedingActivity room = launch(WatchDirectSeedingActivity.class, openFromFeed(main, 2, HomeDirectSeedingFragment.class, 0));
        click(room, R.id.iv_Fabulous);
        // A like shows up as a line in the room's own chat list.
        waitFor(() -> chat(room).contains("乐乐妈妈给主播点了赞"));
        click(room, R.id.iv_Fabulous);
        // A second like is refused with a toast instead of counting again.
        waitForToast("您已经点过赞了");
        click(room, R.id.iv_elastic);
        SendABarrageActivity barrage = launch(SendABarrageActivity.class, nextStarted());
        click(barrage, R.id.tv_commit);
        waitForToast("请输入内容");
        // Committing with empty content only toasts and keeps the barrage screen open, so no
        // result goes back to the room.
        assertFalse(barrage.isFinishing());

        LifePatActivity play = launch(LifePatActivity.class, openFromFeed(main, 3, HomeSelfieFragment.class, 1));
        // Row 1 of the selfie feed is vid1001, which this viewer has already liked, so even the
        // first tap is refused.
        assertEquals("vid1001", ((Selfie) play.getIntent().getSerializableExtra("bean")).getVideoid());
        click(play, R.id.iv_dianzan);
        waitForToast("您已经点过赞了");
    }

    /** Going live needs a real-name check, committee or star rights, a title and a cover. */
    @Test
    public void goingLiveNeedsRealNameRightsATitleAndACover() {
        MainActivity main = login();
        tab(main, R.id.radioHome2, R.id.iv_putong);
        click(main, R.id.iv_putong);
        // The default account has no real-name check, so the ordinary-live button starts the
        // authentication screen instead of the live screen.
        assertEquals(RealNameAuthenticationActivity.class.getName(), nextStarted().getComponent().getClassName());

        // This account passes the real-name check but has neither committee nor star rights.
        MainActivity player = login("13800000006", PASSWORD);
        tab(player, R.id.radioHome2, R.id.iv_putong);
        click(player, R.id.iv_bisai);
        // waitForDialog also closes each refusal, so the next button can be tapped.
        waitForDialog("对不起，您还不是组委会，不能发起比赛直播");
        click(player, R.id.iv_mingxing);
        waitForDialog("对不起，您还没有明星权限!");
        click(player, R.id.iv_putong);
        DirectSeedingActivity live = launch(DirectSeedingActivity.class, nextStarted());
        click(live, R.id.tv_start);
        waitForToast("请输入直播标题");
        type(live, R.id.et_title, "练歌");
        click(live, R.id.tv_start);
        // The title is checked before the cover: with no title the screen asks for one, and with a
        // title but no cover it asks for the cover.
        waitForToast("请上传封面");
    }

    /** A contest clip needs a contest entry; nothing is uploaded before a clip is shot. */
    @Test
    public void shootingNeedsAnEntryForContestClipsAndAClipToUpload() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = login();
        tab(main, R.id.radioHome3, R.id.iv_bisaipai);
        click(main, R.id.iv_bisaipai);
        // The default viewer has no contest entry, so contest shooting is refused with a dialog.
        waitForDialog("您还未报名，快去报名吧");
        click(main, R.id.iv_shenhuopai);
        ShotActivity shot = launch(ShotActivity.class, nextStarted());
        // A cancelled camera gives a null result Intent, and the screen must stay open with no
        // clip.
        shadowOf(shot).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        type(shot, R.id.et_title, "没拍成");
        click(shot, R.id.bt_commit);
        waitForToast("请先拍摄视频");
        assertFalse(shot.isFinishing());
    }

    /** A second vote, a gift without a number or beyond the balance and a non-judge's scores are refused. */
    @Test
    public void votesGiftsAndScoresAreChecked() {
        MainActivity main = login();
        PopularVoteActivity vote = openContestTool(main, R.id.tv_Popular_vote, PopularVoteActivity.class);
        AdapterView<?> list = vote.findViewById(R.id.pullableListView);
        waitFor(() -> list.getCount() == 4);
        // This viewer has already voted for row 0, so the vote is refused.
        tap(list, 0, R.id.tv_ranking);
        waitForToast("已投票");
        tap(list, 0, R.id.tv_A_reward);
        GiftGivingActivity gift = launch(GiftGivingActivity.class, nextStarted());
        AdapterView<?> gifts = gift.findViewById(R.id.gridview);
        waitFor(() -> gifts.getCount() == 5);
        click(gift, R.id.tv_Give);
        waitForToast("请输入礼物数量");
        type(gift, R.id.et_number, "0");
        click(gift, R.id.tv_Give);
        waitForToast("礼物数量不能少于1");
        // The count is checked in order: missing, then below 1, then balance. Gift 4 with a count
        // of 6 costs more than this account holds.
        gifts.performItemClick(null, 4, 4);
        type(gift, R.id.et_number, "6");
        click(gift, R.id.tv_Give);
        waitForToast("您的余额不足，请充值");
        assertFalse(gift.isFinishing());

        JudgesScoringActivity judge = openContestTool(main, R.id.tv_Judges_scoring, JudgesScoringActivity.class);
        AdapterView<?> players = judge.findViewById(R.id.pullableListView);
        // As a non-judge, this viewer sees all four players.
        waitFor(() -> players.getCount() == 4);
        // Submitting with no score chosen is refused before the judge role is checked.
        click(judge, R.id.action_bar_right_btn_text);
        waitForToast("请选择分数");
        ((AdapterView<?>) row(players, 0).findViewById(R.id.gridview)).performItemClick(null, 7, 7);
        click(judge, R.id.action_bar_right_btn_text);
        // Once a score is chosen, the check reaches the judge role and refuses it.
        waitForToast("您不是评委，不能打分");
    }

    // ---- helpers

    /** Opens the go-live tab, picks the kind of live, uploads a cover and starts the push. */
    private static DirectSeedingActivity goLive(MainActivity main, int kind) throws Exception {
        // Grants everything the push and the cover upload use before the live screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // kind is both the button to press and the view tab() waits for, since every live kind
        // sits on the same go-live fragment.
        tab(main, R.id.radioHome2, kind);
        click(main, kind);
        DirectSeedingActivity live = launch(DirectSeedingActivity.class, nextStarted());
        click(live, R.id.imageview);
        Intent pick = nextStarted();
        // The picker's result carries the image path in the path extra.
        shadowOf(live).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", file("cover.png")));
        // The cover upload shows a dialog; waiting until the latest dialog closes ensures the
        // cover is set before starting.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(live, R.id.et_title, "一起唱歌");
        click(live, R.id.tv_start);
        confirm(R.id.btnOk);
        // rl_isrun turning visible is taken to mean that the push is running.
        waitFor(() -> live.findViewById(R.id.rl_isrun).getVisibility() == View.VISIBLE);
        return live;
    }

    /** Shows the main screen's bottom tab and waits for the view of its fragment. */
    private static void tab(MainActivity main, int tab, int view) {
        click(main, tab);
        // The fragment's view appears only after the tab switch, so clicks on it wait for the
        // view.
        waitFor(() -> main.findViewById(view) != null);
    }

    /** Waits for the app's notice dialog with this text and closes it. */
    private static void waitForDialog(String text) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A missing or hidden dialog counts as not there yet, so the wait continues instead of
            // failing on null.
            View content = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_content);
            return content != null && text.equals(text(content));
        });
        // tv_true closes the dialog so that later taps reach the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_true).performClick();
    }

    /** Opens the seeded contest live room 102 from the live feed and the room's vote or judge entry. */
    private static <T extends Activity> T openContestTool(MainActivity main, int entry, Class<T> type) {
        WatchDirectSeedingActivity room = launch(WatchDirectSeedingActivity.class, openFromFeed(main, 2, HomeDirectSeedingFragment.class, 1));
        // Checking for room 102 makes a change in feed order fail here rather than inside the vote
        // or judge screen.
        assertEquals("102", ((HomeDirectSeeding.DataBean) room.getIntent().getSerializableExtra("bean")).getRoom_id());
        click(room, entry);
        return launch(type, nextStarted());
    }

    /**
     * Vote-list rows are PlayerInformation beans.
     */
    private static PlayerInformation player(AdapterView<?> list, int row) {
        return (PlayerInformation) list.getItemAtPosition(row);
    }

    /** Taps the view of that id in the list's row. */
    private static void tap(AdapterView<?> list, int row, int id) {
        // row() gives the row's view, so the click reaches a button inside the row rather than the
        // row itself.
        row(list, row).findViewById(id).performClick();
    }

    /** A file in the app's cache that holds its own name. */
    private static String file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        // Writes the name's UTF-8 bytes over any earlier file of that name, so its content is
        // known for later comparison.
        out.write(name.getBytes("UTF-8"));
        out.close();
        return f.getPath();
    }

    /** Shows the home page's tab and returns the list of its fragment once filled. */
    private static AdapterView<?> feed(MainActivity main, int tab, Class<? extends Fragment> type) {
        ((RadioGroup) main.findViewById(R.id.home_tabs)).check(tab + 1);
        // A one-slot array lets the lambda below record the fragment it finds.
        Fragment[] page = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The last matching fragment that has a view wins; fragments without a view are
                // skipped because their list is not built yet.
                page[0] = type.isInstance(f) && f.getView() != null ? f : page[0];
            }
            return page[0] != null;
        });
        AdapterView<?> list = page[0].getView().findViewById(R.id.myListView);
        // Returns only once the list holds rows, so callers can click any row that exists.
        waitFor(() -> list.getCount() > 0);
        return list;
    }

    /** Taps the row of the home page tab's list and returns what it starts. */
    private static Intent openFromFeed(MainActivity main, int tab, Class<? extends Fragment> type, int row) {
        // Clicks with a null view, using the row as both position and id; the click's result is
        // the Intent it starts.
        feed(main, tab, type).performItemClick(null, row, row);
        return nextStarted();
    }

    /** The chat lines of a live room, as name:message. */
    private static String chat(Activity room) {
        // Reads the adapter rather than the visible rows, so lines scrolled off screen still
        // count.
        ListAdapter a = ((AdapterView<ListAdapter>) room.findViewById(R.id.listview)).getAdapter();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            BroadcastMessage m = (BroadcastMessage) a.getItem(i);
            // Each line is name, colon, message and a newline, so tests match with contains on
            // name:message.
            s.append(m.name).append(':').append(m.messge).append('\n');
        }
        return s.toString();
    }

    /** The texts of a view and its children, joined. */
    private static String texts(View v) {
        if (v instanceof TextView) {
            // Depth first: a TextView gives its own text, a group gives its children's texts
            // joined without a separator, and any other view gives an empty string.
            return text(v);
        }
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }
}
