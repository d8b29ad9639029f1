/*
 * Exercises the mine tab and the screens it leads to under Robolectric, against the users, lists
 * and balances the backend holds. Each test logs in, opens a screen by clicking a view or menu
 * row, takes the Intent that click started and launches the target activity with it. It then waits
 * until lists filled by server answers reach an expected row count. Screens opened for a result
 * are closed through returnTo, which needs the exact Intent the caller started, so tests keep
 * those Intents in locals. Payment outcomes are forced through the hooks IWXAPI.setTestPayResult
 * and PayTask.setTestResult, and opened chats are read from the static RongIM.lastChatTargetId.
 */
package com.torvero.shaoerzhibo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.torvero.shaoerzhibo.activity.AddBankCardActivity;
import com.torvero.shaoerzhibo.activity.LifePatActivity;
import com.torvero.shaoerzhibo.activity.MyBankCardActivity;
import com.torvero.shaoerzhibo.activity.MyCollectionActivity;
import com.torvero.shaoerzhibo.activity.MyCommentsActivity;
import com.torvero.shaoerzhibo.activity.MyConcernActivity;
import com.torvero.shaoerzhibo.activity.MyFansActivity;
import com.torvero.shaoerzhibo.activity.MyOrderActivity;
import com.torvero.shaoerzhibo.activity.MyPlayTheDetailsActivity;
import com.torvero.shaoerzhibo.activity.MyRedBeansActivity;
import com.torvero.shaoerzhibo.activity.PaymentActivity;
import com.torvero.shaoerzhibo.activity.PersonalSpaceActivity;
import com.torvero.shaoerzhibo.activity.RechargeActivity;
import com.torvero.shaoerzhibo.activity.RedBeansDetailsActivity;
import com.torvero.shaoerzhibo.activity.WithdrawalsActivity;
import com.torvero.shaoerzhibo.fragment.MineFragment;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.ShareKeys;
import com.torvero.shaoerzhibo.wxapi.WXPayEntryActivity;
import com.torvero.shaoerzhibo.wxpay.WxPayUtilWithReq;

import backend.BackendServer;
import io.rong.imkit.RongIM;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab, personal space, red beans, recharge and pay, withdraw, orders and comments. */
public class MineTest extends AppTest {

    /** The list of a two-tab screen's tab. */
    private static ListView tab(FragmentActivity a, int n) {
        // Takes the n-th fragment in the fragment manager's list, so it relies on that list
        // holding the tabs in order; if that fragment's view was not yet created, getView() gives
        // null and this throws NullPointerException.
        return (ListView) a.getSupportFragmentManager().getFragments().get(n).getView().findViewById(R.id.pullableListView);
    }

    /** The mine page's menu. */
    private static ListView menu(MainActivity main) {
        // Goes through mine(), so every call clicks the mine tab again before looking the menu up.
        return (ListView) mine(main).findViewById(R.id.myListView);
    }

