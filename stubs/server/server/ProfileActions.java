/*
 * Stand-in for the app's HTTP server: the Actions of the child's and parent's profiles, tags, feedback.
 * Content: data.json's "tags" (TagName, OutImagePath, InImagePath), the tags a child can choose.
 * Avatars arrive as the multipart part named by upFileName and are served back under StubServer.FILES.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvotix.english.children.bean.ChangeBabyTagsBean;
import com.syvotix.english.children.bean.ChangeBabyUserInfoBean;
import com.syvotix.english.children.bean.ChangeParentInfoBean;
import com.syvotix.english.children.bean.FeedbackBean;
import com.syvotix.english.children.bean.GetUserTagsListBean;

import java.util.ArrayList;
import java.util.List;

import static server.StubServer.GSON;
import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.ok;

final class ProfileActions {
    private ProfileActions() {
    }

    /** The avatar sent as the part named by upFileName, as the path the server serves it under. */
    private static String avatar(StubServer.Req r, String old) {
        String url = r.fileUrl(r.str("upFileName"));
        return url == null ? old : url;
    }

    static void register(StubServer s) {
        Store store = s.store;

        s.on("Child_ChangeBabyUserInfo", r -> {
            Store.User u = store.user(r.uid());
            if (u == null) return fail(ChangeBabyUserInfoBean.class, "用户不存在, 请重新登录");
            String name = r.str("babyName").trim();
            int age = r.intParam("babyAge", 0);
            int sex = r.intParam("babySex", -1);
            if (name.isEmpty()) return fail(ChangeBabyUserInfoBean.class, "昵称不能为空");
            if (age < 1 || sex < 0 || sex > 1) return fail(ChangeBabyUserInfoBean.class, "年龄或性别有误");
            u.childName = name;
            u.childAge = age;
            u.childSex = sex;
            if (!r.str("LocalPath").isEmpty()) u.childRegion = r.str("LocalPath");
            u.childHeadImage = avatar(r, u.childHeadImage);
            return ok(ChangeBabyUserInfoBean.class, "保存成功", map("FilePath", u.childHeadImage));
        });

        s.on("ChangeParentInfo", r -> {
            Store.User u = store.user(r.uid());
            if (u == null) return fail(ChangeParentInfoBean.class, "用户不存在, 请重新登录");
            String name = r.str("parentName").trim();
            int sex = r.intParam("parentSex", -1);
            if (name.isEmpty()) return fail(ChangeParentInfoBean.class, "昵称不能为空");
            if (sex < 0 || sex > 1) return fail(ChangeParentInfoBean.class, "请选择爸爸或妈妈");
            u.parentName = name;
            u.parentSex = sex;
            u.parentHeadImage = avatar(r, u.parentHeadImage);
            return ok(ChangeParentInfoBean.class, "保存成功", map("FilePath", u.parentHeadImage));
        });

        s.on("GetUserTagsList", r -> ok(GetUserTagsListBean.class,
                map("TagList", store.content.has("tags") ? store.content.get("tags") : new ArrayList<>())));

        s.on("ChangeBabyTags", r -> {
            Store.User u = store.user(r.uid());
            if (u == null) return fail(ChangeBabyTagsBean.class, "用户不存在, 请重新登录");
            List<String> tags = new ArrayList<>();
            try {
                for (JsonElement e : GSON.fromJson(r.str("TagList"), JsonElement[].class)) {
                    String t = e.getAsString().trim();
                    if (!t.isEmpty() && !tags.contains(t)) tags.add(t);
                }
            } catch (RuntimeException e) {
                return fail(ChangeBabyTagsBean.class, "标签格式有误");
            }
            if (tags.isEmpty()) return fail(ChangeBabyTagsBean.class, "请至少选择一个标签");
            u.tags.clear();
            u.tags.addAll(tags);
            return ok(ChangeBabyTagsBean.class, "保存成功", null);
        });

        s.on("FeedBackInsert", r -> {
            String content = r.str("backContent").trim();
            if (content.isEmpty()) return fail(FeedbackBean.class, "请输入反馈内容");
            if (content.length() > 200) return fail(FeedbackBean.class, "反馈内容不能超过200字");
            JsonObject fb = new JsonObject();
            for (String k : new String[]{"backContent", "userPhone", "phoneSystem", "systemVersion", "appVersion"}) {
                fb.addProperty(k, r.str(k));
            }
            store.records("feedback", r.uid()).add(fb);
            return ok(FeedbackBean.class, "感谢您的反馈", null);
        });
    }
}
