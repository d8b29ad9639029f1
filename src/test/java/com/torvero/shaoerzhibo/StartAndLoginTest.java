/*
 * Checks start-up routing and phone-and-password login. With nobody stored, MainActivity hands
 * over to LoginActivity and finishes; login() ends on the home page with user "1" stored and
 * connected to RongIM. A wrong password leaves no UID stored.
 */
package com.torvero.shaoerzhibo;

import android.content.Intent;

import com.torvero.shaoerzhibo.activity.LoginActivity;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Start, and log in with phone and password. */
public class StartAndLoginTest extends AppTest {

    @Test
    public void startWithNobodyLoggedInOpensLogin() {
        MainActivity main = launch(MainActivity.class);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginReachesMainAndStoresTheUser() {
        MainActivity main = login();
        assertEquals("1", ShareUserInfoUtil.getInstance(main).getString(ShareUserInfoUtil.UID, ""));
        assertEquals("乐乐妈妈", ShareUserInfoUtil.getInstance(main).getString(ShareUserInfoUtil.NICKNAME, ""));
        // The chat connection uses the same id as the stored UID.
        assertEquals("1", RongIM.getConnectedUserId());
        assertTrue(main.findViewById(R.id.home_page).isShown());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone_number, PHONE);
        type(login, R.id.et_password, "wrong");
        click(login, R.id.bt_login);
        // The toast shows the server's own message for a wrong password.
        waitForToast("密码错误");
        assertEquals("", ShareUserInfoUtil.getInstance(RuntimeEnvironment.getApplication()).getString(ShareUserInfoUtil.UID, ""));
    }
}
