/*
 * Runs the "my packages" and "my bookings" screens against the test server, seeding orders and
 * lessons straight into the server's store for the signed-in user before each screen opens. Each
 * test waits on the screen's list or text, then checks item counts, cancel-button visibility, or
 * records left in the store. Packages are checked page by page through the refresh layout's
 * load-more. Bookings are checked for cancelling through the confirm dialog and for an empty
 * state. The two helpers at the end build the JSON records the screens read.
 */
package com.syvotix.english.children.pay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.ui.activity.MyComboActivity;
import com.syvotix.english.children.ui.activity.MyOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.List;

import server.PayActions;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PackagesAndOrdersTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void myPackagesListsPaidOnesTenAPageAndLoadMoreAppendsTheRest() {
        Store.User user = rule.signIn();
        for (int i = 0; i < 12; i++) order(user, "N" + i, true);
        order(user, "unpaid", false);
        MyComboActivity combo = Screens.open(MyComboActivity.class, new Intent());
        RecyclerView list = combo.findViewById(R.id.rcv_combo);
        // The unpaid order never shows, so the count stops at 10 here and at 12 below rather than
        // 11 or 13.
        ServerRule.until(() -> list.getAdapter().getItemCount() == 10);

        SmartRefreshLayout refresh = combo.findViewById(R.id.combo_refreshlayout);
        assertTrue(refresh.autoLoadmore());
        // The second page holds the remaining 2 orders; waiting for !isLoading as well makes sure
        // the footer has closed before the next pull.
        ServerRule.until(() -> list.getAdapter().getItemCount() == 12 && !refresh.isLoading());

        // The last page was short: a further pull asks nothing and closes the footer after 1 s.
        assertTrue(refresh.autoLoadmore());
        // Advancing the main looper by a second is what lets the delayed footer close run; without
        // it isLoading would still be true.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(refresh.isLoading());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void noPaidPackageShowsTheEmptyState() {
        order(rule.signIn(), "unpaid", false);
        MyComboActivity combo = Screens.open(MyComboActivity.class, new Intent());
        // Only an unpaid order exists, so the paid list comes back empty and the empty-state text
        // is shown instead of rows.
        ServerRule.until(() -> Screens.texts(combo).contains("学多点，你就比别人多快一步"));
        assertEquals(0, ((RecyclerView) combo.findViewById(R.id.rcv_combo)).getAdapter().getItemCount());
    }

    @Test
    public void cancellingABookedLessonRemovesItOnTheServerAndFromTheList() {
        Store.User user = rule.signIn();
        // Lesson 7 has flag 1 and lesson 8 has flag 2; the cancel button's visibility in each row
        // depends on that flag.
        lesson(user, 7, "Amy", 1);
        lesson(user, 8, "Bob", 2);
        MyOrderActivity orders = Screens.open(MyOrderActivity.class, new Intent());
        RecyclerView list = orders.findViewById(R.id.rlv_order);
        ServerRule.until(() -> list.getChildCount() == 2);
        // Child 0 is lesson 7 (flag 1), whose cancel button is hidden; child 1 is lesson 8 (flag
        // 2), which can be cancelled, as the surviving id 7 shows below.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.dbv_order_cancel).getVisibility());

        list.getChildAt(1).findViewById(R.id.dbv_order_cancel).performClick();
        // The right-hand button of the confirm dialog is the one that sends the cancel request.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_right).performClick();
        ServerRule.until(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // Idling after the success toast lets the list's removal reach layout before the child
        // count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getChildCount());
        // The store keeps only lesson 7, which shows the cancel reached the server and not just
        // the adapter.
        List<JsonObject> left = rule.server.store.records("reservations", user.uid);
        assertEquals(1, left.size());
        assertEquals(7, left.get(0).get("id").getAsInt());
    }

    @Test
    public void aTrialUserSeesNoCancelButton() {
        lesson(rule.signIn(), 8, "Bob", 2);
        // IS_VIP is set to 3 after sign-in and before the screen opens, so the screen reads it;
        // here even the flag-2 lesson that could be cancelled in the test above shows no button.
        AppUserInfo.setIS_VIP(3);
        MyOrderActivity orders = Screens.open(MyOrderActivity.class, new Intent());
        RecyclerView list = orders.findViewById(R.id.rlv_order);
        ServerRule.until(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.dbv_order_cancel).getVisibility());
    }

    @Test
    public void noBookingShowsTheEmptyState() {
        rule.signIn();
        MyOrderActivity orders = Screens.open(MyOrderActivity.class, new Intent());
        // With no reservations seeded, the bookings list is empty and this empty-state text is the
        // only sign of it.
        ServerRule.until(() -> Screens.texts(orders).contains("老师等到花儿都谢了..."));
    }

    /** An order as Child_GetAppAliPayUrl keeps it; a paid one gets Alipay's notice. */
    private void order(Store.User user, String no, boolean paid) {
        // Every order is stored with NotPay 1 under the given order number; paid and unpaid ones
        // differ only in the follow-up call below.
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", no);
        o.addProperty("CID", 103);
        o.addProperty("NotPay", 1);
        rule.server.store.records("orders", user.uid).add(o);
        // The payment notice is keyed by the same order number, so it has to come after the record
        // is added.
        if (paid) PayActions.paid(rule.server, user.uid, no);
    }

    private void lesson(Store.User user, int id, String teacher, int flag) {
        JsonObject l = new JsonObject();
        l.addProperty("id", id);
        l.addProperty("fullname", teacher);
        l.addProperty("start", "2024-05-01 18:00");
        l.addProperty("end", "18:25");
        l.addProperty("tools", "ClassIn");
        l.addProperty("ctools", "ClassIn");
        l.addProperty("flag", flag);
        // Records go into the user's "reservations" list, the same list the cancel test reads back
        // to check what is left.
        rule.server.store.records("reservations", user.uid).add(l);
    }
}
