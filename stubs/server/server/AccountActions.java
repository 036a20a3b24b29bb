/*
 * Stand-in for the app's HTTP server: the account Actions (check codes, register, log in, reset
 * the password, the user's status, the address). Phone and password fields arrive enciphered by
 * the app's DesUtils and are deciphered the same way.
 */
package server;

import com.syvotix.english.children.bean.AddOrUpdateUserAddress;
import com.syvotix.english.children.bean.CheckForgetPassCodeBean;
import com.syvotix.english.children.bean.ForgetPassWordBean;
import com.syvotix.english.children.bean.LoginBean;
import com.syvotix.english.children.bean.RegisterBean;
import com.syvotix.english.children.bean.SendCheckCodeBean;
import com.syvotix.english.children.bean.UserInfoCheckBean;
import com.syvotix.english.children.util.DesUtils;

import java.security.SecureRandom;

import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.ok;

final class AccountActions {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountActions() {
    }

    /** The deciphered field, or "" when it is missing or not enciphered. */
    static String plain(StubServer.Req r, String name) {
        String v = r.str(name);
        String p = v.isEmpty() ? null : DesUtils.decipher(v);
        return p == null ? "" : p.trim();
    }

    /** True when the code is the one last made for the phone; a used code is forgotten. */
    private static boolean useCode(Store s, String phone, String code) {
        String made = s.codes.get(phone);
        if (made == null || !made.equals(code.trim())) return false;
        s.codes.remove(phone);
        return true;
    }

    static void register(StubServer server) {
        Store s = server.store;

        server.on("SendCheckCode", r -> {
            String phone = plain(r, "phone");
            if (!phone.matches("\\d{5,15}")) return fail(SendCheckCodeBean.class, "请输入正确的手机号");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.codes.put(phone, code);
            System.out.println("[stub] SMS to " + phone + " (smsType " + r.str("smsType")
                    + "): check code " + code);
            return ok(SendCheckCodeBean.class, "验证码已发送", null);
        });

        server.on("Child_UserRegister", r -> {
            String phone = plain(r, "telePhone");
            String pwd = plain(r, "passWord");
            if (phone.isEmpty() || pwd.isEmpty()) return fail(RegisterBean.class, "手机号和密码不能为空");
            if (s.byPhone(phone) != null) return fail(RegisterBean.class, "该手机号已注册, 请直接登录");
            if (!useCode(s, phone, r.str("code"))) return fail(RegisterBean.class, "验证码错误");
            Store.User u = s.addUser(phone, pwd);
            return ok(RegisterBean.class, "注册成功", map("UID", u.uid));
        });

        server.on("Child_UserLogin", r -> {
            Store.User u = s.byPhone(plain(r, "telePhone"));
            if (u == null) return fail(LoginBean.class, "该手机号未注册");
            if (!u.password.equals(plain(r, "passWord"))) return fail(LoginBean.class, "密码错误");
            return ok(LoginBean.class, "登录成功", map("UID", u.uid));
        });

        server.on("CheckForgetPassCode", r -> {
            String phone = plain(r, "telePhone");
            if (s.byPhone(phone) == null) return fail(CheckForgetPassCodeBean.class, "该手机号未注册");
            if (!useCode(s, phone, r.str("code"))) return fail(CheckForgetPassCodeBean.class, "验证码错误");
            s.resetAllowed.add(phone);
            return ok(CheckForgetPassCodeBean.class, "验证成功", null);
        });

        server.on("ForgetPassWord", r -> {
            String phone = plain(r, "telePhone");
            String pwd = plain(r, "newPassWord");
            Store.User u = s.byPhone(phone);
            if (u == null) return fail(ForgetPassWordBean.class, "该手机号未注册");
            if (!s.resetAllowed.contains(phone)) return fail(ForgetPassWordBean.class, "请先验证手机验证码");
            if (pwd.isEmpty()) return fail(ForgetPassWordBean.class, "密码不能为空");
            u.password = pwd;
            s.resetAllowed.remove(phone);
            return ok(ForgetPassWordBean.class, "密码已重置", null);
        });

        server.on("Child_UserInfoCheck", r -> {
            Store.User u = s.user(r.uid());
            if (u == null) return fail(UserInfoCheckBean.class, "用户不存在, 请重新登录");
            int status = u.childName == null ? 1 : 0;
            return ok(UserInfoCheckBean.class, map("userStatus", status, "isvip", u.vip));
        });

        server.on("AddOrUpdateUserAddress", r -> {
            Store.User u = s.user(r.uid());
            if (u == null) return fail(AddOrUpdateUserAddress.class, "用户不存在, 请重新登录");
            u.province = r.str("Province");
            u.city = r.str("City");
            u.district = r.str("District");
            u.address = r.str("Address");
            return ok(AddOrUpdateUserAddress.class, "地址已保存", null);
        });
    }
}
