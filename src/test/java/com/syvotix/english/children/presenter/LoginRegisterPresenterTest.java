/*
 * Calls the login/register presenter directly, with a view that ignores every callback, and checks
 * the beans delivered to each observer. The test server plays the backend. A check code is
 * requested first, and the code the server last sent to the phone is read back to register. Login
 * then succeeds or fails on the password. A wrong code leaves no user in the store.
 */
package com.syvotix.english.children.presenter;

import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.bean.LoginBean;
import com.syvotix.english.children.bean.RegisterBean;
import com.syvotix.english.children.bean.SendCheckCodeBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.LoginView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterPresenterTest {
    private static final String PHONE = "13800138000";

    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * NoView has empty callbacks, so results are read only from the Reply observers passed to each
     * call.
     */
    private final LoginRegisterPresenter<LoginView> presenter = new LoginRegisterPresenter<>(new NoView());

    @Test
    public void registerWithCheckCodeThenLogIn() {
        register("secret1");

        LoginBean login = await(new Reply<LoginBean>(), o -> presenter.getLoginBean(PHONE, "secret1", o)).value;
        assertEquals(0, login.getCode());
        // The UID returned at login has to match the user that registration created in the store
        // for this phone.
        assertEquals(rule.server.store.byPhone(PHONE).uid, login.getData().getUID());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServerMessage() {
        register("secret1");

        Reply<LoginBean> reply = await(new Reply<LoginBean>(), o -> presenter.getLoginBean(PHONE, "wrong", o));
        assertNotEquals(0, reply.value.getCode());
        // The refusal comes through onNext with a non-zero code and the server's message, not
        // through onError, which would throw.
        assertEquals("密码错误", reply.value.getMsg());
    }

    @Test
    public void registerWithAWrongCodeIsRefused() {
        await(new Reply<SendCheckCodeBean>(), o -> presenter.getSendCheckCodeBean(PHONE, "1", o));
        // Picks a code that cannot match: if the last code sent is "000000" it uses "111111",
        // otherwise "000000".
        String wrong = rule.server.lastCode(PHONE).equals("000000") ? "111111" : "000000";

        RegisterBean reg = await(new Reply<RegisterBean>(), o -> presenter.getRegisterBean(PHONE, "secret1", wrong, o)).value;
        assertNotEquals(0, reg.getCode());
        // No user exists for the phone afterwards, so the refused registration stored nothing.
        assertNull(rule.server.store.byPhone(PHONE));
    }

    private void register(String password) {
        // Each step must return code 0, so a failure in setup shows here rather than as a
        // confusing login result later.
        assertEquals(0, await(new Reply<SendCheckCodeBean>(), o -> presenter.getSendCheckCodeBean(PHONE, "1", o)).value.getCode());
        String code = rule.server.lastCode(PHONE);
        assertEquals(0, await(new Reply<RegisterBean>(), o -> presenter.getRegisterBean(PHONE, password, code, o)).value.getCode());
    }

    /**
     * Starts the call with the Reply as its observer and returns only once onComplete has set
     * done; value then holds the last bean from onNext.
     */
    private static <T> Reply<T> await(Reply<T> reply, java.util.function.Consumer<NetObserver<T>> call) {
        call.accept(reply);
        ServerRule.until(() -> reply.done);
        return reply;
    }

    private static class Reply<T> extends NetObserver<T> {
        T value;
        boolean done;

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(ExceptionHandle.ResponseException e) {
            // Any network or parse error fails the test at once, carrying the exception's message.
            throw new AssertionError(e.message, e);
        }

        @Override
        public void onComplete() {
            done = true;
        }
    }

    private static class NoView implements LoginView {
        public void showProgress() {}
        public void hideProgress() {}
        public void onSucceed(int requestCode, Object data) {}
        public void onErr(int requestCode, Object data) {}
        public void onFail(int requestCode, Object data) {}
    }
}
