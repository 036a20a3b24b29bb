/*
 * Drives a purchase end to end against the test server. A signed-in user opens the buy menu, buys
 * the second item of its first page, and pays through the shadowed PayTask, which answers paid.
 * The test then checks the app's VIP flag and that the pay and menu screens close. It also checks
 * that the server's paid notice makes the user VIP, and that the packages screen opened by the pay
 * screen lists the order and its price.
 */
package com.alipay.sdk.app;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.ui.activity.BuyMenuAty;
import com.syvotix.english.children.ui.activity.MyComboActivity;
import com.syvotix.english.children.ui.activity.PayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.PayActions;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The success path of paying: only here, through a test shadow, does Alipay answer paid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaidPayTest.PaidPayTask.class)
public class PaidPayTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /** Alipay's PayTask answering paid ("9000") with the order info: test code alone. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
            return result;
        }
    }

    @Test
    public void aPaidAlipayOrderMakesTheUserVipAndShowsMyPackages() {
        Store.User user = rule.signIn();
        BuyMenuAty menu = Screens.open(BuyMenuAty.class, new Intent());
        // The first page of the menu's ViewPager is a RecyclerView whose items arrive from the
        // server, so the test waits for at least two children before clicking the one at index 1.
        RecyclerView world = (RecyclerView) ((ViewPager) menu.findViewById(R.id.viewPager)).getChildAt(0);
        ServerRule.until(() -> world.getChildCount() > 1);
        world.getChildAt(1).findViewById(R.id.btn_buy).performClick();
        PayActivity pay = (PayActivity) Screens.next(menu);

        // Clicking this view pays; the wait below runs the main looper until the success toast
        // shows.
        pay.findViewById(R.id.dbv_log_off).performClick();
        ServerRule.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, AppUserInfo.getIS_VIP());
        assertTrue(pay.isFinishing() && menu.isFinishing());

        // Alipay's notice reaches the server; the packages screen the app opened lists the order.
        PayActions.paid(rule.server, user.uid, rule.server.store.records("orders", user.uid).get(0).get("orderNo").getAsString());
        // The server's own user record now carries VIP level 2 as well.
        assertEquals(2, user.vip);
        MyComboActivity combo = (MyComboActivity) Screens.next(pay);
        // The order list loads from the server, so the test waits for the order number before
        // reading the price.
        ServerRule.until(() -> Screens.texts(combo).contains("#101"));
        assertTrue(Screens.texts(combo).contains("¥200"));
    }
}
