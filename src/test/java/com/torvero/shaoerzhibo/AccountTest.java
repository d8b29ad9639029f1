/*
 * Robolectric tests that drive the account and settings screens end to end against a test
 * BackendServer. Each test launches activities, types into fields and clicks. It follows each
 * started intent by launching the next activity itself, then checks toasts, the preferences kept
 * through ShareUserInfoUtil, or a later login. Robolectric neither starts activities nor returns
 * their results by itself, so results are handed back with receiveResult. The private helpers at
 * the end chain these steps: setup and account walk from login() through the fifth tab's list to a
 * screen, sms fetches the code the backend recorded, and pickPhoto fakes a gallery pick.
 */
package com.torvero.shaoerzhibo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.torvero.shaoerzhibo.activity.AboutUsActivity;
import com.torvero.shaoerzhibo.activity.AccountManagementActivity;
import com.torvero.shaoerzhibo.activity.BindPhoneNumberActivity;
import com.torvero.shaoerzhibo.activity.CityChoiceActivity;
import com.torvero.shaoerzhibo.activity.CityPartnerActivity;
import com.torvero.shaoerzhibo.activity.ContactUsActivity;
import com.torvero.shaoerzhibo.activity.ForgetPasswordActivity;
import com.torvero.shaoerzhibo.activity.INeedFeedbackActivity;
import com.torvero.shaoerzhibo.activity.LoginActivity;
import com.torvero.shaoerzhibo.activity.ModifiedNicknameActivity;
import com.torvero.shaoerzhibo.activity.ModifyPasswordActivity;
import com.torvero.shaoerzhibo.activity.RealNameAuthentication2Activity;
import com.torvero.shaoerzhibo.activity.RealNameAuthenticationActivity;
import com.torvero.shaoerzhibo.activity.RegisterActivity;
import com.torvero.shaoerzhibo.activity.ServiceProviderActivity;
import com.torvero.shaoerzhibo.activity.SetupActivity;
import com.torvero.shaoerzhibo.activity.TakePhotoActivity;
import com.torvero.shaoerzhibo.activity.UseHelpActivity;
import com.torvero.shaoerzhibo.activity.UserAgreementActivity;
import com.torvero.shaoerzhibo.dialog.ChoiceFormPopActivity;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Third-party login, register, password, binding, account, verification, settings, feedback, partner. */
public class AccountTest extends AppTest {

    @Test
    public void qqLoginOfANewAccountBindsAPhoneThenOpensMain() {
        Map<String, String> qq = new HashMap<>();
        qq.put("screen_name", "QQ小朋友");
        qq.put("openid", "qq-1001");
        // The test account makes the QQ login succeed with this profile. The finally block clears
        // it again so other tests see no QQ account.
        UMShareAPI.setTestAccount(SHARE_MEDIA.QQ, qq);
        try {
            LoginActivity login = launch(LoginActivity.class);
            click(login, R.id.iv_qq);
            Intent i = nextStarted();
            // isThird tells the bind screen it is finishing a third-party login rather than
            // binding from the account page.
            assertTrue(i.getBooleanExtra("isThird", false));
            BindPhoneNumberActivity bind = launch(BindPhoneNumberActivity.class, i);
            type(bind, R.id.et_phone_number, "13900000099");
            type(bind, R.id.et_yanzhengma, sms(bind, "13900000099"));
            click(bind, R.id.bt_true);
            assertStarted(MainActivity.class);
            // The login screen must finish too, so the whole login flow closes once the main
            // screen opens.
            assertTrue(login.isFinishing());
            assertEquals("13900000099", pref(ShareUserInfoUtil.PHONE));
            assertEquals("QQ小朋友", pref(ShareUserInfoUtil.NICKNAME));
        } finally {
            UMShareAPI.setTestAccount(SHARE_MEDIA.QQ, null);
        }
    }

    @Test
    public void cancelledThirdPartyLoginStaysOnLogin() {
        LoginActivity login = launch(LoginActivity.class);
        // No WeChat test account is set, so this login is expected to end as cancelled, with no
        // UID stored.
        click(login, R.id.iv_weixin);
        waitForToast("登录取消");
        assertEquals("", pref(ShareUserInfoUtil.UID));
    }

