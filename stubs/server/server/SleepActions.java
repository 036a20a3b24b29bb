/*
 * Stand-in for the app's HTTP server: the Actions of bedtime listening. The stories are the
 * "sleepStories" of data.json (category IndexAty.CATE_ID_SLEEP); SpeakingActions' GetVideoQuestionList
 * lists them for the sleep screen and serves their subtitle files ("subtitleFiles").
 */
package server;

import com.google.gson.JsonArray;
import com.syvotix.english.children.bean.GetSleepQuestionList;

import static server.StubServer.fail;
import static server.StubServer.ok;

final class SleepActions {
    private SleepActions() {
    }

    static void register(StubServer s) {
        JsonArray stories = s.store.content.has("sleepStories")
                ? s.store.content.getAsJsonArray("sleepStories") : new JsonArray();

        // The bean carries only code and msg: success when the page (pageIndex from 0) has stories.
        s.on("Child_V2_GetSleepQuestionList", r -> {
            long size = Math.max(1, r.intParam("pageSize", Integer.MAX_VALUE));
            long from = Math.max(0, r.intParam("pageIndex", 0)) * size;
            return from < stories.size() ? ok(GetSleepQuestionList.class, null)
                    : fail(GetSleepQuestionList.class, "暂无数据");
        });
    }
}
