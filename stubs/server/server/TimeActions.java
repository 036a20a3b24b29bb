/*
 * Stand-in for the app's HTTP server: the Actions of the time tab: learning videos, likes and time records.
 * The videos are the user's "square" records, which SpeakingActions' UploadTimeSquare publishes
 * (speaking and dubbing works, newest first); the time records are kept as "timeRecords".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvotix.english.children.bean.LikeModifyBean;
import com.syvotix.english.children.bean.TimeRecordListBean;
import com.syvotix.english.children.bean.TimeSquareListBean;
import com.syvotix.english.children.bean.UploadTimeRecord;

import java.util.List;

import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.ok;

final class TimeActions {
    private TimeActions() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        s.on("GetTimeSquareList", r -> {
            if (st.user(r.uid()) == null) return fail(TimeSquareListBean.class, "用户不存在, 请重新登录");
            return ok(TimeSquareListBean.class, map("Squarelist", page(r, st.records("square", r.uid()))));
        });

        // Toggles this user's like of one of the works listed to them.
        s.on("LikeModify", r -> {
            for (JsonObject work : st.records("square", r.uid())) {
                if (!work.get("ID").getAsString().equals(r.str("SquareID"))) continue;
                boolean like = !work.get("IsLike").getAsBoolean();
                work.addProperty("IsLike", like);
                work.addProperty("LikeCount", work.get("LikeCount").getAsInt() + (like ? 1 : -1));
                return ok(LikeModifyBean.class, like ? "点赞成功" : "已取消点赞", null);
            }
            return fail(LikeModifyBean.class, "作品不存在");
        });

        s.on("GetTimeRecordList", r -> {
            if (st.user(r.uid()) == null) return fail(TimeRecordListBean.class, "用户不存在, 请重新登录");
            return ok(TimeRecordListBean.class, map("RecordList", page(r, st.records("timeRecords", r.uid()))));
        });

        // Multipart: RecordDate, RecordContent and, with a photo, upFileName naming the file part.
        s.on("UploadTimeRecord", r -> {
            if (st.user(r.uid()) == null) return fail(UploadTimeRecord.class, "用户不存在, 请重新登录");
            String photo = r.param("upFileName") == null ? null : r.fileUrl(r.str("upFileName"));
            if (r.param("upFileName") != null && photo == null) return fail(UploadTimeRecord.class, "图片上传失败");
            if (r.str("RecordContent").trim().isEmpty() && photo == null) return fail(UploadTimeRecord.class, "记录内容不能为空");
            if (r.str("RecordDate").trim().isEmpty()) return fail(UploadTimeRecord.class, "记录日期不能为空");
            JsonObject rec = new JsonObject();
            rec.addProperty("RecordDate", r.str("RecordDate"));
            rec.addProperty("RecordContent", r.str("RecordContent"));
            rec.addProperty("RecordImagePath", photo == null ? "" : photo);
            st.records("timeRecords", r.uid()).add(0, rec);
            return ok(UploadTimeRecord.class, "时光已记录", null);
        });
    }

    /** The page (pageIndex from 0, pageSize) of the list. */
    private static JsonArray page(StubServer.Req r, List<JsonObject> list) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        long from = (long) Math.max(0, r.intParam("pageIndex", 0)) * size;
        JsonArray out = new JsonArray();
        for (long i = from; i < list.size() && i < from + size; i++) out.add(list.get((int) i));
        return out;
    }
}
