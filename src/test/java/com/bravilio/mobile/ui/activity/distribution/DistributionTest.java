/*
 * Drives the distribution screens reached from the my page and checks what they show against the
 * shop's seeded data. Each test starts from a freshly logged-in main screen built in start. It
 * taps a row, picks up the started screen through next, and waits for that screen's content before
 * asserting. myPage and open are static and package-visible, and WithdrawTest reuses myPage, so
 * changing a wait here changes both classes. The QR code test deletes its target file before
 * saving, so the size check proves the file was written in this run.
 */
package com.bravilio.mobile.ui.activity.distribution;

import static com.bravilio.shop.TestShop.text;
import static com.bravilio.shop.TestShop.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravilio.customer.help.utils.SaveImageUitle;
import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.activity.MainActivity;
import com.bravilio.shop.TestShop;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My distribution (members, member detail), the promotion QR code, and the balance and commission lists. */
@RunWith(RobolectricTestRunner.class)
public class DistributionTest {

    /**
     * Rebuilt before every test by start, so no test sees screens another test opened.
     */
    private MainActivity main;

    @Before
    public void start() {
        main = myPage();
    }

    /** The seeded person logged in, on the my page, which shows the distribution rows once myBravilio answers. */
    static MainActivity myPage() {
        TestShop.logIn();
        MainActivity main = TestShop.myPage();
        // The tests tap the distribution rows right after this returns, so the wait keeps them
        // from acting on a page still waiting for its answer.
        TestShop.waitFor(() -> main.findViewById(R.id.ll_distribution).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Taps the row, starts the screen it asks for and waits until that screen shows what the server answered. */
    static <T extends Activity> T open(Activity from, int row, Class<T> expected) {
        // The generic expected class lets each caller get the screen typed as it is, without a
        // cast.
        from.findViewById(row).performClick();
        T screen = next(from, expected);
        // A visible scrollView is the sign, used throughout these tests, that a screen has shown
        // its server answer.
        TestShop.waitFor(() -> screen.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void myDistributionShowsTheLevelsAndAMembersDetail() {
        MyDistributionActivity distribution = open(main, R.id.rl_my_distribution, MyDistributionActivity.class);
        assertEquals("小白", text(distribution, R.id.tv_nickname));
        assertEquals("等级：金牌分销商", text(distribution, R.id.tv_grade));
        assertEquals("会员ID：1001", text(distribution, R.id.tv_member_id));
        assertEquals("¥84.60", text(distribution, R.id.tv_history_commission_money));
        // The three counts are the first-, second- and third-level members; the lists opened below
        // must agree with them.
        assertEquals("3", text(distribution, R.id.tv_stair_member_num));
        assertEquals("2", text(distribution, R.id.tv_secondlevel_member_num));
        assertEquals("1", text(distribution, R.id.tv_threelevel_member_num));

        // The second-level row opens the member list, whose row count of 2 must match the "2"
        // asserted above.
        distribution.findViewById(R.id.rl_secondlevel_member).performClick();
        LevelMemberActivity level = next(distribution, LevelMemberActivity.class);
        ListView list = (ListView) level.findViewById(R.id.listview);
        TestShop.waitFor(() -> list.getCount() == 2);
        // With a null convertView the adapter inflates a fresh row, so the check does not depend
        // on which rows the ListView has laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("昵称：小鹿", ((TextView) row.findViewById(R.id.tv_member_nickname)).getText().toString());
        assertEquals("下单数量：1", ((TextView) row.findViewById(R.id.tv_member_order_num)).getText().toString());

        // Position 0 is the member whose row was just checked, so the detail's nickname is the
        // same one.
        list.performItemClick(row, 0, 0);
        LevelMemberDetailActivity detail = next(level, LevelMemberDetailActivity.class);
        TestShop.waitFor(() -> detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("小鹿", text(detail, R.id.tv_nickName));
        assertEquals("阿青", text(detail, R.id.tv_recommend_superior));
        assertEquals("1", text(detail, R.id.tv_member_order));
        assertEquals("xiaolu@example.com", text(detail, R.id.tv_e_mail));

        // a recycled row of a member with an avatar, bound to one without, drops that avatar
        ImageView avatar = (ImageView) row.findViewById(R.id.iv_user_icon);
        // The avatar must first be loaded as a bitmap; otherwise the assertFalse below would pass
        // without any recycling having happened.
        TestShop.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        // Handing row back as convertView for position 1 makes the adapter rebind that same view,
        // and avatar is still its image view.
        list.getAdapter().getView(1, row, list);
        assertFalse(avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void qrCodeShowsTheInviteCodeAndIsSavedAndShared() {
        MyExtendQrcodeActivity qrcode = open(main, R.id.rl_extend_qrcode, MyExtendQrcodeActivity.class);
        assertEquals("小白的邀请码", text(qrcode, R.id.tv_name));
        assertEquals("BRV1001", text(qrcode, R.id.tv_invitationcode));

        File saved = new File(SaveImageUitle.path(qrcode), "popularize_qrcode.jpg");
        // A missing file has length 0, so deleting first means length() > 0 can only come from
        // this save.
        saved.delete();
        qrcode.findViewById(R.id.iv_qrcode_image).performLongClick();
        // The long press shows the save and share pop-up; getLatestDialog returns the most
        // recently created dialog.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.tv_save).performClick();
        assertTrue(saved.length() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功"));

        // The pop-up is brought up again with a second long press before share is chosen.
        qrcode.findViewById(R.id.iv_qrcode_image).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share).performClick();
        // The share tap starts a chooser; the actual send intent is wrapped inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(qrcode).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The shared stream is the file URI of the same image that the save wrote.
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The QR code screen recreated (a configuration change) while its pop-up is up: the new screen's pop-up is its own. */
    @Test
    public void recreatedQrCodeScreenShowsItsOwnPopUp() {
        main.findViewById(R.id.rl_extend_qrcode).performClick();
        // nextController returns the ActivityController rather than the activity, because recreate
        // is needed below.
        ActivityController<MyExtendQrcodeActivity> screen = TestShop.nextController(main, MyExtendQrcodeActivity.class);
        TestShop.waitFor(() -> screen.get().findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        screen.get().findViewById(R.id.iv_qrcode_image).performLongClick();
        // recreate destroys the screen while its pop-up is open and builds a new instance, the way
        // a configuration change does.
        MyExtendQrcodeActivity again = screen.recreate().get();
        TestShop.waitFor(() -> again.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.iv_qrcode_image).performLongClick();
        // A Dialog's context wraps the activity it was built with, so the base context must be the
        // new instance and not the destroyed one.
        assertSame(again, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void balanceDetailAndCommissionHistoryShowTheServersRecords() {
        main.findViewById(R.id.ll_balance).performClick();
        AccountDetailActivity account = next(main, AccountDetailActivity.class);
        ListView balance = (ListView) account.findViewById(R.id.listview);
        TestShop.waitFor(() -> balance.getCount() > 0);
        // The balance is read from the shop's user record instead of being written out, so the
        // check holds whatever balance the user has.
        String now = TestShop.shop().user("13800000001").balance;
        assertEquals(now, text(account, R.id.tv_balance));
        // newest first: the latest change left the balance the server holds
        View latest = balance.getAdapter().getView(0, null, balance);
        // Row 0 is the newest change, so the balance it reports must equal the current one.
        assertEquals("余额：" + now, ((TextView) latest.findViewById(R.id.tv_balanceMoney)).getText().toString());

        // The settle tab switches the same screen to the commission history; the title and the
        // expandable list change in place.
        account.findViewById(R.id.tv_fy_settle).performClick();
        ExpandableListView commission = (ExpandableListView) account.findViewById(R.id.expandableListview);
        // The wait is for six commission orders in the expandable list.
        TestShop.waitFor(() -> commission.getExpandableListAdapter().getGroupCount() == 6);
        assertEquals("历史佣金", text(account, R.id.tv_title));
        // This matches the ¥84.60 history commission on the my distribution screen, here shown
        // without the currency sign.
        assertEquals("84.60", text(account, R.id.tv_commission));
        assertEquals("待入账：¥4.95", text(account, R.id.tv_wait_into));
        // newest first: the pending order of the third-level member, one product
        View group = commission.getExpandableListAdapter().getGroupView(0, false, null, commission);
        assertEquals("订单号：BR202612080006", ((TextView) group.findViewById(R.id.tv_order)).getText().toString());
        // The pending order has one product, so group 0 has exactly one child.
        assertEquals(1, commission.getExpandableListAdapter().getChildrenCount(0));
        View product = commission.getExpandableListAdapter().getChildView(0, 0, true, null, commission);
        assertEquals("纸尿裤 L 54片", ((TextView) product.findViewById(R.id.tv_title)).getText().toString());
    }
}
