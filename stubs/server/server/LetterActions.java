/*
 * Stand-in for the app's HTTP server: the Actions of the letters (ABC) lessons. The letters are
 * data.json's "letters", A to Z. Every Child_V2_EndLearn is kept as an "endLearn" record
 * {DataID, DataType, score}; a letter's step statuses, its scores and the user's learn index are
 * worked out from those records.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvotix.english.children.bean.v2.EndLearn;
import com.syvotix.english.children.bean.v2.GetLetterByLID;
import com.syvotix.english.children.bean.v2.GetLetterList;
import com.syvotix.english.children.bean.v2.GetLetterPracticeList;

import java.util.ArrayList;
import java.util.List;

import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.ok;

final class LetterActions {
    /** EndLearn DataTypes of a letter: capital and lowercase speaking, the practice, the video. */
    static final int CAPITAL = 1, LOWERCASE = 2, PRACTICE = 3, VIDEO = 4;
    static final String NO_USER = "用户不存在, 请重新登录";

    private LetterActions() {
    }

    static void register(StubServer server) {
        Store s = server.store;

        server.on("Child_V2_GetLetterList", r -> {
            if (s.user(r.uid()) == null) return fail(GetLetterList.class, NO_USER);
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.content.getAsJsonArray("letters")) {
                JsonObject l = e.getAsJsonObject();
                list.add(map("LID", l.get("LID"), "img_black_url", l.get("img_black_url"),
                        "img_color_url", l.get("img_color_url")));
            }
            return ok(GetLetterList.class, map("LearnIndex", learnIndex(s, r.uid()), "LetterList", list));
        });

        server.on("Child_V2_GetLetterByLID", r -> {
            if (s.user(r.uid()) == null) return fail(GetLetterByLID.class, NO_USER);
            int lid = r.intParam("LID", 0);
            JsonObject l = letter(s, lid);
            if (l == null) return fail(GetLetterByLID.class, "没有这个字母");
            boolean video = score(s, r.uid(), lid, VIDEO) != null;
            boolean word = score(s, r.uid(), lid, CAPITAL) != null || score(s, r.uid(), lid, LOWERCASE) != null;
            Integer big = score(s, r.uid(), lid, CAPITAL), practice = score(s, r.uid(), lid, PRACTICE);
            // Status 1 learned, 2 open, 3 locked: each step opens once the one before is learned.
            return ok(GetLetterByLID.class, map("img_color_url", l.get("img_color_url"),
                    "word_big_url", l.get("word_big_url"), "video_url", l.get("video_url"),
                    "voice_url", l.get("voice_url"), "word_text", l.get("word_text"),
                    "word_big_score", big == null ? -1 : big, "practice_score", practice == null ? -1 : practice,
                    "video_learn", video ? 1 : 2, "word_learn", word ? 1 : video ? 2 : 3,
                    "practice_learn", practice != null ? 1 : word ? 2 : 3));
        });

        server.on("Child_V2_GetLetterPracticeList", r -> {
            JsonObject l = letter(s, r.intParam("LID", 0));
            if (l == null) return fail(GetLetterPracticeList.class, "没有这个字母");
            if (!l.has("practice")) return fail(GetLetterPracticeList.class, "该字母暂无练习");
            return ok(GetLetterPracticeList.class, map("PracticeList", l.get("practice")));
        });

        // Letters send DataType 1 to 4; the words send 5 (DataID a word type) through here too.
        server.on("Child_V2_EndLearn", r -> {
            if (s.user(r.uid()) == null) return fail(EndLearn.class, NO_USER);
            int id = r.intParam("DataID", 0), type = r.intParam("DataType", 0);
            int score = r.intParam("score", -1);
            if (type < CAPITAL || type > 5) return fail(EndLearn.class, "学习类型错误");
            if (type <= VIDEO && letter(s, id) == null) return fail(EndLearn.class, "没有这个字母");
            if (r.param("score") != null && (score < 0 || score > 100)) return fail(EndLearn.class, "成绩无效");
            JsonObject rec = new JsonObject();
            rec.addProperty("DataID", id);
            rec.addProperty("DataType", type);
            rec.addProperty("score", score);
            s.records("endLearn", r.uid()).add(rec);
            return ok(EndLearn.class, "学习记录已保存", null);
        });
    }

    static JsonObject letter(Store s, int lid) {
        for (JsonElement e : s.content.getAsJsonArray("letters")) {
            if (e.getAsJsonObject().get("LID").getAsInt() == lid) return e.getAsJsonObject();
        }
        return null;
    }

    /** The last score the user got in this step of the letter (-1 for the video), null if never ended. */
    static Integer score(Store s, int uid, int lid, int type) {
        Integer score = null;
        for (JsonObject rec : s.records("endLearn", uid)) {
            if (rec.get("DataID").getAsInt() == lid && rec.get("DataType").getAsInt() == type) {
                score = rec.get("score").getAsInt();
            }
        }
        return score;
    }

    /** The position of the first letter whose practice is not ended (the last letter at most). */
    static int learnIndex(Store s, int uid) {
        JsonArray letters = s.content.getAsJsonArray("letters");
        int i = 0;
        while (i < letters.size() - 1
                && score(s, uid, letters.get(i).getAsJsonObject().get("LID").getAsInt(), PRACTICE) != null) {
            i++;
        }
        return i;
    }
}