    /** Waits for the called screen to finish and hands its result to the caller. */
    private static void returnTo(Activity caller, Intent request, final Activity called) {
        // Only after the called screen has called finish() are its result code and data final.
        waitFor(called::isFinishing);
        // Robolectric looks this request Intent up among the ones the caller started for a result
        // to find the request code, so it must be the same Intent nextStarted returned when the
        // caller opened this screen.
        shadowOf(caller).receiveResult(request, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
    }

    /** Lets answers on other threads arrive: for checking that nothing happens. */
    private static void settle() {
        // A fixed wall-clock delay: the condition turns true only after 1500 ms, so an answer that
        // arrives later than that is not waited for.
        final long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Opens the mine tab; returns its view. */
    private static View mine(MainActivity main) {
        click(main, R.id.radioHome5);
        // Commits the tab switch now, so the MineFragment and its view exist before the search
        // below.
        main.getSupportFragmentManager().executePendingTransactions();
        // Found by type rather than by position, so the order in which the tab fragments were
        // added does not matter.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no mine page");
    }

    /**
     * An id missing from the screen yields null here, so the failure shows later as a
     * NullPointerException at the first use.
     */
    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /** Opens the logged-in user's own space from the mine page's header. */
    private static PersonalSpaceActivity ownSpace(MainActivity main) {
        mine(main).findViewById(R.id.tv_name).performClick();
        Intent i = nextStarted();
        // "1" is the id login() logs in as, the same UID StartAndLoginTest checks after login.
        assertEquals("1", i.getStringExtra("user_id"));
        return launch(PersonalSpaceActivity.class, i);
    }

    @Test
    public void ownSpaceCountsCollectionFansAndDeletesAnOwnItem() {
        PersonalSpaceActivity space = ownSpace(login());
        ListView items = list(space, R.id.listview);
        // User "1"'s own space lists two posts before anything is deleted.
        waitFor(count(items, 2));
        View root = space.getWindow().getDecorView();
        // Each header text is its label followed by the count: collection 2, follows 3, fans 1.
        // The 3 matches the follow list that anothersSpaceFromFollowsChatsAndUnfollows waits for.
        assertEquals("收藏2", text(root.findViewById(R.id.tv_Areward)));
        assertEquals("关注3", text(root.findViewById(R.id.tv_follow1)));
        assertEquals("粉丝1", text(root.findViewById(R.id.tv_Fans)));
        // Calls the long-click listener directly with a null view, so the listener must work from
        // the position alone; the post at position 0 is deleted after the dialog's OK.
        items.getOnItemLongClickListener().onItemLongClick(items, null, 0, 0);
        confirm(R.id.btnOk);
        waitFor(count(items, 1));
        // With one post left, row 0 is the remaining one; it opens an article with id "3" under
        // the extra key spelled "articl_id".
        items.performItemClick(null, 0, 0);
        assertEquals("3", nextStarted().getStringExtra("articl_id"));
        click(space, R.id.tv_Areward);
        MyCollectionActivity collection = launch(MyCollectionActivity.class, nextStarted());
        waitFor(count(list(collection, R.id.pullableListView), 2));
        click(space, R.id.tv_Fans);
        MyFansActivity fans = launch(MyFansActivity.class, nextStarted());
        ListView l = list(fans, R.id.pullableListView);
        waitFor(count(l, 1));
        // The fan's private-letter button opens a chat with user "2", read back from the static
        // RongIM.lastChatTargetId.
        row(l, 0).findViewById(R.id.tv_Private_letter).performClick();
        assertEquals("2", RongIM.lastChatTargetId);
    }

    @Test
    public void anothersSpaceFromFollowsChatsAndUnfollows() {
        PersonalSpaceActivity own = ownSpace(login());
        click(own, R.id.tv_follow1);
        MyConcernActivity follows = launch(MyConcernActivity.class, nextStarted());
        ListView l = list(follows, R.id.pullableListView);
        waitFor(count(l, 3));
        // Position 2 of the three followed users is user "2".
        l.performItemClick(null, 2, 0);
        Intent i = nextStarted();
        assertEquals("2", i.getStringExtra("user_id"));
        PersonalSpaceActivity space = launch(PersonalSpaceActivity.class, i);
        final TextView follow = space.findViewById(R.id.tv_follow);
        // The button reads 已关注 (followed) only after the space's answer reports the relation, so
        // the test waits for the text instead of checking it at once.
        waitFor(() -> follow.getText().toString().equals("已关注"));
        waitFor(count(list(space, R.id.listview), 4));
        assertEquals("40", text(space.findViewById(R.id.tv_Popularity_score)));
        assertEquals("排名1", text(space.findViewById(R.id.tv_Comprehensive_score1)));
        // While the user is followed, the private letter opens the chat at once.
        click(space, R.id.tv_Private_letter);
        assertEquals("2", RongIM.lastChatTargetId);
        // Unfollowing asks for confirmation first, then the text goes back to 关注.
        click(space, R.id.tv_follow);
        confirm(R.id.btnOk);
        waitFor(() -> follow.getText().toString().equals("关注"));
        click(space, R.id.tv_Private_letter);
        // Once the user is unfollowed, the private letter is refused with a toast that ends with
        // that user's name.
        waitForToast("你还未关注童星小雨");
        // Following again needs no confirm dialog; the text changes straight back.
        click(space, R.id.tv_follow);
        waitFor(() -> follow.getText().toString().equals("已关注"));
    }

    @Test
    public void redBeansBalanceHistoryAndGiftsReceivedWithDetails() {
        ListView menu = menu(login("13800000002", PASSWORD));
        // User 13800000002 holds 300 beans, and row 0 of the menu shows that balance.
        assertEquals("300", text(row(menu, 0).findViewById(R.id.textview2)));
        menu.performItemClick(null, 0, 0);
        MyRedBeansActivity beans = launch(MyRedBeansActivity.class, nextStarted());
        // The beans screen shows the same 300 followed by the unit 个, with a history of five
        // records.
        assertEquals("300个", text(beans.findViewById(R.id.tv_price)));
        waitFor(count(list(beans, R.id.listview), 5));
        // Row 1 opens the gifts received: two rows worth 30 beans in all.
        menu.performItemClick(null, 1, 1);
        MyPlayTheDetailsActivity gifts = launch(MyPlayTheDetailsActivity.class, nextStarted());
        ListView l = list(gifts, R.id.mylistview);
        waitFor(count(l, 2));
        assertEquals("30", text(gifts.findViewById(R.id.tv_redbean_number)));
        l.performItemClick(null, 0, 0);
        Intent i = nextStarted();
        // The first row opens the details for from_id "5", whose grid holds one gift of 20 beans.
        assertEquals("5", i.getStringExtra("from_id"));
        RedBeansDetailsActivity details = launch(RedBeansDetailsActivity.class, i);
        final GridView grid = details.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("红豆币20", text(row(grid, 0), R.id.tv_redbean_number));
    }

    /** Opens recharge from my red beans and orders 380 beans; returns the payment screen. */
    private static PaymentActivity recharge380(ListView menu) {
        // Row 0 of the menu opens my red beans, whose recharge button leads to the recharge
        // screen.
        menu.performItemClick(null, 0, 0);
        MyRedBeansActivity beans = launch(MyRedBeansActivity.class, nextStarted());
        click(beans, R.id.tv_Recharge);
        RechargeActivity recharge = launch(RechargeActivity.class, nextStarted());
        ((GridView) recharge.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        // Grid position 1 is the 380-bean choice. The ¥38 the payment screen then shows gives 10
        // beans per yuan, the same rate that turns 12 yuan into 120 beans in
        // alipayPaidCreditsTheRechargedBeans.
        click(recharge, R.id.tv_true);
        return launch(PaymentActivity.class, nextStarted());
    }

    @Test
    public void rechargeAnswersUnpaidByWeChatAndAlipayAndCreditsNothing() {
        ListView menu = menu(login());
        PaymentActivity pay = recharge380(menu);
        assertEquals("¥38", text(pay.findViewById(R.id.tv_price)));
        // With no method chosen, paying goes to WeChat: the next started screen is
        // WXPayEntryActivity.
        click(pay, R.id.tv_To_pay);
        // Launching the entry screen delivers the WeChat answer. Unlike ordersPaidAndToPayPayOne,
        // no IWXAPI.setTestPayResult(0) is set here, and the wait ends once ShareKeys.isPayingWX
        // is cleared.
        launch(WXPayEntryActivity.class, nextStarted());
        waitFor(() -> !ShareKeys.isPayingWX);
        // Alipay is chosen and paid with no PayTask.setTestResult set. After settle(), the payment
        // screen must still be open and the balance still 500.
        click(pay, R.id.rl_zhifubao);
        click(pay, R.id.tv_To_pay);
        settle();
        assertFalse(pay.isFinishing());
        assertEquals("500", ShareUserInfoUtil.getInstance(pay).getString(ShareUserInfoUtil.RED_BEANS, ""));
        // Row 5 opens my orders. The unpaid tab must show two orders, one more than the single
        // unpaid order ordersPaidAndToPayPayOne starts with, which fits this unpaid 380-bean
        // recharge being kept as an order.
        menu.performItemClick(null, 5, 5);
        MyOrderActivity orders = launch(MyOrderActivity.class, nextStarted());
        waitFor(count(tab(orders, 1), 2));
    }

    /** A WeChat payment without its request is refused before it starts. */
    @Test
    public void weChatPayWithoutARequestStartsNoPayment() {
        // The callbacks are left empty: the refusal is checked only through the toast and through
        // ShareKeys.isPayingWX staying false.
        new WxPayUtilWithReq(RuntimeEnvironment.getApplication(), new WxPayUtilWithReq.WXPayResult() {
            public void paySuccess(boolean isSuccess) {
            }

            public void payStart() {
            }
        }).pay(null);
        assertTrue(ShadowToast.showedToast("微信参数错误"));
        assertFalse(ShareKeys.isPayingWX);
    }

    @Test
    public void addAndRemoveABankCardAndWithdraw() {
        menu(login()).performItemClick(null, 0, 0);
        MyRedBeansActivity beans = launch(MyRedBeansActivity.class, nextStarted());
        // The action bar's right button opens withdrawal. wi, ci and ai are each kept because
        // returnTo needs the Intent that opened each screen.
        click(beans, R.id.action_bar_right_btn_text);
        Intent wi = nextStarted();
        WithdrawalsActivity withdraw = launch(WithdrawalsActivity.class, wi);
        click(withdraw, R.id.ll_Bank_card);
        Intent ci = nextStarted();
        MyBankCardActivity cards = launch(MyBankCardActivity.class, ci);
        ListView l = list(cards, R.id.listview);
        // User "1" starts with one bank card.
        waitFor(count(l, 1));
        click(cards, R.id.tv_addback);
        Intent ai = nextStarted();
        AddBankCardActivity add = launch(AddBankCardActivity.class, ai);
        type(add, R.id.et_Bank_card, "6228480012345678901");
        type(add, R.id.et_Cardholder, "张丽");
        // The radio button accepts the user agreement, which the add screen needs before it checks
        // the number (see addingACardNeedsTheAgreementAndAWellFormedNumber).
        click(add, R.id.radioButton);
        click(add, R.id.tv_next);
        // Saving finishes the add screen; once its result reaches the card list, the list must
        // show two cards.
        returnTo(cards, ai, add);
        waitFor(count(l, 2));
        // Unbinding row 0 asks for confirmation and leaves one card.
        row(l, 0).findViewById(R.id.tv_Unbundling).performClick();
        confirm(R.id.btnOk);
        waitFor(count(l, 1));
        // Clicking a card picks it and finishes the card list, and its result fills in the
        // withdrawal screen. ****8901 is the last four digits typed above.
        l.performItemClick(null, 0, 0);
        returnTo(withdraw, ci, cards);
        assertEquals("****8901", text(withdraw.findViewById(R.id.tv_Bank_card_name)));
        // An amount far above the balance is refused with the insufficient-balance toast.
        type(withdraw, R.id.et_rednumber, "99999999999");
        click(withdraw, R.id.tv_Withdrawals);
        waitForToast("您的红豆余额不足");
        // 100 beans passes. The beans screen then shows 500 − 100 = 400, and a history grown from
        // one record (see emptyGiftsAndPagingPastTheEndOfTheBeanHistory) to two.
        type(withdraw, R.id.et_rednumber, "100");
        click(withdraw, R.id.tv_Withdrawals);
        returnTo(beans, wi, withdraw);
        assertEquals("400", ShareUserInfoUtil.getInstance(beans).getString(ShareUserInfoUtil.RED_BEANS, ""));
        waitFor(count(list(beans, R.id.listview), 2));
    }

    @Test
    public void ordersPaidAndToPayPayOne() {
        menu(login()).performItemClick(null, 5, 5);
        MyOrderActivity orders = launch(MyOrderActivity.class, nextStarted());
        // Tab 0 holds one paid order.
        waitFor(count(tab(orders, 0), 1));
        // radioButton2 switches to the unpaid tab, which holds one order.
        click(orders, R.id.radioButton2);
        ListView toPay = tab(orders, 1);
        waitFor(count(toPay, 1));
        // The status button of the unpaid row opens its payment, a 50-bean recharge.
        row(toPay, 0).findViewById(R.id.tv_status).performClick();
        Intent pi = nextStarted();
        PaymentActivity pay = launch(PaymentActivity.class, pi);
        assertEquals("充值50红豆", text(pay.findViewById(R.id.tv_name)));
        // 0 is WeChat's success code, so the entry screen launched next reports the payment as
        // made.
        IWXAPI.setTestPayResult(0);
        click(pay, R.id.tv_To_pay);
        launch(WXPayEntryActivity.class, nextStarted());
        // Once the payment screen's result reaches the orders screen, the paid order must leave
        // the unpaid tab.
        returnTo(orders, pi, pay);
        waitFor(count(toPay, 0));
    }

    @Test
    public void commentsMadeAndReceived() {
        // Row 3 opens my comments; tab 0 lists the two comments the user made.
        menu(login()).performItemClick(null, 3, 3);
        MyCommentsActivity comments = launch(MyCommentsActivity.class, nextStarted());
        ListView made = tab(comments, 0);
        waitFor(count(made, 2));
        // The title of a comment the user made opens the commented video, which shows the same
        // title.
        View title = row(made, 1).findViewById(R.id.tv_title);
        assertEquals("在家练声《小白船》", text(title));
        title.performClick();
        LifePatActivity video = launch(LifePatActivity.class, nextStarted());
        assertEquals("在家练声《小白船》", text(video.findViewById(R.id.tv_title)));
        // radioButton2 switches to comments received, three in all.
        click(comments, R.id.radioButton2);
        ListView received = tab(comments, 1);
        waitFor(count(received, 3));
        assertEquals("周末公园游", text(row(received, 0).findViewById(R.id.tv_title)));
    }

    @Test
    public void alipayPaidCreditsTheRechargedBeans() {
        login();
        RechargeActivity recharge = launch(RechargeActivity.class);
        // 12 yuan at 10 beans per yuan gives the 120-bean order named on the payment screen.
        type(recharge, R.id.et_money, "12");
        click(recharge, R.id.tv_true);
        Intent pi = nextStarted();
        PaymentActivity pay = launch(PaymentActivity.class, pi);
        assertEquals("充值120红豆", text(pay.findViewById(R.id.tv_name)));
        click(pay, R.id.rl_zhifubao);
        // 9000 is Alipay's resultStatus for success; it is set before the click that pays.
        PayTask.setTestResult("resultStatus={9000};memo={};result={}");
        click(pay, R.id.tv_To_pay);
        returnTo(recharge, pi, pay);
        // 500 + 120 = 620. Comparing as a float with zero tolerance accepts the stored balance
        // whether it reads "620" or "620.0".
        assertEquals(620f, Float.parseFloat(ShareUserInfoUtil.getInstance(pay).getString(ShareUserInfoUtil.RED_BEANS, "")), 0);
        // A paid recharge also closes the recharge screen.
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void anOrderPaidMeanwhileIsRefusedBeforePaying() {
        menu(login()).performItemClick(null, 5, 5);
        MyOrderActivity orders = launch(MyOrderActivity.class, nextStarted());
        ListView toPay = tab(orders, 1);
        waitFor(count(toPay, 1));
        row(toPay, 0).findViewById(R.id.tv_status).performClick();
        PaymentActivity pay = launch(PaymentActivity.class, nextStarted());
        // The order SE1002 is marked paid straight on the backend after the payment screen opened,
        // so the pay click finds it already paid.
        assertTrue(BackendServer.payOrder("SE1002"));
        click(pay, R.id.rl_zhifubao);
        click(pay, R.id.tv_To_pay);
        waitForToast("订单已支付");
        // After the refusal the payment screen stays open.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void withdrawalNeedsACardTheMinimumAndEnoughBeans() {
        login();
        WithdrawalsActivity withdraw = launch(WithdrawalsActivity.class);
        // 100 beans would pass the amount checks, so the missing card is the only reason for this
        // refusal.
        type(withdraw, R.id.et_rednumber, "100");
        click(withdraw, R.id.tv_Withdrawals);
        waitForToast("请选择银行卡");
        click(withdraw, R.id.ll_Bank_card);
        Intent ci = nextStarted();
        MyBankCardActivity cards = launch(MyBankCardActivity.class, ci);
        waitFor(count(list(cards, R.id.listview), 1));
        list(cards, R.id.listview).performItemClick(null, 0, 0);
        returnTo(withdraw, ci, cards);
        // With a card chosen, 600 is more than user "1"'s 500 beans.
        type(withdraw, R.id.et_rednumber, "600");
        click(withdraw, R.id.tv_Withdrawals);
        waitForToast("您的红豆余额不足");
        // 5 is below the 10-bean minimum named in the toast.
        type(withdraw, R.id.et_rednumber, "5");
        click(withdraw, R.id.tv_Withdrawals);
        waitForToast("提现最小额度为10红豆币");
        assertFalse(withdraw.isFinishing());
        // None of the refused attempts changed the balance of 500.
        assertEquals("500", ShareUserInfoUtil.getInstance(withdraw).getString(ShareUserInfoUtil.RED_BEANS, ""));
    }

    @Test
    public void addingACardNeedsTheAgreementAndAWellFormedNumber() {
        login();
        AddBankCardActivity add = launch(AddBankCardActivity.class);
        // The number has a dash and only eight digits. It is refused on format only after the
        // agreement is accepted, so the agreement check comes first.
        type(add, R.id.et_Bank_card, "6228-4800");
        type(add, R.id.et_Cardholder, "张丽");
        click(add, R.id.tv_next);
        waitForToast("请同意用户协议");
        click(add, R.id.radioButton);
        click(add, R.id.tv_next);
        waitForToast("银行卡号格式不正确");
        assertFalse(add.isFinishing());
    }

    @Test
    public void privateLetterNeedsFollowingEachOther() {
        login();
        // The Intent is built by hand with user_id "5" and the name the screen puts into its
        // toast.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalSpaceActivity.class);
        PersonalSpaceActivity space = launch(PersonalSpaceActivity.class, i.putExtra("user_id", "5").putExtra("name", "明星主播安安"));
        final TextView follow = space.findViewById(R.id.tv_follow);
        waitFor(() -> follow.getText().toString().equals("已关注"));
        // lastChatTargetId is static and keeps the value set by earlier chats, so it is cleared
        // here; that way assertNull proves no chat was opened.
        RongIM.lastChatTargetId = null;
        click(space, R.id.tv_Private_letter);
        // The logged-in user follows user 5 but is not followed back; the toast ends with user 5's
        // name.
        waitForToast("对方还未关注你，不能发私信哟明星主播安安");
        assertNull(RongIM.lastChatTargetId);
    }

    @Test
    public void aFullPageWithHiddenBeanRecordsStillLoadsMore() {
        login("13800000007", PASSWORD);
        MyRedBeansActivity beans = launch(MyRedBeansActivity.class);
        // User 13800000007's first page shows eight records. As the test's name says, some records
        // of that full page are hidden, so fewer rows show than the page holds.
        waitFor(count(list(beans, R.id.listview), 8));
        PullableScrollView scroll = beans.findViewById(R.id.pullableScrollView);
        // Scrolls far past the content's height to reach the bottom, where canPullUp must still
        // allow loading more.
        scroll.scrollTo(0, 100000);
        assertTrue(scroll.canPullUp());
    }

    @Test
    public void emptyGiftsAndPagingPastTheEndOfTheBeanHistory() {
        login();
        MyPlayTheDetailsActivity gifts = launch(MyPlayTheDetailsActivity.class);
        // User "1" has received no gifts: the empty answer gives the no-more-data toast and a
        // total of 0.
        waitForToast("没有更多数据了");
        assertEquals("0", text(gifts.findViewById(R.id.tv_redbean_number)));
        MyRedBeansActivity beans = launch(MyRedBeansActivity.class);
        ListView l = list(beans, R.id.listview);
        waitFor(count(l, 1));
        // Clears the gifts screen's toast, so the wait below cannot be satisfied by that earlier
        // 没有更多数据了.
        ShadowToast.reset();
        // Calls the load-more handler directly with a null view. The next page lies past the
        // single record, so the toast must appear and no row may be added.
        beans.onLoadMore(null);
        waitForToast("没有更多数据了");
        assertEquals(1, l.getAdapter().getCount());
    }
}
