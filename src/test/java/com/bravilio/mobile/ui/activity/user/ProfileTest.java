/*
 * Tests account screens opened from the my page. Logging out clears the login flag, the stored
 * password and the local user tables. Editing the nickname and phone updates both the screen and
 * the server's user, and after a fresh install logging in yields the new phone. Changing the
 * password logs the person out, and afterwards only the new password works. Tests that change an
 * account start from newLoggedInAccount rather than the seeded login.
 */
package com.bravilio.mobile.ui.activity.user;

import static com.bravilio.shop.TestShop.text;
import static com.bravilio.mobile.ui.activity.user.Screens.click;
import static com.bravilio.mobile.ui.activity.user.Screens.newLoggedInAccount;
import static com.bravilio.mobile.ui.activity.user.Screens.newPhone;
import static com.bravilio.shop.TestShop.next;
import static com.bravilio.shop.TestShop.nextController;
import static com.bravilio.mobile.ui.activity.user.Screens.string;
import static com.bravilio.mobile.ui.activity.ListScreens.setText;
import static com.bravilio.mobile.ui.activity.user.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bravilio.customer.data.db.DBinitialize;
import com.bravilio.customer.data.entity.MyEntity;
import com.bravilio.customer.data.entity.UserEntity;
import com.bravilio.customer.help.manager.SharedPreferencesHelp;
import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.activity.MainActivity;
import com.bravilio.mobile.variable.GobalVariable;
import com.bravilio.shop.TestShop;
import com.bravilio.shop.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The logged-in person's account, reached from the my page: log out (job 4), profile (job 31), password (job 32). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Taps the dialog's button (btn_pos: the action of a two-button dialog; btn_neg: a single button). */
    private static void confirm(int button) {
        // Always acts on the most recently shown dialog, so it must be called right after the
        // click that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
    }

    private static void save(Activity screen, String text, int field) {
        setText(screen, field, text);
        // The save button must already be visible once text is entered, so a screen that fails to
        // reveal it fails here.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_right_btn).getVisibility());
        click(screen, R.id.tv_right_btn);
    }

    @Test
    public void logOutFromTheSettingsOfTheMyPage() {
        TestShop.logIn();
        MainActivity main = TestShop.myPage();
        click(main, R.id.rl_setting);
        MyInformationActivity info = next(main, MyInformationActivity.class);
        click(info, R.id.btn_exit);
        confirm(R.id.btn_pos);

        next(info, LoginActivity.class);
        assertTrue(info.isFinishing());
        assertFalse(GobalVariable.isLogin());
        Context app = RuntimeEnvironment.getApplication();
        assertNull(SharedPreferencesHelp.getInstance(app).getValue("loginPwd", null));
        // Both local tables must be empty after logout, not only the in-memory login flag.
        assertTrue(DBinitialize.queryList(app, UserEntity.class).isEmpty());
        assertTrue(DBinitialize.queryList(app, MyEntity.class).isEmpty());
    }

    @Test
    public void profileShowsThePersonChangesNicknameAndPhoneAndCallsService() {
        String phone = newLoggedInAccount("pass12");
        MainActivity main = TestShop.myPage();
        click(main, R.id.rl_user);
        // The controller is kept so the screen can be paused and resumed later, after the edits.
        ActivityController<MyInformationActivity> shown = nextController(main, MyInformationActivity.class);
        MyInformationActivity info = shown.get();
        assertEquals(phone, text(info, R.id.tv_phone));
        assertEquals(string(R.string.man_text), text(info, R.id.tv_sex));
        assertEquals(string(R.string.birthday_null_text), text(info, R.id.tv_birthday));

        click(info, R.id.rl_nickname);
        AlterNicknameActivity nickname = next(info, AlterNicknameActivity.class);
        save(nickname, "小明", R.id.et_nickname);
        TestShop.waitFor(nickname::isFinishing);
        click(info, R.id.rl_phone);
        AlterPhoneActivity alterPhone = next(info, AlterPhoneActivity.class);
        // A four-digit phone is refused with a toast and the screen stays open, so the same screen
        // is reused for the valid number.
        save(alterPhone, "1234", R.id.et_phone);
        assertEquals(string(R.string.phone_invalid_message), ShadowToast.getTextOfLatestToast());
        String newPhone = newPhone();
        save(alterPhone, newPhone, R.id.et_phone);
        TestShop.waitFor(alterPhone::isFinishing);

        // The labels are checked after a pause and resume, once the edit screens have finished.
        shown.pause().resume();
        assertEquals("小明", text(info, R.id.tv_nickname));
        assertEquals(newPhone, text(info, R.id.tv_phone));
        User user = TestShop.shop().user(phone);
        assertEquals("小明", user.nickName);
        assertEquals(newPhone, user.phone);

        click(info, R.id.rl_servicetel);
        confirm(R.id.btn_pos);
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + string(R.string.contact_call), call.getDataString());

        // the account the app shows is still the one to log in with
        TestShop.freshInstall();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(phone, text(login, R.id.et_accounts));
        setText(login, R.id.et_pwd, "pass12");
        click(login, R.id.btn_login);
        TestShop.waitFor(login::isFinishing);
        assertEquals(newPhone, GobalVariable.user.getPhone());
    }

    @Test
    public void changeThePasswordFromTheMyPageThenLogInWithTheNewOne() {
        String phone = newLoggedInAccount("old123");
        MainActivity main = TestShop.myPage();
        click(main, R.id.rl_alter_pwd);
        AlterPasswordActivity alter = next(main, AlterPasswordActivity.class);
        assertEquals(phone, text(alter, R.id.tv_accounts));
        setText(alter, R.id.et_current_pwd, "old123");
        setText(alter, R.id.et_new_pwd, "new456");
        setText(alter, R.id.et_again_pwd, "new456");
        click(alter, R.id.btn_confirm);
        // A successful change clears GobalVariable.user, which ends the wait, and the request must
        // have gone over TLS.
        TestShop.waitFor(() -> GobalVariable.user == null);
        assertFalse(GobalVariable.isLogin());
        assertTrue(TestShop.shop().overTls("userApp/updatepwd.htm"));
        // The dialog after the change has one button, btn_neg, and tapping it leads to
        // LoginActivity.
        confirm(R.id.btn_neg);

        LoginActivity login = next(alter, LoginActivity.class);
        assertTrue(alter.isFinishing());
        setText(login, R.id.et_accounts, phone);
        setText(login, R.id.et_pwd, "old123");
        click(login, R.id.btn_login);
        // The old password is refused with the server's toast before the new one logs in.
        waitForToast("用户名或密码错误");
        setText(login, R.id.et_pwd, "new456");
        click(login, R.id.btn_login);
        TestShop.waitFor(login::isFinishing);
        assertTrue(GobalVariable.isLogin());
    }

    @Test
    public void changingThePasswordNeedsTheRightCurrentOneAndTheNewOneTwice() {
        String phone = newLoggedInAccount("old123");
        AlterPasswordActivity alter = Robolectric.buildActivity(AlterPasswordActivity.class).setup().get();
        setText(alter, R.id.et_current_pwd, "old124");
        setText(alter, R.id.et_new_pwd, "new456");
        setText(alter, R.id.et_again_pwd, "new456");
        // A wrong current password stops the change with the server's toast and leaves the person
        // logged in.
        click(alter, R.id.btn_confirm);
        waitForToast("当前密码错误");
        assertTrue(GobalVariable.isLogin());

        setText(alter, R.id.et_current_pwd, "old123");
        // Only the repeat field changes. The mismatch is caught on the screen with an immediate
        // toast and no wait, and the stored password stays old123.
        setText(alter, R.id.et_again_pwd, "new457");
        click(alter, R.id.btn_confirm);
        assertEquals(string(R.string.regist_againPassword_wrong_message), ShadowToast.getTextOfLatestToast());
        assertEquals("old123", TestShop.shop().user(phone).password);
    }
}
