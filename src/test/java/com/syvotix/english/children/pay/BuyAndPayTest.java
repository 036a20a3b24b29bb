/*
 * Checks the package menu and the pay screen against server content. The menu lists the packages,
 * and a buy button opens PayActivity with the package id in its CID extra; the pay screen then
 * loads that package's price. The confirm button (dbv_log_off) acts on the selected payment
 * method. Orders are read from the signed-in user's orders records in the store, so each test can
 * tell whether the server made one.
 */
package com.syvotix.english.children.pay;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.ui.activity.BuyMenuAty;
import com.syvotix.english.children.ui.activity.PayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyAndPayTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void buyMenuListsThePackagesAndBuyOpensThePayScreenWithItsPrice() {
        rule.signIn();
        BuyMenuAty menu = Screens.open(BuyMenuAty.class, new Intent());
        // The first pager page is a RecyclerView; more than two children means the package rows
        // are laid out.
        RecyclerView world = (RecyclerView) ((ViewPager) menu.findViewById(R.id.viewPager)).getChildAt(0);
        ServerRule.until(() -> world.getAdapter() != null && world.getChildCount() > 2);
        List<String> texts = Screens.texts(menu);
        // texts.toString() is the failure message, so a miss lists everything the screen showed.
        assertTrue(texts.toString(), texts.contains("国际版 16 课时") && texts.contains("原价：¥400"));

        // The third row's buy button must pass CID 102, and the pay screen must then show that
        // package's price and lesson count.
        world.getChildAt(2).findViewById(R.id.btn_buy).performClick();
        PayActivity pay = (PayActivity) Screens.next(menu);
        assertEquals(102, pay.getIntent().getIntExtra("CID", 0));
        ServerRule.until(() -> Screens.texts(pay).contains("¥360"));
        assertTrue(Screens.texts(pay).contains("16节课"));
    }

    @Test
    public void alipayMakesAnUnpaidOrderAndThePayScreenSaysPaymentFailed() {
        Store.User user = rule.signIn();
        PayActivity pay = openPay(101);
        // With no method chosen, confirming uses the default payment and creates one order, which
        // the server marks NotPay 1; the screen reports the failure.
        pay.findViewById(R.id.dbv_log_off).performClick();
        ServerRule.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, rule.server.store.records("orders", user.uid).size());
        assertEquals(1, rule.server.store.records("orders", user.uid).get(0).get("NotPay").getAsInt());
        // The user's VIP stays at 1 on the server, and the app never records VIP 2.
        assertEquals(1, user.vip);
        assertNotEquals(2, AppUserInfo.getIS_VIP());
        assertFalse(pay.isFinishing());
        // The pay screen stays open and starts nothing.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void weChatIsShownUnavailableAndConfirmMakesNoOrder() {
        Store.User user = rule.signIn();
        PayActivity pay = openPay(201);
        // Choosing WeChat checks its radio button but toasts that it is unavailable.
        pay.findViewById(R.id.viewGroup_WeChatPay).performClick();
        ServerRule.until(() -> "微信支付暂不可用！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((RadioButton) pay.findViewById(R.id.rb_pay_weixin)).isChecked());

        pay.findViewById(R.id.dbv_log_off).performClick();
        // Runs the confirm's posted work before the store is checked for orders.
        ShadowLooper.idleMainLooper();
        assertTrue(rule.server.store.records("orders", user.uid).isEmpty());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void anUnknownPackageIsRefusedAndNoOrderIsMade() {
        Store.User user = rule.signIn();
        // CID 999 is not a package: opening the screen toasts at once, and confirming gets the
        // server-error toast.
        PayActivity pay = openPay(999);
        ServerRule.until(() -> "套餐不存在".equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.dbv_log_off).performClick();
        ServerRule.until(() -> "服务器异常，请联系客服或稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rule.server.store.records("orders", user.uid).isEmpty());
    }

    private PayActivity openPay(int cid) {
        // The pay screen needs only the CID extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("CID", cid);
        return Screens.open(PayActivity.class, intent);
    }
}
