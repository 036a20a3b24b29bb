/*
 * Drives the child and parent info screens and the tag picker through taps, option dialogs and a
 * played-out avatar pick, then reads the result back from the test server's user record.
 * Registration runs on a user added to the store, with location permissions granted and a location
 * given through a system property. Editing runs on a signed-in user, and the user info is fetched
 * the way the mine tab does, then passed in as an extra or left out. Assertions join several
 * fields into one string, so one comparison checks sex codes, ages and the region together.
 */
package com.syvotix.english.children.profile;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.UserInfoBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.UserInfoPresenter;
import com.syvotix.english.children.ui.activity.BabyInfoActivity;
import com.syvotix.english.children.ui.activity.PatriarchActivity;
import com.syvotix.english.children.ui.activity.RegisterBabyInfoActivity;
import com.syvotix.english.children.ui.activity.RegisterPatriarchInfoActivity;
import com.syvotix.english.children.ui.activity.TagsAty;
import com.syvotix.english.children.util.RxBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;
import server.Store;

import static com.syvotix.english.children.profile.ProfileUi.next;
import static com.syvotix.english.children.profile.ProfileUi.pickAvatar;
import static com.syvotix.english.children.profile.ProfileUi.pickOption;
import static com.syvotix.english.children.profile.ProfileUi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The child's and parent's info at registration and in the mine tab, and the child's tags. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Each test gets its own test server and store through this rule.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    @After
    public void noLocation() {
        // newUser sets this property for the whole JVM, so clearing it after each test keeps the
        // location from reaching the next one.
        System.clearProperty("baidu.location");
    }

    private Store.User newUser() {
        // The user is added to the store and its UID set by hand instead of signing in, so the
        // child's fields stay empty until registration fills them.
        Store.User user = rule.server.store.addUser("13900000001", "secret1");
        AppUserInfo.setUID(user.uid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("baidu.location", "广东省,深圳市,南山区,科技路");
        return user;
    }

    @Test
    public void registerChildThenParent() throws Exception {
        Store.User user = newUser();
        RegisterBabyInfoActivity baby = Screens.open(RegisterBabyInfoActivity.class, new Intent());
        ((EditText) baby.findViewById(R.id.register_baby_name)).setText("Lily");
        tap(baby, R.id.register_baby_age);
        pickOption(4);
        tap(baby, R.id.baby_info_girl);
        pickAvatar(baby, R.id.iv_register_baby_head, true);
        tap(baby, R.id.dbv_baby_info_next);
        ServerRule.until(() -> user.childName != null);
        // Option row 4 gives age 5, the girl button gives sex 0, and the region joins the four
        // comma-separated location parts with nothing between them.
        assertEquals("Lily 5 0 广东省深圳市南山区科技路", user.childName + " " + user.childAge + " " + user.childSex + " " + user.childRegion);
        // The stored head image is a server path; fetching it from the local test server with a
        // 200 shows the uploaded file is really served.
        URL avatar = new URL("http://127.0.0.1:" + rule.server.port() + user.childHeadImage);
        assertEquals(200, ((HttpURLConnection) avatar.openConnection()).getResponseCode());
        ServerRule.until(() -> Screens.next(baby) instanceof TagsAty);
        assertEquals(user.childHeadImage, AppUserInfo.getUSER_HEAD_IMAGE());

        // Nothing in the app opens the parent's registration (see the report): opened here directly.
        RegisterPatriarchInfoActivity parent = Screens.open(RegisterPatriarchInfoActivity.class, new Intent());
        ((EditText) parent.findViewById(R.id.et_register_patriarch_name)).setText("Mum");
        tap(parent, R.id.patricrch_mother);
        tap(parent, R.id.dbv_registero_info_submit);
        ServerRule.until(() -> ".ui.activity.IndexAty".equals(next(parent)));
        // Mother is stored as sex 0, and the parent's head image stays null because no avatar was
        // picked on this screen.
        assertEquals("Mum 0 null", user.parentName + " " + user.parentSex + " " + user.parentHeadImage);
    }

    @Test
    public void emptyNicknameOrARefusalStopsRegistration() {
        Store.User user = newUser();
        RegisterBabyInfoActivity baby = Screens.open(RegisterBabyInfoActivity.class, new Intent());
        tap(baby, R.id.register_baby_age);
        // Age and sex are chosen but the name is left empty, so only the nickname check can stop
        // the submit.
        pickOption(0);
        tap(baby, R.id.baby_info_boy);
        tap(baby, R.id.dbv_baby_info_next);
        ServerRule.until(() -> "请先填写昵称哦~".equals(ShadowToast.getTextOfLatestToast()));

        // A refusal (here: a user the server does not know) forgets the user and goes back to login.
        AppUserInfo.setUID(user.uid + 1);
        ((EditText) baby.findViewById(R.id.register_baby_name)).setText("Tom");
        tap(baby, R.id.dbv_baby_info_next);
        ServerRule.until(() -> ".ui.activity.LoginAty".equals(next(baby)));
        // The refusal resets the UID to 0, and the real user's childName stays null, so nothing
        // was saved for it.
        assertEquals(0, AppUserInfo.getUID());
        assertNull(user.childName);
    }

    @Test
    public void editChildAndParentAsTheMineTabOpensThem() throws Exception {
        Store.User user = rule.signIn();
        // These stored values are what the screens should prefill; the old head image should
        // survive because no child avatar is picked.
        user.parentName = "Dad";
        user.parentSex = 1;
        user.childHeadImage = "/old.jpg";
        List<Object> posted = new ArrayList<>();
        // Collects every EventMsg message posted on the bus while the screens save; it is disposed
        // below before the results are read.
        Disposable bus = RxBus.getInstance().register(EventMsg.class).subscribe(e -> posted.add(e.getMessage()));

        // The bean fetched as the mine tab reads it is passed under "mUserInfoBean", which is
        // where the screen takes its prefilled name from.
        BabyInfoActivity baby = Screens.open(BabyInfoActivity.class, new Intent().putExtra("mUserInfoBean", userInfo()));
        EditText name = baby.findViewById(R.id.baby_name_tv);
        assertEquals("Tom", name.getText().toString());
        name.setText("Tommy");
        tap(baby, R.id.baby_age_tv);
        pickOption(6);
        tap(baby, R.id.rb_info_boy);
        tap(baby, R.id.dbv_save);
        ServerRule.until(baby::isFinishing);
        // Row 6 gives age 7 and the boy button gives sex 1, while /old.jpg is kept as it was.
        assertEquals("Tommy 7 1 /old.jpg", user.childName + " " + user.childAge + " " + user.childSex + " " + user.childHeadImage);

        PatriarchActivity parent = Screens.open(PatriarchActivity.class, new Intent().putExtra("mUserInfoBean", userInfo()));
        name = parent.findViewById(R.id.jiazhang_name);
        assertEquals("Dad", name.getText().toString());
        name.setText("Mum");
        tap(parent, R.id.aty_pat_mother);
        pickAvatar(parent, R.id.iv_my_patriarch_picture, false);
        tap(parent, R.id.dbv_save);
        ServerRule.until(parent::isFinishing);
        bus.dispose();

        UserInfoBean again = userInfo();
        assertEquals("Tommy 7 1 Mum 0", again.getChildName() + " " + again.getChildAge() + " " + again.getChildSex()
                + " " + again.getParentName() + " " + again.getParentSex());
        // A newly picked parent avatar is stored under /stubfiles/, unlike the seeded child path.
        assertTrue(again.getParentHeadImage().startsWith("/stubfiles/"));
        // The second message posted on the bus carries the new parent head image, so listeners see
        // the same path the server stored.
        assertEquals(again.getParentHeadImage(), ((UserInfoBean) posted.get(1)).getParentHeadImage());
    }

    @Test
    public void editChildAndParentBeforeTheMineTabHasLoadedTheUserInfo() {
        Store.User user = rule.signIn();
        // No "mUserInfoBean" extra is passed, which is the case of the mine tab not having loaded
        // yet; saving still has to work.
        BabyInfoActivity baby = Screens.open(BabyInfoActivity.class, new Intent());
        ((EditText) baby.findViewById(R.id.baby_name_tv)).setText("Tommy");
        tap(baby, R.id.baby_age_tv);
        pickOption(6);
        tap(baby, R.id.rb_info_boy);
        tap(baby, R.id.dbv_save);
        ServerRule.until(baby::isFinishing);

        PatriarchActivity parent = Screens.open(PatriarchActivity.class, new Intent());
        ((EditText) parent.findViewById(R.id.jiazhang_name)).setText("Mum");
        tap(parent, R.id.aty_pat_mother);
        tap(parent, R.id.dbv_save);
        ServerRule.until(parent::isFinishing);
        // The same codes as above come out (age 7, boy 1, mother 0) even without a prefilled bean.
        assertEquals("Tommy 7 1 Mum 0", user.childName + " " + user.childAge + " " + user.childSex
                + " " + user.parentName + " " + user.parentSex);
    }

    @Test
    public void pickAtMostThreeTagsAndATypedOne() {
        Store.User user = rule.signIn();
        TagsAty screen = Screens.open(TagsAty.class, new Intent());
        View tags = screen.findViewById(R.id.tags_view);
        View first = tags.findViewById(R.id.tags_row1).findViewById(R.id.tags_column1);
        // Tags come from the server, and the first cell gets a click listener only once they are
        // bound, so tapping earlier would do nothing.
        ServerRule.until(first::hasOnClickListeners);
        tap(screen, R.id.tags_start_study_view);
        ServerRule.until(() -> "请至少选择或填写一个您喜欢的标签".equals(ShadowToast.getTextOfLatestToast()));

        tap(first);
        tap(tags.findViewById(R.id.tags_row1).findViewById(R.id.tags_column2));
        tap(tags.findViewById(R.id.tags_row2).findViewById(R.id.tags_column1));
        View fourth = tags.findViewById(R.id.tags_row3).findViewById(R.id.tags_column4);
        tap(fourth);
        // Three tags are already selected, so the fourth tap is ignored and the cell stays
        // unselected.
        assertFalse(fourth.isSelected());
        ((EditText) screen.findViewById(R.id.tags_input_et)).setText("  Dinosaurs ");
        tap(screen, R.id.tags_start_study_view);
        ServerRule.until(() -> ".ui.activity.IndexAty".equals(next(screen)));
        // Picked tags are kept in tap order, and the typed one comes last with its surrounding
        // spaces trimmed.
        assertEquals(Arrays.asList("Animals", "Songs", "Cartoons", "Dinosaurs"), user.tags);
    }

    /** The user info as the mine tab reads it. */
    private static UserInfoBean userInfo() {
        UserInfoBean[] got = new UserInfoBean[1];
        // The presenter gets a null view; only the observer below is used, and an error fails the
        // test with the server's message.
        new UserInfoPresenter<IView>(null).getUserInfoBean(new NetObserver<UserInfoBean>() {
            public void onNext(UserInfoBean bean) {
                got[0] = bean;
            }

            public void onError(ExceptionHandle.ResponseException e) {
                throw new AssertionError(e.message);
            }

            public void onComplete() {
            }
        });
        ServerRule.until(() -> got[0] != null);
        return got[0];
    }
}
