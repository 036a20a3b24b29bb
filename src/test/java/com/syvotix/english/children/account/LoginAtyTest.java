/*
 * Drives LoginAty's login, register and forgotten-password layouts against the test server by
 * typing and clicking, then checks toasts, the stored user, the server's records and the screen
 * started. click runs posted work at once, while toast, askCode and next wait through
 * ServerRule.until for replies from other threads.
 */
package com.syvotix.english.children.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.app.App;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.ui.activity.IndexAty;
import com.syvotix.english.children.ui.activity.LoginAty;
import com.syvotix.english.children.ui.activity.RegisterBabyInfoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register and the forgotten password, typed and clicked on LoginAty. */
@RunWith(RobolectricTestRunner.class)
public class LoginAtyTest {
    /**
     * Eleven digits starting with 13, so it fits the pattern in StringUtils.checkPhone.
     */
    private static final String PHONE = "13800138000";

    @Rule
    public final ServerRule rule = new ServerRule();

    private LoginAty login;

    /**
     * The rule's before() runs ahead of this method, so the server setting is in place when the
     * screen is set up.
     */
    @Before
    public void open() {
        login = Screens.open(LoginAty.class, new Intent());
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void click(int id) {
        login.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Only the latest toast is compared, so a leftover toast with the same text would pass at
     * once.
     */
    private static void toast(String text) {
        ServerRule.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private boolean shown(int id) {
        return login.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks a "get code" view and returns the code the server made for the phone. */
    private String askCode(int id) {
        click(id);
        // A code alone is not enough: the wait also needs the view disabled, so the app's side of
        // the request has run too.
        ServerRule.until(() -> rule.server.lastCode(PHONE) != null && !login.findViewById(id).isEnabled());
        return rule.server.lastCode(PHONE);
    }

    private void logIn(String password) {
        type(R.id.view_login_user_et, PHONE);
        type(R.id.view_login_psd_et, password);
        click(R.id.view_login_submit_bt);
    }

    /**
     * The started screen is read only after LoginAty finishes, since the start follows the
     * server's reply.
     */
    private String next() {
        ServerRule.until(login::isFinishing);
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void logInRefusesAWrongPasswordThenStoresTheUser() {
        Store.User user = rule.server.store.addUser(PHONE, "secret1");
        user.childName = "Tom";
        user.vip = 2;

        logIn("wrong");
        toast("密码错误");
        assertFalse(login.isFinishing());
        // UID 0 means no user was stored by the refused login.
        assertEquals(0, AppUserInfo.getUID());

        logIn("secret1");
        assertEquals(IndexAty.class.getName(), next());
        assertEquals(user.uid, AppUserInfo.getUID());
        // The VIP level comes from the server's user record, 2 here.
        assertEquals(2, AppUserInfo.getIS_VIP());
    }

    @Test
    public void registerWithTheServersCheckCodeLeadsToChildInfo() {
        // App.isRegister is static and outlives the test, so it is cleared before and after.
        App.isRegister = false;
        click(R.id.view_login_to_register_tv);
        assertTrue(shown(R.id.aty_lr_register_layout));
        type(R.id.view_register_user_et, PHONE);
        String code = askCode(R.id.view_register_code_tv);

        // A code that surely differs from the server's: "111111" when the server made "000000",
        // otherwise "000000".
        type(R.id.view_register_code_et, code.equals("000000") ? "111111" : "000000");
        type(R.id.view_register_psd_et, "secret1");
        click(R.id.view_register_submit_bt);
        toast("验证码错误");
        // The failed attempt must not create a user on the server.
        assertNull(rule.server.store.byPhone(PHONE));

        type(R.id.view_register_code_et, code);
        click(R.id.view_register_submit_bt);
        assertEquals(RegisterBabyInfoActivity.class.getName(), next());
        Store.User user = rule.server.store.byPhone(PHONE);
        assertEquals("secret1", user.password);
        assertEquals(user.uid, AppUserInfo.getUID());
        assertTrue(App.isRegister);
        App.isRegister = false;
    }

    @Test
    public void forgottenPasswordIsResetWithTheCheckCode() {
        rule.server.store.addUser(PHONE, "old111").childName = "Tom";
        click(R.id.view_login_forget_tv);
        type(R.id.view_forget_user_et, PHONE);
        type(R.id.view_forget_code_et, askCode(R.id.view_forget_code_tv));
        click(R.id.view_forget_next_bt);
        // The second step's layout shows only once the server accepts the code.
        ServerRule.until(() -> shown(R.id.aty_lr_forget_2_layout));

        type(R.id.view_forget_psd_et, "new222");
        type(R.id.view_forget_psd_again_et, "new222");
        click(R.id.view_forget_submit_bt);
        ServerRule.until(() -> shown(R.id.aty_lr_login_layout));
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.view_login_user_et)).getText().toString());

        logIn("old111");
        toast("密码错误");
        logIn("new222");
        assertEquals(IndexAty.class.getName(), next());
    }

    @Test
    public void anEmptyPhoneIsRefusedBeforeAnythingIsSent() {
        type(R.id.view_login_psd_et, "secret1");
        click(R.id.view_login_submit_bt);
        toast("请输入手机号");

        click(R.id.view_login_to_register_tv);
        // Cleared so that the wait below needs a new toast, not the one left by the login attempt.
        ShadowToast.reset();
        click(R.id.view_register_code_tv);
        toast("请输入手机号");
        // The code view stays enabled and no dialog opens, so the refusal happened before any
        // request.
        assertTrue(login.findViewById(R.id.view_register_code_tv).isEnabled());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }
}
