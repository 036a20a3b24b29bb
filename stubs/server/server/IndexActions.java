/*
 * Stand-in for the app's HTTP server: the Actions of the index screen and its tabs (home, booking, mine), user info, banners and the version check.
 * Content: data.json's "banners" (DefaultPageNew's banner keys, an optional TagID), "publicClasses"
 * (DefaultPageNew's OpenClass, per user by PublicClassActions), "courses" (GetCategoryList) and
 * "index": "appVersions" (by AppType:
 * the newest VersionNum, its VersionCode, VersionDesc, VersionTime and IsMustUpdate), "checkActions"
 * (the Action answered for each CheckType; "0" offers the follow reward) and "trialLessons".
 * The booking tab reads CourseActions' textbooks and PayActions' "orders" and "reservations".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvotix.english.children.bean.AllCourseBean;
import com.syvotix.english.children.bean.Child_GetChildIndexByTestUserBean;
import com.syvotix.english.children.bean.DefaultPageNew;
import com.syvotix.english.children.bean.OM_CheckAction;
import com.syvotix.english.children.bean.UserInfoBean;
import com.syvotix.english.children.bean.YuekeBean;
import com.syvotix.english.children.bean.v2.CheckNewVersionByNum;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.StubServer.GSON;
import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.ok;

final class IndexActions {
    private static final String NO_USER = "用户不存在, 请重新登录";

    /** The {code, msg, data} envelope of Child_GetUserInfo, read through BaseResponse. */
    static class UserInfoReply {
        int code;
        String msg;
        UserInfoBean data;
    }

    private IndexActions() {
    }

    private static JsonObject index(Store s) {
        return s.content.has("index") ? s.content.getAsJsonObject("index") : new JsonObject();
    }

    private static JsonArray list(Store s, String key) {
        return s.content.has(key) ? s.content.getAsJsonArray(key) : new JsonArray();
    }

    /** Each item passed through the bean class, so only its keys are kept. */
    private static List<Object> shaped(JsonArray items, Class<?> bean) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : items) out.add(GSON.toJsonTree(GSON.fromJson(e, bean)));
        return out;
    }

    /** The user's next booked class (flag 2), earliest first, or null. */
    private static JsonObject nextClass(Store s, int uid) {
        JsonObject next = null;
        for (JsonObject l : s.records("reservations", uid)) {
            if (l.get("flag").getAsInt() != 2) continue;
            if (next == null || l.get("start").getAsString().compareTo(next.get("start").getAsString()) < 0) next = l;
        }
        return next;
    }

    /** Class hours left: the paid packages' lessons (or the trial's) less the classes taken or booked. */
    private static int hoursLeft(Store s, Store.User u) {
        int hours = u.vip == 3 ? index(s).get("trialLessons").getAsInt() : 0;
        for (JsonObject o : s.records("orders", u.uid)) {
            if (o.get("NotPay").getAsInt() != 0) continue;
            for (JsonElement p : list(s, "packages")) {
                if (p.getAsJsonObject().get("id").getAsInt() == o.get("CID").getAsInt()) {
                    hours += p.getAsJsonObject().get("lessons").getAsInt();
                }
            }
        }
        for (JsonObject l : s.records("reservations", u.uid)) {
            if (l.get("flag").getAsInt() != 3) hours--;
        }
        return Math.max(0, hours);
    }

    /** The courses, each marked when it is one of the user's textbooks. */
    private static List<Map<String, Object>> courses(Store s, int uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : list(s, "courses")) {
            JsonObject c = e.getAsJsonObject();
            int mine = 0;
            for (JsonObject t : CourseActions.textbooks(s, uid)) {
                if (t.get("CatID").getAsInt() == c.get("CatID").getAsInt()) mine = 1;
            }
            rows.add(map("Img", c.get("Img").getAsString(), "CategoryName", c.get("CategoryName").getAsString(),
                    "CatID", c.get("CatID").getAsInt(), "TextbookDescribe", c.get("TextbookDescribe").getAsString(),
                    "Crowd", c.get("Crowd").getAsString(), "IsMyTextbook", mine));
        }
        return rows;
    }

    /** The booking tab's head: the child, the current textbook and its progress, the next class, hours left. */
    private static Map<String, Object> bookingHead(Store s, Store.User u) {
        JsonObject book = CourseActions.currentTextbook(s, u.uid);
        JsonObject course = book == null ? null : CourseActions.byId(s, "courses", "CatID", book.get("CatID").getAsInt());
        JsonObject next = nextClass(s, u.uid);
        return map("FacePic", u.childHeadImage, "UserName", u.childName,
                "CatName", course == null ? "" : course.get("CategoryName").getAsString(),
                "ClassTime", next == null ? "" : next.get("start").getAsString(),
                "FullName", next == null ? "" : next.get("fullname").getAsString(),
                "ProgressBar", book == null ? 0 : Integer.parseInt(book.get("SubProgress").getAsString().replace("%", "")),
                "RemainingClassHour", hoursLeft(s, u), "COID", book == null ? 0 : book.get("UCID").getAsInt());
    }

    static void register(StubServer server) {
        Store s = server.store;

        server.on("Child_GetUserInfo", r -> {
            Store.User u = s.user(r.uid());
            if (u == null) return fail(UserInfoReply.class, NO_USER);
            JsonObject next = nextClass(s, u.uid);
            return ok(UserInfoReply.class, map("uid", u.uid, "childName", u.childName, "childSex", u.childSex,
                    "childHeadImage", u.childHeadImage, "childAge", u.childAge, "parentName", u.parentName,
                    "parentSex", u.parentSex, "parentHeadImage", u.parentHeadImage,
                    "nextLessonDate", next == null ? "" : next.get("start").getAsString()));
        });

        // Banners of the page asked for (TagID; a banner without one shows on every page) and the public classes.
        server.on("DefaultPageNew", r -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : list(s, "banners")) {
                JsonObject b = e.getAsJsonObject();
                if (!b.has("TagID") || b.get("TagID").getAsString().equals(r.str("TagID"))) banners.add(b);
            }
            return ok(DefaultPageNew.class, map("UnreadNumber", 0,
                    "Banner", shaped(banners, DefaultPageNew.DataBean.BannerBean.class),
                    "OpenClass", PublicClassActions.forIndex(s, r.uid()),
                    "Article", new ArrayList<>(), "lyctList", new ArrayList<>()));
        });

        server.on("GetCategoryList", r -> {
            List<Map<String, Object>> all = courses(s, r.uid());
            int size = Math.max(1, r.intParam("pageSize", 10));
            int from = Math.min(all.size(), Math.max(0, r.intParam("pageIndex", 0)) * size);
            return ok(AllCourseBean.class, map("Count", all.size(), "CategoryList", all.subList(from, Math.min(all.size(), from + size))));
        });

        server.on("Child_GetChildIndex", r -> {
            Store.User u = s.user(r.uid());
            if (u == null) return fail(YuekeBean.class, NO_USER);
            if (u.vip != 2) return fail(YuekeBean.class, "请先购买课程");
            return ok(YuekeBean.class, bookingHead(s, u));
        });

        // A trial user's head, with the courses on offer; the trial is over once its lessons are used.
        server.on("Child_GetChildIndexByTestUser", r -> {
            Store.User u = s.user(r.uid());
            if (u == null) return fail(Child_GetChildIndexByTestUserBean.class, NO_USER);
            if (u.vip != 3) return fail(Child_GetChildIndexByTestUserBean.class, "您不是试听用户");
            Map<String, Object> head = bookingHead(s, u);
            List<Map<String, Object>> courses = courses(s, u.uid);
            head.put("IsOverTime", (int) head.get("RemainingClassHour") == 0 ? 1 : 0);
            head.put("Count", courses.size());
            head.put("CategoryList", courses);
            return ok(Child_GetChildIndexByTestUserBean.class, head);
        });

        server.on("OM_CheckAction", r -> {
            JsonObject checks = index(s).getAsJsonObject("checkActions");
            if (!checks.has(r.str("CheckType"))) return fail(OM_CheckAction.class, "未知的查询类型");
            return ok(OM_CheckAction.class, map("Action", checks.get(r.str("CheckType")).getAsString()));
        });

        // A newer version than the app's VersionNum comes with its apk, served from the upload folder.
        server.on("Version_CheckNewVersionByNum", r -> {
            JsonObject v = index(s).getAsJsonObject("appVersions").getAsJsonObject(r.str("AppType"));
            if (v == null) return fail(CheckNewVersionByNum.class, "未知的应用类型");
            int newest = v.get("VersionNum").getAsInt();
            if (r.intParam("VersionNum", Integer.MAX_VALUE) >= newest) {
                return ok(CheckNewVersionByNum.class, "已是最新版本", map("HaveNewVersion", 0, "VersionNum", newest));
            }
            File apk = new File(s.uploadDir, "childenglish_" + newest + ".apk");
            Files.write(apk.toPath(), ("stand-in apk " + v.get("VersionCode").getAsString()).getBytes(StandardCharsets.UTF_8));
            return ok(CheckNewVersionByNum.class, map("HaveNewVersion", 1, "VersionNum", newest,
                    "VersionCode", v.get("VersionCode").getAsString(), "VersionDesc", v.get("VersionDesc").getAsString(),
                    "VersionTime", v.get("VersionTime").getAsString(), "IsMustUpdate", v.get("IsMustUpdate").getAsInt(),
                    "DownPath", "https://download.kids-english.example" + StubServer.FILES + apk.getName()));
        });
    }
}