    @Test
    public void registerANewPhoneThenLogIn() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.bt_register);
        RegisterActivity reg = launch(RegisterActivity.class, nextStarted());
        type(reg, R.id.et_phone, "13900000088");
        type(reg, R.id.et_yanzhengma, sms(reg, "13900000088"));
        type(reg, R.id.et_password, "654321");
        type(reg, R.id.et_password_again, "654321");
        click(reg, R.id.bt_commit);
        waitFinished(reg);
        // Logging in with the new phone and password is the proof that registration created the
        // account.
        login("13900000088", "654321");
    }

    @Test
    public void codesAreRefusedForMalformedTakenOrUnknownPhonesAndPasswordsMustMatch() {
        RegisterActivity reg = launch(RegisterActivity.class);
        // The number has only ten digits, so it is refused before any code is sent.
        type(reg, R.id.et_phone, "1380000000");
        click(reg, R.id.tv_yanzhengma);
        waitForToast("您输入的手机号不正确");
        type(reg, R.id.et_phone, PHONE);
        click(reg, R.id.tv_yanzhengma);
        waitForToast("该手机号已注册");
        // The code value does not matter here: the password mismatch is expected to be reported
        // before the code is checked.
        type(reg, R.id.et_yanzhengma, "123456");
        type(reg, R.id.et_password, "654321");
        type(reg, R.id.et_password_again, "654322");
        click(reg, R.id.bt_commit);
        waitForToast("两次输入的密码不一致");
        // The forgot-password screen refuses the opposite case, a phone with no account.
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class);
        type(forget, R.id.et_phone, "13900000077");
        click(forget, R.id.tv_yanzhengma);
        waitForToast("该手机号还未注册");
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class, nextStarted());
        type(forget, R.id.et_phone, PHONE);
        String code = sms(forget, PHONE);
        // Picks a code that surely differs from the real one: 111111 if the backend sent 000000,
        // otherwise 000000.
        type(forget, R.id.et_yanzhengma, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.et_password, "abc123");
        type(forget, R.id.et_password_again, "abc123");
        click(forget, R.id.bt_commit);
        waitForToast("验证码错误");
        // The retry runs on the same screen with the real code, so the earlier failure must not
        // have closed or reset it.
        type(forget, R.id.et_yanzhengma, code);
        click(forget, R.id.bt_commit);
        waitFinished(forget);
        login(PHONE, "abc123");
    }

    @Test
    public void accountPageBindsAnotherPhoneButNotOneTakenByAnotherAccount() {
        AccountManagementActivity account = account();
        click(account, R.id.relativeLayout4);
        Intent i = nextStarted();
        BindPhoneNumberActivity bind = launch(BindPhoneNumberActivity.class, i);
        // This number is expected to be bound to a different account in the backend's data, so the
        // bind is refused even with a valid code.
        type(bind, R.id.et_phone_number, "13800000002");
        type(bind, R.id.et_yanzhengma, sms(bind, "13800000002"));
        click(bind, R.id.bt_true);
        waitForToast("该手机号已被其他账号绑定");
        type(bind, R.id.et_phone_number, "13900000066");
        type(bind, R.id.et_yanzhengma, sms(bind, "13900000066"));
        click(bind, R.id.bt_true);
        waitFinished(bind);
        // Hands the bind screen's result back to the account page, which updates its phone field
        // from it.
        shadowOf(account).receiveResult(i, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("13900000066", text(account, R.id.tv_phone));
        // Logging in with the new phone and the old PASSWORD shows the binding replaced the
        // account's phone on the backend.
        login("13900000066", PASSWORD);
    }

    @Test
    public void accountPageChangesAvatarSignatureAddressAndNickname() throws Exception {
        final AccountManagementActivity account = account();
        // The old value is kept so the wait below can detect the upload by a change, whatever the
        // new URL is.
        final String oldPhoto = pref(ShareUserInfoUtil.HEADPHOTO);
        click(account, R.id.relativeLayout1);
        pickPhoto(account);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !pref(ShareUserInfoUtil.HEADPHOTO).equals(oldPhoto);
            }
        });
        type(account, R.id.et_autograph, "每天进步一点点");
        // The Enter key submits the field, and waitForPref then waits until the saved value lands
        // in the preferences.
        enter(account, R.id.et_autograph);
        waitForPref(ShareUserInfoUtil.SIGN, "每天进步一点点");
        type(account, R.id.et_address, "上海市黄浦区");
        enter(account, R.id.et_address);
        waitForPref(ShareUserInfoUtil.ADDRESS, "上海市黄浦区");
        click(account, R.id.relativeLayout2);
        Intent i = nextStarted();
        ModifiedNicknameActivity nick = launch(ModifiedNicknameActivity.class, i);
        // An empty nickname is tried first and must be refused with a toast.
        click(nick, R.id.bt_Determine);
        waitForToast("请输入昵称");
        type(nick, R.id.et_nickname, "乐乐");
        click(nick, R.id.bt_Determine);
        waitFinished(nick);
        shadowOf(account).receiveResult(i, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("乐乐", text(account, R.id.tv_name));
        String photo = pref(ShareUserInfoUtil.HEADPHOTO);
        // Logging in again reloads the profile. Preferences that still match afterwards show the
        // changes reached the backend, not only local storage.
        login();
        assertEquals(photo, pref(ShareUserInfoUtil.HEADPHOTO));
        assertEquals("每天进步一点点", pref(ShareUserInfoUtil.SIGN));
        assertEquals("上海市黄浦区", pref(ShareUserInfoUtil.ADDRESS));
        assertEquals("乐乐", pref(ShareUserInfoUtil.NICKNAME));
    }

    @Test
    public void accountPageChangesThePasswordBySmsCode() {
        AccountManagementActivity account = account();
        click(account, R.id.relativeLayout3);
        ModifyPasswordActivity modify = launch(ModifyPasswordActivity.class, nextStarted());
        // The modify screen fills in the logged-in phone; only the code and the new password are
        // typed.
        assertEquals(PHONE, text(modify, R.id.tv_phone));
        type(modify, R.id.et_yanzhengma, sms(modify, PHONE));
        type(modify, R.id.et_password, "new789");
        type(modify, R.id.et_password_again, "new789");
        click(modify, R.id.bt_commit);
        waitFinished(modify);
        login(PHONE, "new789");
    }

    @Test
    public void realNameVerificationChecksTheCodeAndTheIdNumber() {
        SetupActivity setup = setup();
        // Step two is opened directly, without passing step one. It must refuse with a code error
        // and store no ID card number.
        RealNameAuthentication2Activity uncoded = launch(RealNameAuthentication2Activity.class);
        type(uncoded, R.id.et_name, "王乐乐");
        type(uncoded, R.id.et_user_number, "110105201501011239");
        click(uncoded, R.id.tv_true);
        waitForToast("验证码错误");
        assertEquals("", pref(ShareUserInfoUtil.IDCARD));
        // Row 4 of the settings list opens step one of the real-name check.
        clickItem(list(setup), 4);
        RealNameAuthenticationActivity one = launch(RealNameAuthenticationActivity.class, nextStarted());
        type(one, R.id.et_phone, PHONE);
        String code = sms(one, PHONE);
        type(one, R.id.et_yanzhengma, code.equals("000000") ? "111111" : "000000");
        click(one, R.id.tv_next);
        waitForToast("验证码输入错误");
        type(one, R.id.et_yanzhengma, code);
        click(one, R.id.tv_next);
        RealNameAuthentication2Activity two = launch(RealNameAuthentication2Activity.class, nextStarted());
        type(two, R.id.et_name, "王乐乐");
        // The two ID numbers differ only in their last character. The screen is expected to reject
        // the one ending 1234 and accept the one ending 1239.
        type(two, R.id.et_user_number, "110105201501011234");
        click(two, R.id.tv_true);
        waitForToast("身份证无效，不是合法的身份证号码");
        type(two, R.id.et_user_number, "110105201501011239");
        click(two, R.id.tv_true);
        waitFinished(two);
        assertEquals("110105201501011239", pref(ShareUserInfoUtil.IDCARD));
        clickItem(list(setup), 4);
        // Once an ID card number is stored, row 4 only shows this toast instead of starting
        // verification again.
        waitForToast("您已经实名认证过，无需再认证！");
    }

    @Test
    public void logOutLeavesOnlyTheLoginScreen() {
        MainActivity main = login();
        // Row 9 of the fifth tab's list is settings.
        SetupActivity setup = mine(main, 9, SetupActivity.class);
        clickItem(list(setup), 5);
        // The clear-cache dialog is opened and cancelled first, so the logout dialog that follows
        // must be a fresh one.
        confirm(R.id.btnCancel);
        click(setup, R.id.tv_loginout);
        // The logout dialog's frameLayout must hold exactly one child view.
        assertEquals(1, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.frameLayout)).getChildCount());
        confirm(R.id.btnOk);
        assertStarted(LoginActivity.class);
        // Both settings and main must finish, leaving the login screen alone, and the stored UID
        // must be cleared.
        assertTrue(setup.isFinishing() && main.isFinishing());
        assertEquals("", pref(ShareUserInfoUtil.UID));
    }

    @Test
    public void feedbackIsSentAndEmptyFeedbackIsNot() {
        INeedFeedbackActivity feedback = mine(login(), 7, INeedFeedbackActivity.class);
        // An empty submission is refused first; the second, with text, must close the screen and
        // thank the user.
        click(feedback, R.id.tv_commit);
        waitForToast("请输入您的宝贵意见");
        type(feedback, R.id.editText, "希望增加更多舞蹈比赛");
        click(feedback, R.id.tv_commit);
        waitFinished(feedback);
        waitForToast("感谢您的反馈");
    }

    @Test
    public void contactUsShowsTheNumbersAndDialsThePhone() {
        // CALL_PHONE is granted up front so a permission check on the phone click cannot stop the
        // dial intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        final ContactUsActivity contact = mine(login(), 8, ContactUsActivity.class);
        // The contact numbers arrive from the backend, so the test waits for the phone text before
        // checking either field.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(contact, R.id.tv_phone).equals("400-800-1234");
            }
        });
        assertEquals("QQ：800012345", text(contact, R.id.tv_qq));
        click(contact, R.id.tv_phone);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Dialling opens the dialer with the number, not a direct call.
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void settingsShowAboutHelpAgreementRateTheAppAndClearTheCache() throws Exception {
        SetupActivity setup = setup();
        // Settings rows 1, 7 and 8 open pages whose HTML must contain the given text. html waits
        // for the content to load.
        assertTrue(html(row(setup, 1, AboutUsActivity.class)).contains("才艺展示"));
        assertTrue(html(row(setup, 7, UseHelpActivity.class)).contains("管理账号"));
        assertTrue(html(row(setup, 8, UserAgreementActivity.class)).contains("文明发言"));
        clickItem(list(setup), 3);
        // Row 3 opens this package's store page through a market: link.
        assertEquals("market://details?id=" + setup.getPackageName(), nextStarted().getDataString());
        // A 4096-byte file is written into the cache directory. Clearing the cache through row 5
        // and OK must delete it.
        File junk = new File(setup.getCacheDir(), "junk.bin");
        FileOutputStream out = new FileOutputStream(junk);
        out.write(new byte[4096]);
        out.close();
        clickItem(list(setup), 5);
        confirm(R.id.btnOk);
        assertTrue(!junk.exists());
    }

    @Test
    public void versionCheckDownloadsTheUpdateAndOpensTheInstaller() {
        final SetupActivity setup = setup();
        // The label shows the installed version right away; the "有更新" status appears only after
        // the update check answers.
        assertEquals("版本更新（1.0）", text(row(list(setup), 6), R.id.textview1));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(row(list(setup), 6), R.id.textview2).equals("有更新");
            }
        });
        clickItem(list(setup), 6);
        confirm(R.id.btnOk);
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The installer intent points at the downloaded file, whose size is checked exactly.
        assertEquals(20480, apk.length());
        assertTrue(ShadowToast.showedToast("下载成功 "));
    }

    @Test
    public void anUnreachableServerFailsTheDownloadVisiblyAndEndsTheLoginProgress() throws Exception {
        SetupActivity setup = setup();
        clickItem(list(setup), 6);
        waitFor(shows(R.id.btnOk)); // the check's answer is in
        // Binding port 0 gets a free port, and closing it leaves nothing listening there. Pointing
        // https.proxyPort at that port makes later HTTPS connections that use the proxy settings
        // fail. The property is not restored in this test.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        System.setProperty("https.proxyPort", String.valueOf(socket.getLocalPort()));
        confirm(R.id.btnOk);
        final Application app = RuntimeEnvironment.getApplication();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Notification id 1 carries the download status. Its RemoteViews is inflated with
                // apply so the text view can be read.
                Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
                return n != null && text(n.contentView.apply(app, null), R.id.id_download_textview).equals("下载失败");
            }
        });
        // With the network still failing, a login must show the failure toast and must not leave
        // its progress dialog showing.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone_number, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        waitForToast("请求失败！");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serviceProviderApplicationIsCheckedSentAndNotRepeated() throws Exception {
        SetupActivity setup = setup();
        clickItem(list(setup), 2);
        final ServiceProviderActivity apply = launch(ServiceProviderActivity.class, nextStarted());
        click(apply, R.id.rl_Occupancy_type);
        // Rows 0 and 1 of the choice pop-up pick the entry type and the referrer. Each is checked
        // in the text it writes back.
        choose(apply, 0);
        assertEquals("培训机构", text(apply, R.id.tv_type));
        click(apply, R.id.rl_Recommended_person);
        choose(apply, 1);
        assertEquals("上海城市合伙人·吴总", text(apply, R.id.tv_Partner));
        // Each grid starts with one add cell. A picked photo adds an entry, so the wait ends when
        // the count reaches 2.
        for (final int grid : new int[]{R.id.gridview, R.id.gridview1}) {
            GridView g = (GridView) apply.findViewById(grid);
            row(g, 0).findViewById(R.id.img).performClick();
            pickPhoto(apply);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ((GridView) apply.findViewById(grid)).getAdapter().getCount() == 2;
                }
            });
        }
        type(apply, R.id.editText1, "小星星艺术培训");
        type(apply, R.id.editText2, "北京市朝阳区");
        type(apply, R.id.editText3, "张老师");
        type(apply, R.id.editText4, "13900000055");
        type(apply, R.id.editText5, "少儿舞蹈、声乐培训");
        click(apply, R.id.tv_commit);
        // Submitting without the agreement radio checked is refused. The second submit passes and
        // is confirmed with tv_true.
        waitForToast("请同意平台用户协议");
        click(apply, R.id.radioButton);
        click(apply, R.id.tv_commit);
        confirm(R.id.tv_true);
        assertTrue(apply.isFinishing());
        clickItem(list(setup), 2);
        // A second application from the same account is refused while the first waits for review.
        waitForToast("您已提交过入驻申请，请等待审核");
    }

    @Test
    public void cityPartnerApplicationWithPhotoRegionAndType() throws Exception {
        final CityPartnerActivity apply = mine(login(), 6, CityPartnerActivity.class);
        type(apply, R.id.et_Corporate_name, "星光文化传媒");
        type(apply, R.id.et_Name_of_partner, "周先生");
        // The ten-digit partner phone is refused before anything else is checked.
        type(apply, R.id.et_phone_of_partner, "1390000004");
        click(apply, R.id.tv_commit);
        waitForToast("您输入的手机号不正确");
        type(apply, R.id.et_phone_of_partner, "13900000044");
        click(apply, R.id.linearLayout_add);
        pickPhoto(apply);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apply.findViewById(R.id.imageView).getVisibility() == View.VISIBLE;
            }
        });
        click(apply, R.id.rl_region);
        Intent i = nextStarted();
        // A region result with only province and city is fed back, so submitting still complains
        // that the district is missing.
        shadowOf(apply).receiveResult(i, Activity.RESULT_OK, new Intent().putExtra("province", "上海市").putExtra("city", "上海市"));
        click(apply, R.id.tv_commit);
        waitForToast("请选择行政区域");
        // The real region picker is then launched with the same request intent, and its result
        // replaces the partial one.
        final CityChoiceActivity region = launch(CityChoiceActivity.class, i);
        // rows[level] is the row clicked at each of the picker's three levels. Rows 1, 0 and 1 are
        // expected to give 上海市, 上海市 and 浦东新区.
        final int[] rows = {1, 0, 1};
        for (final int level : new int[]{0, 1, 2}) {
            // Each level's fragment and rows load after the previous click, so the test waits
            // until the fragment exists and has enough rows to click.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    List<Fragment> tabs = region.getSupportFragmentManager().getFragments();
                    return tabs.size() > level && tabs.get(level).getView() != null
                            && list(tabs.get(level).getView()).getAdapter().getCount() > rows[level];
                }
            });
            clickItem(list(region.getSupportFragmentManager().getFragments().get(level).getView()), rows[level]);
        }
        shadowOf(apply).receiveResult(i, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        assertEquals("上海市-上海市-浦东新区", text(apply, R.id.tv_address));
        click(apply, R.id.rl_type);
        // Row 1 of the type pop-up is expected to be 市级合伙人.
        choose(apply, 1);
        assertEquals("市级合伙人", text(apply, R.id.tv_type));
        click(apply, R.id.radioButton);
        click(apply, R.id.tv_commit);
        confirm(R.id.tv_true);
        assertTrue(apply.isFinishing());
    }

    /**
     * Both overloads find the list with id listview: one in an activity, one inside a fragment's
     * view.
     */
    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.listview);
    }

    private static ListView list(View view) {
        return (ListView) view.findViewById(R.id.listview);
    }

    /**
     * Clicks a settings row, asserts it started the expected activity class, and launches that
     * activity from the intent.
     */
    private static <T extends Activity> T row(SetupActivity setup, int position, Class<T> type) {
        clickItem(list(setup), position);
        Intent i = nextStarted();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return launch(type, i);
    }

    /** The HTML the page's WebView shows: waits for it. */
    private static String html(Activity page) {
        final ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return web.getLastLoadDataWithBaseURL() != null;
            }
        });
        // Returns the data passed in the WebView's latest loadDataWithBaseURL call.
        return web.getLastLoadDataWithBaseURL().data;
    }

    /** Chooses a row of the ChoiceFormPopActivity the host has just started and gives the host the result. */
    private static void choose(Activity host, int position) {
        Intent i = nextStarted();
        ChoiceFormPopActivity pop = launch(ChoiceFormPopActivity.class, i);
        // The pop-up's content root is expected to hold one layout whose last child is the list.
        // This helper depends on that layout shape.
        ViewGroup layout = (ViewGroup) ((ViewGroup) pop.findViewById(android.R.id.content)).getChildAt(0);
        clickItem((ListView) layout.getChildAt(layout.getChildCount() - 1), position);
        shadowOf(host).receiveResult(i, shadowOf(pop).getResultCode(), shadowOf(pop).getResultIntent());
    }

    /**
     * Opens the fifth tab, waits for its list to be built, clicks the given row and launches the
     * screen it starts after checking its class.
     */
    private static <T extends Activity> T mine(final MainActivity main, int row, Class<T> type) {
        click(main, R.id.radioHome5);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.myListView) != null;
            }
        });
        clickItem((ListView) main.findViewById(R.id.myListView), row);
        Intent i = nextStarted();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return launch(type, i);
    }

    private static SetupActivity setup() {
        return mine(login(), 9, SetupActivity.class);
    }

    private static AccountManagementActivity account() {
        SetupActivity setup = setup();
        // Row 0 of the settings list opens account management.
        clickItem(list(setup), 0);
        return launch(AccountManagementActivity.class, nextStarted());
    }

    /** Picks a new picture in the gallery through TakePhotoActivity, which the host has just started. */
    private static void pickPhoto(Activity host) throws Exception {
        Intent pick = nextStarted();
        TakePhotoActivity take = launch(TakePhotoActivity.class, pick);
        Intent gallery = nextStarted();
        // Writes a 40x30 PNG into the files directory and returns it as the gallery result.
        // TakePhotoActivity's own result is then passed on to the host.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(take).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(host).receiveResult(pick, shadowOf(take).getResultCode(), shadowOf(take).getResultIntent());
    }

    private static void enter(Activity activity, int id) {
        // Only the key-down event is sent; the fields under test react to it alone.
        activity.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static void waitForPref(final String key, final String value) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pref(key).equals(value);
            }
        });
    }

    private static String pref(String key) {
        // Missing keys read as "", so comparisons such as the UID checks after logout need no null
        // handling.
        return ShareUserInfoUtil.getInstance(RuntimeEnvironment.getApplication()).getString(key, "");
    }

    /** Asks the screen for an SMS code and returns the code the backend sent once the screen has its answer. */
    private static String sms(final Activity activity, final String phone) {
        click(activity, R.id.tv_yanzhengma);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait needs both the backend's record and the button being disabled. The
                // disabled button shows the screen has processed the reply, so the code is not
                // used too early.
                return BackendServer.lastSms(phone) != null && !activity.findViewById(R.id.tv_yanzhengma).isEnabled();
            }
        });
        return BackendServer.lastSms(phone);
    }

    private static void assertStarted(Class<?> type) {
        // Consumes the next started intent, so it must be called in the order activities were
        // started.
        assertEquals(type.getName(), nextStarted().getComponent().getClassName());
    }

    private static void waitFinished(final Activity activity) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }
}
