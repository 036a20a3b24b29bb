/*
 * Stand-in for the app's HTTP server: the Actions of the words lessons. The word types are
 * data.json's "words", each with its words; the games are built from those words. Every
 * Child_V2_WordEndLearn is kept as a "wordEnd" record {WTID, WLType, UseTime}; the speaking step
 * ends through Child_V2_EndLearn (DataType 5, LetterActions' "endLearn" records). A type's step
 * statuses and scores are worked out from those records.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvotix.english.children.bean.v2.WordEndLearn;
import com.syvotix.english.children.bean.v2.WordList;
import com.syvotix.english.children.bean.v2.WordMemoryForCard;
import com.syvotix.english.children.bean.v2.WordMemoryForTurn;
import com.syvotix.english.children.bean.v2.WordRecognitionForCard;
import com.syvotix.english.children.bean.v2.WordRecognitionForColor;
import com.syvotix.english.children.bean.v2.WordTypeInfo;
import com.syvotix.english.children.bean.v2.WordTypeList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.ok;

final class WordActions {
    /** WLType of the memory games and of the recognition games; 5 is the speaking step's DataType. */
    static final int MEMORY = 1, RECOGNITION = 2, SPEAKING = 5;
    private static final String NO_TYPE = "没有这个单词类型", NO_USER = "用户不存在, 请重新登录";
    private static final Random RANDOM = new Random();

    private WordActions() {
    }

    static void register(StubServer server) {
        Store s = server.store;

        server.on("Child_V2_WordTypeList", r -> {
            if (s.user(r.uid()) == null) return fail(WordTypeList.class, NO_USER);
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.content.getAsJsonArray("words")) {
                JsonObject t = e.getAsJsonObject();
                list.add(map("WTID", t.get("WTID"), "name", t.get("name"), "img_url", t.get("img_url")));
            }
            return ok(WordTypeList.class, map("WordTypeList", list));
        });

        server.on("Child_V2_WordTypeInfo", r -> {
            if (s.user(r.uid()) == null) return fail(WordTypeInfo.class, NO_USER);
            JsonObject t = type(s, r);
            if (t == null) return fail(WordTypeInfo.class, NO_TYPE);
            int id = t.get("WTID").getAsInt();
            Integer word = speakScore(s, r.uid(), id);
            Integer memory = useTime(s, r.uid(), id, MEMORY), recognition = useTime(s, r.uid(), id, RECOGNITION);
            // Status 1 learned, 2 open, 3 locked: each step opens once the one before is learned.
            return ok(WordTypeInfo.class, map("img_url", t.get("img_url"),
                    "word_learn", word != null ? 1 : 2,
                    "memory_learm", memory != null ? 1 : word != null ? 2 : 3,
                    "recognition_learn", recognition != null ? 1 : memory != null ? 2 : 3,
                    "word_score", word == null ? -1 : word, "memort_score", memory == null ? -1 : memory,
                    "recognition_score", recognition == null ? -1 : recognition,
                    "memoryType", t.get("memoryType"), "recognitionType", t.get("recognitionType")));
        });

        server.on("Child_V2_WordList", r -> {
            JsonObject t = type(s, r);
            if (t == null) return fail(WordList.class, NO_TYPE);
            List<Object> list = new ArrayList<>();
            for (JsonObject w : words(t)) {
                list.add(map("img_url", w.get("img_url"), "text", w.get("text"),
                        "trans_text", w.get("trans_text"), "voice_url", w.get("voice_url")));
            }
            return ok(WordList.class, map("wordList", list));
        });

        // Every word is shown as a card, then asked with two other words of the type as choices.
        server.on("Child_V2_WordMemoryForCard", r -> {
            JsonObject t = type(s, r);
            if (t == null) return fail(WordMemoryForCard.class, NO_TYPE);
            List<JsonObject> words = words(t);
            List<Object> show = new ArrayList<>(), prac = new ArrayList<>();
            for (JsonObject w : words) {
                show.add(map("img_url", w.get("img_url"), "word_text", w.get("text"), "voice_url", w.get("voice_url")));
                List<JsonObject> choices = choices(words, w, 3);
                prac.add(map("img_url", w.get("img_url"), "voice_url", w.get("voice_url"),
                        "wordA", text(choices.get(0)), "wordB", text(choices.get(1)), "wordC", text(choices.get(2)),
                        "rightOption", choices.indexOf(w) + 1, "rightWord", text(w)));
            }
            return ok(WordMemoryForCard.class, map("showList", show, "pracList", prac));
        });

        // Groups of up to three words, each word on two cards that share its rightOption.
        server.on("Child_V2_WordMemoryForTurn", r -> {
            JsonObject t = type(s, r);
            if (t == null) return fail(WordMemoryForTurn.class, NO_TYPE);
            List<JsonObject> words = words(t);
            List<Object> groups = new ArrayList<>();
            for (int from = 0; from < words.size(); from += 3) {
                List<Object> cards = new ArrayList<>();
                for (int i = from; i < Math.min(from + 3, words.size()); i++) {
                    JsonObject w = words.get(i);
                    for (int twice = 0; twice < 2; twice++) {
                        cards.add(map("img_url", w.get("img_url"), "word_text", w.get("text"),
                                "rightOption", i + 1, "voice_url", w.get("voice_url")));
                    }
                }
                Collections.shuffle(cards, RANDOM);
                groups.add(cards);
            }
            return ok(WordMemoryForTurn.class, map("pracList", groups));
        });

        // Question i names word i and shows i + 2 pictures (at most four questions), one right.
        server.on("Child_V2_WordRecognitionForCard", r -> {
            JsonObject t = type(s, r);
            if (t == null) return fail(WordRecognitionForCard.class, NO_TYPE);
            List<JsonObject> words = words(t);
            List<Object> prac = new ArrayList<>();
            for (int i = 0; i < Math.min(4, words.size() - 1); i++) {
                JsonObject w = words.get(i);
                List<Object> options = new ArrayList<>();
                for (JsonObject c : choices(words, w, i + 2)) {
                    options.add(map("img_url", c.get("img_url"), "rightOption", c == w ? 1 : 0));
                }
                prac.add(map("voice_url", w.get("voice_url"), "options", options));
            }
            return ok(WordRecognitionForCard.class, map("pracList", prac));
        });

        // The type's scene and, in the scene's order, each word's coloured and outline picture.
        server.on("Child_V2_WordRecognitionForColor", r -> {
            JsonObject t = type(s, r);
            if (t == null) return fail(WordRecognitionForColor.class, NO_TYPE);
            if (!t.has("color_img")) return fail(WordRecognitionForColor.class, "该单词类型暂无涂色练习");
            List<Object> prac = new ArrayList<>();
            for (JsonObject w : words(t)) {
                prac.add(map("word_voice_url", w.get("voice_url"), "recognition_color_img", w.get("color_img"),
                        "recognition_black_img", w.get("black_img")));
            }
            return ok(WordRecognitionForColor.class, map("color_img", t.get("color_img"), "pracList", prac));
        });

        server.on("Child_V2_WordEndLearn", r -> {
            if (s.user(r.uid()) == null) return fail(WordEndLearn.class, NO_USER);
            JsonObject t = type(s, r);
            if (t == null) return fail(WordEndLearn.class, NO_TYPE);
            int wlType = r.intParam("WLType", 0), useTime = r.intParam("UseTime", -1);
            if (wlType != MEMORY && wlType != RECOGNITION) return fail(WordEndLearn.class, "学习类型错误");
            if (useTime < 0) return fail(WordEndLearn.class, "用时无效");
            JsonObject rec = new JsonObject();
            rec.addProperty("WTID", t.get("WTID").getAsInt());
            rec.addProperty("WLType", wlType);
            rec.addProperty("UseTime", useTime);
            s.records("wordEnd", r.uid()).add(rec);
            return ok(WordEndLearn.class, "学习记录已保存", null);
        });
    }

    /** The word type named by the WTID parameter, or null. */
    static JsonObject type(Store s, StubServer.Req r) {
        int id = r.intParam("WTID", 0);
        for (JsonElement e : s.content.getAsJsonArray("words")) {
            if (e.getAsJsonObject().get("WTID").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> words(JsonObject type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : type.getAsJsonArray("words")) list.add(e.getAsJsonObject());
        return list;
    }

    private static String text(JsonObject word) {
        return word.get("text").getAsString();
    }

    /** count words of the list in a random order: the given word and others picked at random. */
    private static List<JsonObject> choices(List<JsonObject> words, JsonObject word, int count) {
        List<JsonObject> others = new ArrayList<>(words);
        others.remove(word);
        Collections.shuffle(others, RANDOM);
        List<JsonObject> picked = new ArrayList<>(others.subList(0, Math.min(count - 1, others.size())));
        picked.add(word);
        Collections.shuffle(picked, RANDOM);
        return picked;
    }

    /** The last speaking score of the word type (Child_V2_EndLearn, DataType 5), null if never ended. */
    private static Integer speakScore(Store s, int uid, int wtid) {
        Integer score = null;
        for (JsonObject rec : s.records("endLearn", uid)) {
            if (rec.get("DataID").getAsInt() == wtid && rec.get("DataType").getAsInt() == SPEAKING) {
                score = rec.get("score").getAsInt();
            }
        }
        return score;
    }

    /** The seconds the last game of this WLType took, null if none ended. */
    private static Integer useTime(Store s, int uid, int wtid, int wlType) {
        Integer time = null;
        for (JsonObject rec : s.records("wordEnd", uid)) {
            if (rec.get("WTID").getAsInt() == wtid && rec.get("WLType").getAsInt() == wlType) {
                time = rec.get("UseTime").getAsInt();
            }
        }
        return time;
    }
}
