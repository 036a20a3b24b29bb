/*
 * Stand-in for the app's HTTP server: the Actions of public classes: lists, details, sign-up and the classroom.
 * Content: data.json's "publicClasses" (OpenClassid, Type, Title, Subtitle, Synopsis, Highlights,
 * ApplyCrowd, PathImg, DateTime, prices, Status 1 open / 0 ended, Capacity, SignUpCount of earlier
 * sign-ups, Room the classroom's address, Teachers). A user's sign-ups are kept as "signups" records
 * and add to the count; an open class whose count reached its Capacity is full (Status 2) for
 * those not signed up. The classroom hands out a ticket (kept as "tickets") only to signed-up users.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvotix.english.children.bean.DefaultPageNew;
import com.syvotix.english.children.bean.GetOpenClassListByChildEnglish;
import com.syvotix.english.children.bean.public_class.AddSignUp;
import com.syvotix.english.children.bean.public_class.GetIntoClassroom;
import com.syvotix.english.children.bean.public_class.GetOpenClassInfo;
import com.syvotix.english.children.bean.public_class.GetOpenClassListByType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.StubServer.GSON;
import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.ok;

final class PublicClassActions {
    private PublicClassActions() {
    }

    private static List<JsonObject> classes(Store s) {
        List<JsonObject> out = new ArrayList<>();
        if (s.content.has("publicClasses")) {
            for (JsonElement e : s.content.getAsJsonArray("publicClasses")) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject byId(Store s, int id) {
        for (JsonObject c : classes(s)) if (c.get("OpenClassid").getAsInt() == id) return c;
        return null;
    }

    private static boolean signedUp(Store s, int uid, int id) {
        for (JsonObject r : s.records("signups", uid)) if (r.get("OpenClassid").getAsInt() == id) return true;
        return false;
    }

    /** The earlier sign-ups plus those of the users kept here. */
    private static int count(Store s, JsonObject c) {
        int id = c.get("OpenClassid").getAsInt(), n = c.get("SignUpCount").getAsInt();
        for (int uid : s.users.keySet()) if (signedUp(s, uid, id)) n++;
        return n;
    }

    /** 1 open, 0 ended, 2 full for a user not signed up. */
    private static int status(Store s, JsonObject c, int uid) {
        int st = c.get("Status").getAsInt();
        if (st == 1 && !signedUp(s, uid, c.get("OpenClassid").getAsInt()) && count(s, c) >= c.get("Capacity").getAsInt()) return 2;
        return st;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** The first teacher's field, the class's own teacher fields. */
    private static String teacher(JsonObject c, String key) {
        JsonArray t = c.getAsJsonArray("Teachers");
        return t.size() == 0 ? "" : str(t.get(0).getAsJsonObject(), key);
    }

    /** A class as the user sees it, with the keys of the list and detail beans. */
    private static Map<String, Object> row(Store s, JsonObject c, int uid) {
        int id = c.get("OpenClassid").getAsInt(), st = status(s, c, uid);
        return map("OpenClassid", id, "Title", str(c, "Title"), "Subtitle", str(c, "Subtitle"),
                "Synopsis", str(c, "Synopsis"), "Highlights", str(c, "Highlights"), "ApplyCrowd", str(c, "ApplyCrowd"),
                "PathImg", str(c, "PathImg"), "DateTime", str(c, "DateTime"), "CurrentPrice", str(c, "CurrentPrice"),
                "OriginalPrice", str(c, "OriginalPrice"), "Status", st, "LessonStatus", st,
                "IsSignUp", signedUp(s, uid, id) ? 1 : 0, "SignUpCount", count(s, c),
                "TeachName", teacher(c, "TeacherName"), "TeacherName", teacher(c, "TeacherName"),
                "FullName", teacher(c, "TeacherName"), "TeachSynopsis", teacher(c, "TeachSynopsis"),
                "TeachImg", teacher(c, "TeacherImg"), "TeacherList", c.getAsJsonArray("Teachers"));
    }

    /** Each map passed through the bean class, so only its keys are kept. */
    private static List<Object> shaped(List<Map<String, Object>> rows, Class<?> bean) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : rows) out.add(GSON.toJsonTree(GSON.fromJson(GSON.toJsonTree(m), bean)));
        return out;
    }

    /** The public classes of the home page (DefaultPageNew's OpenClass) for this user. */
    static List<Object> forIndex(Store s, int uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject c : classes(s)) {
            Map<String, Object> r = row(s, c, uid);
            rows.add(map("OpenClassid", r.get("OpenClassid"), "Title", r.get("Title"), "FullName", r.get("FullName"),
                    "PathImg", r.get("PathImg"), "BeginLiveTime", r.get("DateTime"), "ParticipantsNumber", r.get("SignUpCount"),
                    "IsEnd", (int) r.get("Status") == 0 ? 1 : 0, "IsSignUp", r.get("IsSignUp")));
        }
        return shaped(rows, DefaultPageNew.DataBean.OpenClassBean.class);
    }

    static void register(StubServer server) {
        Store s = server.store;

        // All classes, with the sign-up state of the user named by UCUID.
        server.on("GetOpenClassListByChildEnglish", r -> {
            int uid = r.intParam("UCUID", r.uid());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject c : classes(s)) rows.add(row(s, c, uid));
            return ok(GetOpenClassListByChildEnglish.class, map("OpenClassList",
                    shaped(rows, GetOpenClassListByChildEnglish.DataBean.OpenClassListBean.class)));
        });

        // The classes of one Type; Type 0 is every type.
        server.on("GetOpenClassListByType", r -> {
            int type = r.intParam("Type", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject c : classes(s)) {
                if (type == 0 || c.get("Type").getAsInt() == type) rows.add(row(s, c, r.uid()));
            }
            return ok(GetOpenClassListByType.class, shaped(rows, GetOpenClassListByType.DataBean.class));
        });

        server.on("GetOpenClassInfo", r -> {
            JsonObject c = byId(s, r.intParam("OpenClassid", 0));
            if (c == null) return fail(GetOpenClassInfo.class, "课程不存在");
            List<Object> one = shaped(Collections.singletonList(row(s, c, r.uid())),
                    GetOpenClassInfo.DataBeanX.OpenClassListBean.DataBean.class);
            return ok(GetOpenClassInfo.class, map("OpenClassList", Collections.singletonList(map("Data", one))));
        });

        // data 1 signed up, 3 already signed up; -1 no such class or user, 2 full, 4 ended.
        server.on("AddSignUp", r -> {
            int id = r.intParam("OpenClassid", 0);
            JsonObject c = byId(s, id);
            if (c == null || s.user(r.uid()) == null) return ok(AddSignUp.class, map("data", -1, "msg", "报名失败"));
            if (signedUp(s, r.uid(), id)) return ok(AddSignUp.class, map("data", 3, "msg", "您已报名该课程"));
            int st = status(s, c, r.uid());
            if (st == 0) return ok(AddSignUp.class, map("data", 4, "msg", "课程已结束"));
            if (st == 2) return ok(AddSignUp.class, map("data", 2, "msg", "报名人数已满"));
            JsonObject rec = new JsonObject();
            rec.addProperty("OpenClassid", id);
            rec.addProperty("DisplaySource", r.str("DisplaySource"));
            s.records("signups", r.uid()).add(rec);
            return ok(AddSignUp.class, map("data", 1, "msg", "报名成功"));
        });

        // A ticket for the class's room, only for a signed-up user of a class not ended.
        server.on("GetIntoClassroom", r -> {
            int id = r.intParam("OpenClassid", 0);
            JsonObject c = byId(s, id);
            if (c == null || !signedUp(s, r.uid(), id)) return ok(GetIntoClassroom.class, map("data", -1, "msg", "请先报名"));
            if (c.get("Status").getAsInt() == 0) return ok(GetIntoClassroom.class, map("data", -1, "msg", "课程已结束"));
            String ticket = UUID.randomUUID().toString().replace("-", "");
            JsonObject rec = new JsonObject();
            rec.addProperty("OpenClassid", id);
            rec.addProperty("ticket", ticket);
            s.records("tickets", r.uid()).add(rec);
            return ok(GetIntoClassroom.class, map("data", 1, "msg", "成功", "url", str(c, "Room") + "?ticket=" + ticket));
        });
    }
}
