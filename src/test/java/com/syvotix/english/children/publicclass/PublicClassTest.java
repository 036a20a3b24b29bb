/*
 * Signed-in Robolectric tests that drive the public class screens against the server held by
 * ServerRule. Each test edits the server's store to set a state: the "publicClasses" content
 * array, or one class in it through classById. It then clicks views and polls with
 * ServerRule.until until the screens show what the server answered. Sign-ups and classroom tickets
 * are read back from the store's per-user records, keyed by the uid saved in signIn. settle() runs
 * the main looper in rounds so that asynchronous callbacks land before a check that does not poll.
 */
package com.syvotix.english.children.publicclass;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvotix.english.children.R;
import com.syvotix.english.children.Screens;
import com.syvotix.english.children.ServerRule;
import com.syvotix.english.children.ui.activity.IndexAty;
import com.syvotix.english.children.ui.activity.public_class.PublicClassDetailsAty;
import com.syvotix.english.children.ui.activity.public_class.PublicClassV2Aty;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Public classes as a signed-in user reaches them: the index's list tab, the carousel a push
 * message opens, and a class's details with sign-up and the classroom.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicClassTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own rule; the
     * helpers read and edit its server and store.
     */
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Set before each test; signups() and ticket() look up records under this user's uid.
     */
    private Store.User user;

    @Before
    public void signIn() {
        // Runs before every test, so each screen opens already signed in.
        user = rule.signIn();
    }

    @Test
    public void listTab_emptyAndErrorStatesRefresh_rowSignsUpThenEntersClassroom() {
        // Takes the classes out so the list loads empty; the removed array is kept and put back
        // before the error view's retry.
        JsonArray classes = rule.server.store.content.remove("publicClasses").getAsJsonArray();
        IndexAty index = Screens.open(IndexAty.class, new Intent());
        ((LinearLayout) index.findViewById(R.id.main_bottom_switcher_container)).getChildAt(1).performClick();
        View page = ((FragmentPagerAdapter) ((ViewPager) index.findViewById(R.id.main_vp)).getAdapter()).getItem(1).getView();
        // Loading is asynchronous, so the test polls until the empty view is shown instead of
        // checking it at once.
        ServerRule.until(() -> page.findViewById(R.id.view_empty).isShown());
        assertEquals("暂无数据", text(page, R.id.tv_empty_text));
        assertEquals("点击刷新", text(page, R.id.btn_empty_retry));

        // A server fault shows the error state; its button loads again.
        JsonArray broken = new JsonArray();
        // A class object with no fields makes the load fail, so this retry is expected to show the
        // error view rather than the empty one.
        broken.add(new JsonObject());
        rule.server.store.content.add("publicClasses", broken);
        page.findViewById(R.id.btn_empty_retry).performClick();
        ServerRule.until(() -> page.findViewById(R.id.view_err).isShown());
        assertEquals("加载失败", text(page, R.id.tv_err_text));
        // Restores the original classes so that the error view's retry loads the full list.
        rule.server.store.content.add("publicClasses", classes);
        page.findViewById(R.id.btn_err_retry).performClick();
        RecyclerView rv = page.findViewById(R.id.rv);
        // The restored array yields three rows; only the first two are checked below.
        ServerRule.until(() -> rv.getAdapter().getItemCount() == 3);
        // Lets the rows bind and the loading view hide before the visibility check.
        settle();
        assertFalse(page.findViewById(R.id.load_view).isShown());
        // Each entry is the date, time and button text of a row; the first row is open for sign-up
        // and the second is full.
        String[][] rows = {{"2030-06-01", "19:30", "我要报名"}, {"2030-06-08", "19:30", "名额已满"}};
        for (int i = 0; i < 2; i++) {
            View row = rv.getChildAt(i);
            assertEquals(rows[i][0], text(row, R.id.tv_time));
            assertEquals(rows[i][1], text(row, R.id.tv_time1));
            assertEquals(rows[i][2], text(row, R.id.tv_submit));
            // Only the open row's button is enabled.
            assertEquals(i == 0, row.findViewById(R.id.tv_submit).isEnabled());
        }

        // The same button view is kept so that its text change after sign-up, and its second
        // click, act on one row.
        View submit = rv.getChildAt(0).findViewById(R.id.tv_submit);
        submit.performClick();
        ServerRule.until(() -> "进入教室".equals(((TextView) submit).getText().toString()));
        ServerRule.until(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one sign-up record on the server proves that the click was sent once.
        assertEquals(1, signups());
        settle();
        // After sign-up the same button enters the classroom instead of signing up again.
        submit.performClick();
        Intent room = started(index);
        assertEquals(Intent.ACTION_VIEW, room.getAction());
        // The URI carries class 301 and the newest ticket; ticket() reads the last ticket record,
        // so it must run after the click that issued it.
        assertEquals("https://classroom.example/live/301?ticket=" + ticket(), room.getDataString());
    }

    @Test
    public void pushMessageOpensTheCarouselOfClassesAsCards() {
        IndexAty plain = Screens.open(IndexAty.class, new Intent());
        // A launch without the push extra starts no other screen, so the carousel below comes only
        // from the extra.
        assertNull(shadowOf(plain).getNextStartedActivity());
        IndexAty index = Screens.open(IndexAty.class, new Intent().putExtra("JpushMessageReceiver", "JpushMessageReceiver"));
        PublicClassV2Aty carousel = (PublicClassV2Aty) Screens.next(index);
        // card(…, 2) stays null until the pager holds three pages, so this waits for all cards.
        ServerRule.until(() -> card(carousel, 2) != null);
        // The columns are title, sign-up count, teacher name and button text; the third card has
        // no teacher name and has ended.
        String[][] cards = {{"Fun with phonics", "已报名人数：12", "Emma Brown", "我要报名"},
                {"Read along", "已报名人数：3", "Lily Smith", "名额已满"}, {"Colours around us", "已报名人数：40", "", "已结束"}};
        // Same order as the columns of cards.
        int[] ids = {R.id.title_tv, R.id.tv_count, R.id.tv_teach_name, R.id.btn_commit};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < ids.length; j++) assertEquals(cards[i][j], text(card(carousel, i), ids[j]));
            assertEquals(i == 0, card(carousel, i).findViewById(R.id.btn_commit).isEnabled());
        }
        View first = card(carousel, 0);
        // One text view is shared by the card's tabs: it starts on the teacher text, and tv_kcxq
        // and tv_kcld each replace its contents.
        assertEquals("Five years teaching children.", text(first, R.id.tv_text));
        first.findViewById(R.id.tv_kcxq).performClick();
        assertEquals("Letters and their sounds, with songs.", text(first, R.id.tv_text));
        first.findViewById(R.id.tv_kcld).performClick();
        assertEquals("Songs; games; a live teacher.", text(first, R.id.tv_text));

        // Signing up from a card turns its button into the classroom entry and leaves one record.
        first.findViewById(R.id.btn_commit).performClick();
        ServerRule.until(() -> "进入教室".equals(text(first, R.id.btn_commit)));
        assertEquals(1, signups());
    }

    @Test
    public void detailsFromACard_signUpChangesButtonAndCard_classroomOnlyAfterSignUp() {
        // With Capacity 10 and 3 already signed up, class 302 has room, so its details offer
        // sign-up.
        classById(302).addProperty("Capacity", 10);
        PublicClassV2Aty carousel = Screens.open(PublicClassV2Aty.class, new Intent());
        ServerRule.until(() -> card(carousel, 2) != null);
        // Card 1 is class 302; tapping its image opens the details for it.
        card(carousel, 1).findViewById(R.id.img_iv).performClick();
        PublicClassDetailsAty details = (PublicClassDetailsAty) Screens.next(carousel);
        // The description text shows up only once the details have loaded.
        ServerRule.until(() -> "A picture book read together.".equals(text(details, R.id.class_desc_tv)));
        assertEquals("立即报名", button(details));
        assertEquals("4-8 years", text(details, R.id.applicable_crowd_tv));
        assertEquals("2030-06-08 19:30", text(details, R.id.time_tv));
        // This class's kcld_ll section stays hidden.
        assertFalse(details.findViewById(R.id.kcld_ll).isShown());
        RecyclerView teachers = details.findViewById(R.id.public_class_det_teac_rv);
        assertEquals(1, teachers.getChildCount());
        assertEquals("Lily Smith", text(teachers.getChildAt(0), R.id.teacher_name_tv));
        assertEquals("Stories every week.", text(teachers.getChildAt(0), R.id.teacher_desc_tv));

        // design_btv is the page's single action button; button() reads the text view inside it.
        details.findViewById(R.id.design_btv).performClick();
        ServerRule.until(() -> "进入教室".equals(button(details)));
        ServerRule.until(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new record names class 302, the class whose card was tapped.
        assertEquals(302, rule.server.store.records("signups", user.uid).get(0).get("OpenClassid").getAsInt());
        // Gives the carousel behind the details time to refresh: card 1 changes and card 0 does
        // not.
        settle();
        assertEquals("进入教室", text(card(carousel, 1), R.id.btn_commit));
        assertEquals("我要报名", text(card(carousel, 0), R.id.btn_commit));
        details.findViewById(R.id.design_btv).performClick();
        String room = started(details).getDataString();
        assertEquals("https://classroom.example/live/302?ticket=" + ticket(), room);

        // Entering is refused once the server has no sign-up, though the page still says signed up.
        rule.server.store.records("signups", user.uid).clear();
        settle();
        details.findViewById(R.id.design_btv).performClick();
        ServerRule.until(() -> "请先报名".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal starts no screen.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void detailsButtonFollowsStatus_fullAtSignUpIsRefused_badExtrasClose() {
        // details(id, index) sends the class id and the "index" extra; class 303 has ended.
        Activity ended = details(303, 2);
        ServerRule.until(() -> "课程已结束".equals(button(ended)));
        assertFalse(ended.findViewById(R.id.design_btv).isEnabled());
        // For this class the syrq_ll section stays hidden and no teacher row is listed.
        assertFalse(ended.findViewById(R.id.syrq_ll).isShown());
        assertEquals(0, ((RecyclerView) ended.findViewById(R.id.public_class_det_teac_rv)).getChildCount());
        Activity full = details(302, 1);
        ServerRule.until(() -> "名额已满".equals(button(full)));
        assertFalse(full.findViewById(R.id.design_btv).isEnabled());

        // The class fills up while the page is open: the sign-up is refused and the button stays.
        Activity open = details(301, 0);
        // A non-empty time text shows the details have loaded, so the button is read only after
        // that.
        ServerRule.until(() -> !text(open, R.id.time_tv).isEmpty());
        assertEquals("立即报名", button(open));
        // The page has already loaded the class as open; raising the count on the server only
        // makes the server refuse the sign-up.
        classById(301).addProperty("SignUpCount", 50);
        open.findViewById(R.id.design_btv).performClick();
        ServerRule.until(() -> "报名人数已满".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // After the refusal the button text stays as it was and no record is written.
        assertEquals("立即报名", button(open));
        assertEquals(0, signups());

        // The unknown id 999 gives an error toast, and the action button then signs nothing up.
        Activity unknown = details(999, 0);
        ServerRule.until(() -> "数据异常 (1)".equals(ShadowToast.getTextOfLatestToast()));
        unknown.findViewById(R.id.design_btv).performClick();
        assertEquals(0, signups());
        // Without the "index" extra the details screen finishes at once.
        assertTrue(Screens.open(PublicClassDetailsAty.class, new Intent().putExtra("KEY_CLASS_ID", 301)).isFinishing());
    }

    // ---- helpers

    private JsonObject classById(int id) {
        // Returns the live object from the server's content, so edits to it change what the server
        // serves next.
        for (JsonElement e : rule.server.store.content.getAsJsonArray("publicClasses")) {
            if (e.getAsJsonObject().get("OpenClassid").getAsInt() == id) return e.getAsJsonObject();
        }
        // A missing id fails the test and carries the id.
        throw new AssertionError(id);
    }

    private static Activity details(int id, int index) {
        // Both extras are needed: without "index" the screen closes itself.
        return Screens.open(PublicClassDetailsAty.class, new Intent().putExtra("KEY_CLASS_ID", id).putExtra("index", index));
    }

    private static String button(Activity details) {
        // The label is the child textView inside design_btv, not design_btv itself.
        return text(details.findViewById(R.id.design_btv), R.id.textView);
    }

    private static String text(Activity screen, int id) {
        // Searches the whole window from the decor view, so any view on the screen can be read.
        return text(screen.getWindow().getDecorView(), id);
    }

    private int signups() {
        // Counts this user's sign-up records on the server.
        return rule.server.store.records("signups", user.uid).size();
    }

    private String ticket() {
        List<JsonObject> t = rule.server.store.records("tickets", user.uid);
        // Takes the newest ticket; an empty list makes get(-1) throw.
        return t.get(t.size() - 1).get("ticket").getAsString();
    }

    private static View card(PublicClassV2Aty carousel, int i) {
        ViewPager pager = carousel.findViewById(R.id.view_pager);
        // Returns null while the pager has too few pages, so that until() can poll on it.
        if (pager.getAdapter().getCount() <= i) return null;
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static Intent started(Activity from) {
        // peek leaves the intent queued, so getNextStartedActivity can return it and take it off
        // the queue.
        ServerRule.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void settle() {
        // Ten rounds of running the main looper with 10 ms sleeps give background work about 100
        // ms to post its results, and each result is run in a later round.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
