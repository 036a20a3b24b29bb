/*
 * Stand-in for the app's HTTP server: the Actions of parent-child dubbing. The videos are
 * data.json's "dubbing" items; their lines (roles, voiceList) are served by SpeakingActions'
 * GetQuestionByQID, and the learning end by its EndLearned ("endLearned" records, CateID 5).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvotix.english.children.bean.v2.GetParentChildQuestionList;

import java.util.ArrayList;
import java.util.List;

import static server.StubServer.map;
import static server.StubServer.ok;

final class DubbingActions {
    private DubbingActions() {
    }

    static void register(StubServer s) {
        s.on("Child_V2_GetParentChildQuestionList", r -> {
            JsonArray all = s.store.content.has("dubbing") ? s.store.content.getAsJsonArray("dubbing") : new JsonArray();
            long size = Math.max(1, r.intParam("pageSize", Integer.MAX_VALUE));
            long from = Math.max(0, r.intParam("pageIndex", 0)) * size;
            List<Object> page = new ArrayList<>();
            for (long i = from; i < all.size() && i < from + size; i++) {
                JsonObject v = all.get((int) i).getAsJsonObject();
                page.add(map("QID", v.get("QID"), "Title", v.get("Title"), "ImgUrl", v.get("ImgUrl"),
                        "VideoUrl", v.get("VideoUrl"), "SrtUrl", v.get("SrtUrl"),
                        "MinAge", v.get("MinAge"), "MaxAge", v.get("MaxAge")));
            }
            return ok(GetParentChildQuestionList.class, map("VideoList", page));
        });
    }
}
