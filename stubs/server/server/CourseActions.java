/*
 * Stand-in for the app's HTTP server: the Actions of courses, textbooks, teachers, booking a class, preview and review.
 * Content: data.json's "courses" (CatID...), "teachers" (with the ids of their "Tools"), "myTextbooks"
 * (the textbooks a VIP or trial user starts with; the first is the current one), "booking" (days
 * ahead, hours, minutes a class, tools) and "vipLessons" (a lesson's preview cards, review sentences
 * and subtitles). State: "textbooks" records {UCID, CatID, Status (0 current, 1 other), SubProgress};
 * a booked class goes to PayActions' "reservations" records; "previews", "reviewStarts" and
 * "reviews" records hold the ends of lessons with their recordings. COID is the current textbook's UCID.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvotix.english.children.bean.CurrentCourseBean;
import com.syvotix.english.children.bean.EndVipPriLearningBean;
import com.syvotix.english.children.bean.EndVipReViewLearnedBean;
import com.syvotix.english.children.bean.GetVipUserPriViewBean;
import com.syvotix.english.children.bean.GetVipUserReViewBean;
import com.syvotix.english.children.bean.MoreTeacherBean;
import com.syvotix.english.children.bean.MyCourseListBean;
import com.syvotix.english.children.bean.StartVipReViewLearningBean;
import com.syvotix.english.children.bean.YuekeDetailsDate;
import com.syvotix.english.children.bean.YuekeDetailsHead;
import com.syvotix.english.children.bean.YuekeDetailsTime;
import com.syvotix.english.children.bean.YuekeDetailsTool;
import com.syvotix.english.children.bean.YuekeSubmitBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.ok;

final class CourseActions {
    private static final String NOT_VIP = "请先购买课程";
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private CourseActions() {
    }

    /** True for a VIP (2) or trial (3) user: the ones with textbooks, bookings and VIP lessons. */
    static boolean hasCourse(Store.User u) {
        return u != null && (u.vip == 2 || u.vip == 3);
    }

    /** The user's textbooks, given on first use from "myTextbooks" to a VIP or trial user. */
    static List<JsonObject> textbooks(Store s, int uid) {
        List<JsonObject> list = s.records("textbooks", uid);
        if (list.isEmpty() && hasCourse(s.user(uid)) && s.content.has("myTextbooks")) {
            for (JsonElement e : s.content.getAsJsonArray("myTextbooks")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("UCID", 500000 + uid * 10 + list.size());
                t.addProperty("Status", list.isEmpty() ? 0 : 1);
                list.add(t);
            }
        }
        return list;
    }

    /** The user's current textbook (Status 0), or null. */
    static JsonObject currentTextbook(Store s, int uid) {
        for (JsonObject t : textbooks(s, uid)) {
            if (t.get("Status").getAsInt() == 0) return t;
        }
        return null;
    }

    static JsonObject byId(Store s, String key, String idKey, int id) {
        if (!s.content.has(key)) return null;
        for (JsonElement e : s.content.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get(idKey).getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean ownsTextbook(Store s, int uid, int coid) {
        for (JsonObject t : textbooks(s, uid)) {
            if (t.get("UCID").getAsInt() == coid) return true;
        }
        return false;
    }

    private static <T> List<T> page(List<T> all, StubServer.Req r) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = Math.max(0, r.intParam("pageIndex", 0)) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static JsonObject booking(Store s) {
        return s.content.getAsJsonObject("booking");
    }

    /** The days a class can be booked: from tomorrow, "days" of them. */
    private static List<String> days(Store s) {
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= booking(s).get("days").getAsInt(); i++) days.add(LocalDate.now().plusDays(i).toString());
        return days;
    }

    /** True when a class of this teacher (by name) starts then, booked by any user. */
    private static boolean taken(Store s, String teacher, String start) {
        for (int uid : s.users.keySet()) {
            for (JsonObject l : s.records("reservations", uid)) {
                if (teacher.equals(l.get("fullname").getAsString()) && start.equals(l.get("start").getAsString())) return true;
            }
        }
        return false;
    }

    /** The free hours of the teacher on the day: none when the day cannot be booked. */
    private static List<String> freeHours(Store s, JsonObject teacher, String day) {
        List<String> free = new ArrayList<>();
        if (!days(s).contains(day)) return free;
        for (JsonElement h : booking(s).getAsJsonArray("hours")) {
            if (!taken(s, teacher.get("FullName").getAsString(), day + " " + h.getAsString())) free.add(h.getAsString());
        }
        return free;
    }

    private static JsonObject tool(Store s, JsonObject teacher, int id) {
        for (JsonElement t : teacher.getAsJsonArray("Tools")) {
            if (t.getAsInt() != id) continue;
            for (JsonElement e : booking(s).getAsJsonArray("tools")) {
                if (e.getAsJsonObject().get("ClassTools").getAsInt() == id) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Each item of a multipart voiceJson whose recording came along, with its file's URL. */
    private static JsonArray recordings(StubServer.Req r) {
        JsonArray out = new JsonArray();
        JsonArray in = StubServer.GSON.fromJson(r.str("voiceJson").isEmpty() ? "[]" : r.str("voiceJson"), JsonArray.class);
        for (JsonElement e : in) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            String url = v.has("upFileName") ? r.fileUrl(v.get("upFileName").getAsString()) : null;
            if (url == null) continue;
            v.addProperty("url", url);
            out.add(v);
        }
        return out;
    }

    static void register(StubServer server) {
        Store s = server.store;

        server.on("GetMyTextbookList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject t : textbooks(s, r.uid())) {
                JsonObject c = byId(s, "courses", "CatID", t.get("CatID").getAsInt());
                rows.add(map("img", c.get("Img").getAsString(), "CategoryName", c.get("CategoryName").getAsString(),
                        "CatID", t.get("CatID").getAsInt(), "UCID", t.get("UCID").getAsInt(), "Status", t.get("Status").getAsInt(),
                        "Crowd", c.get("Crowd").getAsString(), "SubProgress", t.get("SubProgress").getAsString()));
            }
            return ok(MyCourseListBean.class, map("Count", rows.size(), "CategoryList", page(rows, r)));
        });

        server.on("UpdateCurrentTextBook", r -> {
            List<JsonObject> books = textbooks(s, r.uid());
            int ucid = r.intParam("ucid", 0);
            if (!ownsTextbook(s, r.uid(), ucid)) return fail(CurrentCourseBean.class, "没有这本教材");
            for (JsonObject t : books) t.addProperty("Status", t.get("UCID").getAsInt() == ucid ? 0 : 1);
            return ok(CurrentCourseBean.class, "设置成功", null);
        });

        server.on("GetAllChildEngLishTeacher", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : s.content.getAsJsonArray("teachers")) {
                JsonObject t = e.getAsJsonObject();
                rows.add(map("PicUrl", t.get("PicUrl").getAsString(), "RecordUrl", t.get("RecordUrl").getAsString(),
                        "FullName", t.get("FullName").getAsString(), "Tutor_Inc", t.get("Tutor_Inc").getAsString(),
                        "TUID", t.get("TUID").getAsInt(), "Conutry", t.get("Conutry").getAsString()));
            }
            return ok(MoreTeacherBean.class, map("Count", rows.size(), "TutorList", page(rows, r)));
        });

        server.on("GetTeacherHead", r -> {
            if (!hasCourse(s.user(r.uid()))) return fail(YuekeDetailsHead.class, NOT_VIP);
            if (!ownsTextbook(s, r.uid(), r.intParam("COID", 0))) return fail(YuekeDetailsHead.class, "请先选择教材");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : s.content.getAsJsonArray("teachers")) {
                JsonObject t = e.getAsJsonObject();
                rows.add(map("TUID", t.get("TUID").getAsInt(), "FullName", t.get("FullName").getAsString(),
                        "TutorPic", t.get("PicUrl").getAsString()));
            }
            return ok(YuekeDetailsHead.class, rows);
        });

        server.on("GetYuekeDate", r -> {
            JsonObject t = byId(s, "teachers", "TUID", r.intParam("TUID", 0));
            if (t == null || !ownsTextbook(s, r.uid(), r.intParam("COID", 0))) return fail(YuekeDetailsDate.class, "没有可约的课程");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String day : days(s)) rows.add(map("Time", day, "Isfull", freeHours(s, t, day).isEmpty() ? 1 : 0));
            return ok(YuekeDetailsDate.class, rows);
        });

        server.on("GetYuekeTools", r -> {
            JsonObject t = byId(s, "teachers", "TUID", r.intParam("TUID", 0));
            if (t == null) return fail(YuekeDetailsTool.class, "老师不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement id : t.getAsJsonArray("Tools")) rows.add(tool(s, t, id.getAsInt()));
            return ok(YuekeDetailsTool.class, rows);
        });

        server.on("GetYuekeTime", r -> {
            JsonObject t = byId(s, "teachers", "TUID", r.intParam("TUID", 0));
            if (t == null || !ownsTextbook(s, r.uid(), r.intParam("COID", 0))) return fail(YuekeDetailsTime.class, "没有可约的时间");
            int minutes = booking(s).get("minutes").getAsInt();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String h : freeHours(s, t, r.str("Date"))) {
                String end = LocalDateTime.parse("2000-01-01 " + h, MINUTE).plusMinutes(minutes).format(DateTimeFormatter.ofPattern("HH:mm"));
                rows.add(map("Duration", h + "-" + end, "Hour", h));
            }
            return ok(YuekeDetailsTime.class, rows);
        });

        // The booking's own result is data.code "success", or "faild" with the reason in data.msg.
        server.on("YuekeSubmit", r -> {
            if (!hasCourse(s.user(r.uid()))) return fail(YuekeSubmitBean.class, NOT_VIP);
            JsonObject t = byId(s, "teachers", "TUID", r.intParam("TUID", 0));
            JsonObject tool = t == null ? null : tool(s, t, r.intParam("ClassTools", 0));
            String start = r.str("StartTime").trim();
            String why = null;
            if (!ownsTextbook(s, r.uid(), r.intParam("COID", 0))) why = "请先选择教材";
            else if (t == null || tool == null) why = "请选择老师和工具";
            else if (!start.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")
                    || !freeHours(s, t, start.substring(0, 10)).contains(start.substring(11))) why = "该时间不可预约, 请另选时间";
            if (why != null) return ok(YuekeSubmitBean.class, map("code", "faild", "msg", why));
            List<JsonObject> lessons = s.records("reservations", r.uid());
            int id = 1;
            for (JsonObject l : lessons) id = Math.max(id, l.get("id").getAsInt() + 1);
            JsonObject l = new JsonObject();
            l.addProperty("id", id);
            l.addProperty("fullname", t.get("FullName").getAsString());
            l.addProperty("start", start);
            l.addProperty("end", LocalDateTime.parse(start, MINUTE).plusMinutes(booking(s).get("minutes").getAsInt()).format(MINUTE));
            l.addProperty("tools", tool.get("ClassToolsName").getAsString());
            l.addProperty("ctools", "Room " + t.get("TUID").getAsInt());
            l.addProperty("flag", 2);
            lessons.add(l);
            return ok(YuekeSubmitBean.class, map("code", "success", "msg", "预约成功"));
        });

        server.on("GetVipUserPriView", r -> {
            if (!hasCourse(s.user(r.uid()))) return fail(GetVipUserPriViewBean.class, NOT_VIP);
            JsonObject lesson = byId(s, "vipLessons", "SubjectID", r.intParam("SubjectID", 0));
            if (lesson == null) return fail(GetVipUserPriViewBean.class, "暂无数据");
            JsonArray cards = lesson.getAsJsonArray("preview").deepCopy();
            for (JsonElement c : cards) {
                JsonObject card = c.getAsJsonObject();
                for (JsonObject p : s.records("previews", r.uid())) {
                    if (p.get("VID").getAsInt() != card.get("VID").getAsInt()) continue;
                    card.addProperty("score", Math.round(p.get("score").getAsDouble()));
                    card.addProperty("userVoice", p.get("url").getAsString());
                }
            }
            return ok(GetVipUserPriViewBean.class, map("voiceList", cards));
        });

        // Each recorded card is kept (the last recording of a card wins).
        server.on("EndVipPriLearning", r -> {
            if (!hasCourse(s.user(r.uid()))) return fail(EndVipPriLearningBean.class, NOT_VIP);
            JsonArray got = recordings(r);
            if (got.size() == 0) return fail(EndVipPriLearningBean.class, "没有录音");
            List<JsonObject> kept = s.records("previews", r.uid());
            for (JsonElement e : got) {
                kept.removeIf(p -> p.get("VID").equals(e.getAsJsonObject().get("VID")));
                kept.add(e.getAsJsonObject());
            }
            return ok(EndVipPriLearningBean.class, "提交成功", null);
        });

        server.on("StartVipReViewLearning", r -> {
            if (!hasCourse(s.user(r.uid()))) return fail(StartVipReViewLearningBean.class, NOT_VIP);
            int id = r.intParam("SubjectID", 0);
            if (byId(s, "vipLessons", "SubjectID", id) == null) return fail(StartVipReViewLearningBean.class, "暂无数据");
            JsonObject start = new JsonObject();
            start.addProperty("SubjectID", id);
            start.addProperty("time", LocalDateTime.now().format(MINUTE));
            s.records("reviewStarts", r.uid()).add(start);
            return ok(StartVipReViewLearningBean.class, null);
        });

        // The subtitles are written to the upload folder and served from there.
        server.on("GetVipUserReView", r -> {
            if (!hasCourse(s.user(r.uid()))) return fail(GetVipUserReViewBean.class, NOT_VIP);
            JsonObject lesson = byId(s, "vipLessons", "SubjectID", r.intParam("SubjectID", 0));
            if (lesson == null) return fail(GetVipUserReViewBean.class, "暂无数据");
            File srt = new File(s.uploadDir, "fuxi_" + lesson.get("SubjectID").getAsInt() + ".srt");
            Files.write(srt.toPath(), lesson.get("Srt").getAsString().getBytes(StandardCharsets.UTF_8));
            return ok(GetVipUserReViewBean.class, map("Title", lesson.get("Title").getAsString(),
                    "ImgUrl", lesson.get("ImgUrl").getAsString(), "VideoUrl", lesson.get("VideoUrl").getAsString(),
                    "SrtUrl", StubServer.FILES + srt.getName(), "voiceList", lesson.getAsJsonArray("review")));
        });

        // Ends a started review: its recordings and their average score are kept.
        server.on("EndVipReViewLearned", r -> {
            int id = r.intParam("SubjectID", 0);
            boolean started = false;
            for (JsonObject st : s.records("reviewStarts", r.uid())) started |= st.get("SubjectID").getAsInt() == id;
            if (!started) return fail(EndVipReViewLearnedBean.class, "请先开始复习");
            JsonArray got = recordings(r);
            double sum = 0;
            for (JsonElement e : got) sum += e.getAsJsonObject().get("score").getAsDouble();
            JsonObject review = new JsonObject();
            review.addProperty("SubjectID", id);
            review.addProperty("score", got.size() == 0 ? 0 : sum / got.size());
            review.add("voices", got);
            s.records("reviews", r.uid()).add(review);
            return ok(EndVipReViewLearnedBean.class, "提交成功", null);
        });
    }
}
