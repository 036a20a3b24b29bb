/*
 * Stand-in for the app's HTTP server: the Actions of the speaking show: videos, questions and learning ends.
 * A video question is any object in data.json with a "QID" (its cateID picks the list it shows in,
 * its voiceList the sentences); the files under "subtitleFiles" are served at StubServer.FILES.
 * EndLearned keeps each uploaded sentence as an "endLearned" record (its SID is what Sids lists);
 * UploadTimeSquare publishes them as a "square" record in the shape of TimeSquareListBean's items.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvotix.english.children.bean.EndDailyLearningBean;
import com.syvotix.english.children.bean.EndLearnedBean;
import com.syvotix.english.children.bean.EnlightenCategoryListBean;
import com.syvotix.english.children.bean.GetAllVideoQuestionList;
import com.syvotix.english.children.bean.GetQuestionByQIDBean;
import com.syvotix.english.children.bean.GetShareLinkBean;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.bean.GetVoiceQuestionListBean;
import com.syvotix.english.children.bean.UploadTimeSquareBean;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.ok;

final class SpeakingActions {
    /** The speaking show's category (IndexAty.CATE_ID_QJXX). */
    private static final int CATE_SPEAKING = 4;

    private SpeakingActions() {
    }

    static void register(StubServer server) {
        Store s = server.store;
        JsonObject files = s.content.has("subtitleFiles") ? s.content.getAsJsonObject("subtitleFiles") : new JsonObject();
        for (Map.Entry<String, JsonElement> f : files.entrySet()) {
            try {
                Files.write(new File(s.uploadDir, f.getKey()).toPath(), f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        int[] lastId = {0};

        server.on("Child_V2_GetAllVideoQuestionList", r -> ok(GetAllVideoQuestionList.class,
                map("VideoList", page(r, videos(s, CATE_SPEAKING), "QID", "Title", "ImgUrl", "VideoUrl", "SrtUrl", "MinAge", "MaxAge"))));

        server.on("GetVideoQuestionList", r -> ok(GetVideoQuestionListBean.class,
                map("VideoList", page(r, videos(s, r.intParam("cateID", 0)), "Title", "ImgUrl", "VideoUrl", "SrtUrl", "IsNewVideo"))));

        server.on("GetQuestionByQID", r -> {
            JsonObject q = question(s, r.intParam("QID", 0));
            if (q == null || !q.has("voiceList")) return fail(GetQuestionByQIDBean.class, "题目不存在");
            return ok(GetQuestionByQIDBean.class, map("roles", q.get("roles"), "voiceList", q.get("voiceList")));
        });

        server.on("GetVoiceQuestionList", r -> {
            List<JsonObject> voices = new ArrayList<>();
            for (JsonObject o : all(s.content, "VID", new ArrayList<>())) {
                if (o.has("cateID") && o.get("cateID").getAsInt() == r.intParam("cateID", 0)) voices.add(o);
            }
            voices.sort(Comparator.comparingInt(o -> o.has("sortId") ? o.get("sortId").getAsInt() : 0));
            return ok(GetVoiceQuestionListBean.class, map("voiceList", page(r, voices, "VID", "recMatchText",
                    "recTranslation", "recWordText", "recWordTrans", "sortId", "imgUrl", "recFile", "recWordFile")));
        });

        server.on("EnlightenCategoryList", r -> videos(s, r.intParam("cateID", 0)).isEmpty()
                ? fail(EnlightenCategoryListBean.class, "暂无数据") : ok(EnlightenCategoryListBean.class, null));

        server.on("GetShareLink", r -> {
            JsonObject q = question(s, r.intParam("DetailID", 0));
            if (q == null || !r.str("CateID").equals(String.valueOf(q.get("cateID")))) return fail(GetShareLinkBean.class, "分享内容不存在");
            return ok(GetShareLinkBean.class, null);
        });

        server.on("EndLearned", r -> {
            if (s.user(r.uid()) == null) return fail(EndLearnedBean.class, "用户不存在, 请重新登录");
            int qid = r.intParam("QID", 0);
            if (question(s, qid) == null) return fail(EndLearnedBean.class, "题目不存在");
            List<JsonObject> voices = voices(r);
            if (voices == null) return fail(EndLearnedBean.class, "录音上传失败");
            List<String> sids = new ArrayList<>();
            for (JsonObject v : voices) {
                v.addProperty("SID", ++lastId[0]);
                v.addProperty("CateID", r.intParam("CateID", 0));
                v.addProperty("QID", qid);
                s.records("endLearned", r.uid()).add(v);
                sids.add(String.valueOf(lastId[0]));
            }
            String joined = String.join(",", sids);
            return ok(EndLearnedBean.class, map("Sids", joined, "ShareLink",
                    "http://share.kids-english.example/work.html?UID=" + r.uid() + "&Sids=" + joined));
        });

        server.on("EndDailyLearning", r -> {
            if (s.user(r.uid()) == null) return fail(EndDailyLearningBean.class, "用户不存在, 请重新登录");
            List<JsonObject> voices = voices(r);
            if (voices == null) return fail(EndDailyLearningBean.class, "录音上传失败");
            s.records("daily", r.uid()).addAll(voices);
            return ok(EndDailyLearningBean.class, null);
        });

        server.on("UploadTimeSquare", r -> {
            Store.User u = s.user(r.uid());
            if (u == null) return fail(UploadTimeSquareBean.class, "用户不存在, 请重新登录");
            List<String> sids = Arrays.asList(r.str("Sids").split(","));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject v : s.records("endLearned", u.uid)) {
                if (sids.contains(v.get("SID").getAsString())
                        && v.get("CateID").getAsString().equals(r.str("CateID"))) mine.add(v);
            }
            if (mine.isEmpty()) return fail(UploadTimeSquareBean.class, "作品不存在");
            JsonObject q = question(s, mine.get(0).get("QID").getAsInt());
            JsonArray speak = new JsonArray();
            for (JsonElement e : q.getAsJsonArray("voiceList")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject said = null;
                for (JsonObject v : mine) if (v.get("VID").getAsInt() == line.get("vid").getAsInt()) said = v;
                JsonObject item = new JsonObject();
                item.add("VoiceText", line.get("recContent"));
                item.add("VoiceDuration", line.get("recStartEnd"));
                if (said != null && said.has("file")) item.add("VoiceFile", said.get("file"));
                item.addProperty("IsRabbit", said != null ? 1 : 0);
                speak.add(item);
            }
            JsonObject work = new JsonObject();
            work.addProperty("ID", ++lastId[0]);
            work.add("VideoTitle", q.get("Title"));
            work.add("VideoImageUrl", q.get("ImgUrl"));
            work.add("VideoUrl", q.get("VideoUrl"));
            work.addProperty("UserName", u.childName);
            work.addProperty("UserImageUrl", u.childHeadImage);
            work.addProperty("IsLike", false);
            work.addProperty("LikeCount", 0);
            work.add("SpeakList", speak);
            s.records("square", u.uid).add(0, work);
            return ok(UploadTimeSquareBean.class, "发布成功", null);
        });
    }

    /**
     * The voiceJson entries, each with the URL of its uploaded file ("file"); null when voiceJson
     * is not a list or names a file that was not sent.
     */
    private static List<JsonObject> voices(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.str("voiceJson")).getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                String name = v.has("upFileName") ? v.get("upFileName").getAsString() : null;
                if (name == null || r.fileUrl(name) == null) return null;
                v.addProperty("file", r.fileUrl(name));
                out.add(v);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return out;
    }

    /** Every object in the tree (depth first) that has the key. */
    private static List<JsonObject> all(JsonElement e, String key, List<JsonObject> found) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) all(c, key, found);
        } else if (e.isJsonObject()) {
            if (e.getAsJsonObject().has(key)) found.add(e.getAsJsonObject());
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) all(c.getValue(), key, found);
        }
        return found;
    }

    private static JsonObject question(Store s, int qid) {
        for (JsonObject q : all(s.content, "QID", new ArrayList<>())) {
            if (q.get("QID").getAsInt() == qid) return q;
        }
        return null;
    }

    private static List<JsonObject> videos(Store s, int cateID) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject q : all(s.content, "QID", new ArrayList<>())) {
            if (q.has("cateID") && q.get("cateID").getAsInt() == cateID) found.add(q);
        }
        return found;
    }

    /** The page (pageIndex from 0, pageSize) of the list, each item cut to the bean's keys. */
    private static JsonArray page(StubServer.Req r, List<JsonObject> list, String... keys) {
        long size = Math.max(1, r.intParam("pageSize", Integer.MAX_VALUE));
        long from = Math.max(0, r.intParam("pageIndex", 0)) * size;
        JsonArray out = new JsonArray();
        for (long i = from; i < list.size() && i < from + size; i++) {
            JsonObject item = new JsonObject();
            for (String k : keys) if (list.get((int) i).has(k)) item.add(k, list.get((int) i).get(k));
            out.add(item);
        }
        return out;
    }
}
