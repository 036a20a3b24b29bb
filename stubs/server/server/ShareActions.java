/*
 * Stand-in for the app's HTTP server: the Actions of share links. Child_V2_GetShareLink writes the
 * share page of a user's lesson (a letter for TypeID 0, a word type for TypeID 1) with the scores
 * the server keeps for it, and answers that page's link, served under StubServer.FILES.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvotix.english.children.bean.v2.GetShareLinkBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.ok;

final class ShareActions {
    /** TypeIDs the lesson pages send: AbcItemAty a letter (LID), DcItemAty a word type (WTID). */
    static final int LETTER = 0, WORDS = 1;

    private ShareActions() {
    }

    static void register(StubServer server) {
        Store s = server.store;

        server.on("Child_V2_GetShareLink", r -> {
            Store.User u = s.user(r.uid());
            if (u == null) return fail(GetShareLinkBean.class, LetterActions.NO_USER);
            int type = r.intParam("TypeID", -1), id = r.intParam("DetailID", 0);
            JsonObject letter = type == LETTER ? LetterActions.letter(s, id) : null;
            JsonObject words = type == WORDS ? wordType(s, id) : null;
            String lesson;
            Integer[] scores;
            if (letter != null) {
                lesson = "字母 " + letter.get("word_text").getAsString();
                scores = new Integer[]{LetterActions.score(s, u.uid, id, LetterActions.CAPITAL),
                        LetterActions.score(s, u.uid, id, LetterActions.PRACTICE)};
            } else if (words != null) {
                lesson = "单词 " + words.get("name").getAsString();
                scores = new Integer[]{LetterActions.score(s, u.uid, id, WordActions.SPEAKING)};
            } else {
                return fail(GetShareLinkBean.class, "分享内容不存在");
            }
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(lesson).append("</title></head><body><h1>")
                    .append(u.childName == null ? "" : u.childName).append(" 学习了").append(lesson).append("</h1>");
            for (Integer score : scores) page.append("<p>").append(score == null ? "未完成" : score + " 分").append("</p>");
            String name = "share_" + u.uid + "_" + type + "_" + id + ".html";
            Files.write(new File(s.uploadDir, name).toPath(),
                    page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
            return ok(GetShareLinkBean.class, map("ShareLink",
                    "http://share.kids-english.example" + StubServer.FILES + name + "?UID=" + u.uid));
        });
    }

    private static JsonObject wordType(Store s, int wtid) {
        for (JsonElement e : s.content.getAsJsonArray("words")) {
            if (e.getAsJsonObject().get("WTID").getAsInt() == wtid) return e.getAsJsonObject();
        }
        return null;
    }
}
