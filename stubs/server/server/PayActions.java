/*
 * Stand-in for the app's HTTP server: the Actions of packages, orders and payment. The packages
 * are data.json's "packages" (type 1 international, 2 custom, 0 the debug screen's test package;
 * pack "month" or "second"). Paying makes an "orders" record {orderNo, CID, way, NotPay 1, time}:
 * it stays unpaid, since no payment service reaches this server; only paid(...) (Alipay's notice,
 * sent by tests alone) sets NotPay 0 and the user's VIP. Booked lessons are "reservations"
 * records with OrderBean's lesson keys {id, fullname, start, end, tools, ctools, flag (1 taken,
 * 2 booked, 3 missed)}.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvotix.english.children.bean.GetAppAliPayUrlBean;
import com.syvotix.english.children.bean.GetCategoryByIDBean;
import com.syvotix.english.children.bean.GetCourseListBean;
import com.syvotix.english.children.bean.GetMyCourseListBean;
import com.syvotix.english.children.bean.OrderBean;
import com.syvotix.english.children.bean.RemoveOrderBean;
import com.syvotix.english.children.bean.WxPayBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.ok;

public final class PayActions {
    private static final String NO_USER = "用户不存在, 请重新登录";
    private static final long DAY = 24L * 3600 * 1000;
    private static int nextOrder = 1;

    /** The {code, msg, data} envelopes of the calls the app reads through BaseResponse. */
    static class CourseListReply {
        int code;
        String msg;
        GetCourseListBean data;
    }

    static class CategoryReply {
        int code;
        String msg;
        GetCategoryByIDBean data;
    }

    private PayActions() {
    }

    static void register(StubServer server) {
        Store s = server.store;

        server.on("GetCourseList", r -> {
            int type = r.intParam("type", 0);
            List<JsonObject> month = new ArrayList<>(), second = new ArrayList<>();
            for (JsonElement e : s.content.getAsJsonArray("packages")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                if (p.get("type").getAsInt() != type) continue;
                boolean isMonth = "month".equals(p.remove("pack").getAsString());
                p.remove("type");
                p.remove("lessons");
                p.remove("days");
                (isMonth ? month : second).add(p);
            }
            Object course = map("title", type == 1 ? "国际版" : "定制版", "description", "一对一外教课程套餐",
                    "monthPack", month, "secondPack", second);
            return ok(CourseListReply.class, map("courseList", Collections.singletonList(course)));
        });

        server.on("GetCategoryByID", r -> {
            JsonObject p = pack(s, r.intParam("CID", 0));
            if (p == null) return fail(CategoryReply.class, "套餐不存在");
            return ok(CategoryReply.class, map("cid", p.get("id"), "CName", p.get("titie"), "CPrice", (int) price(p),
                    "CType", p.get("type"), "CLessonQuantity", p.get("lessons"), "balance", "0", "coupon", new ArrayList<>()));
        });

        // Alipay, or WeChat when Type is 1: either way an unpaid order is made.
        server.on("Child_GetAppAliPayUrl", r -> {
            boolean wx = "1".equals(r.param("Type"));
            Class<?> bean = wx ? WxPayBean.class : GetAppAliPayUrlBean.class;
            if (s.user(r.uid()) == null) return fail(bean, NO_USER);
            JsonObject p = pack(s, r.intParam("CID", 0));
            if (p == null) return fail(bean, "套餐不存在");
            String no = String.format("SV%d%04d", System.currentTimeMillis(), nextOrder++);
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", no);
            order.addProperty("CID", p.get("id").getAsInt());
            order.addProperty("way", wx ? "wechat" : "alipay");
            order.addProperty("NotPay", 1);
            order.addProperty("time", System.currentTimeMillis());
            s.records("orders", r.uid()).add(order);
            if (wx) return StubServer.GSON.toJson(new WxPayBean());
            String sign = "out_trade_no=" + no + "&total_amount=" + money(p) + "&subject=" + p.get("titie").getAsString();
            return ok(GetAppAliPayUrlBean.class, map("SignEncode", sign, "EncryptNo", no, "NotPay", 1));
        });

        // The paid packages, newest first; the newest one not yet ended is the one in use.
        server.on("GetMyCourseList", r -> {
            if (s.user(r.uid()) == null) return fail(GetMyCourseListBean.class, NO_USER);
            List<Object> all = new ArrayList<>();
            boolean inUse = false;
            List<JsonObject> orders = s.records("orders", r.uid());
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i);
                JsonObject p = pack(s, o.get("CID").getAsInt());
                if (o.get("NotPay").getAsInt() != 0 || p == null) continue;
                long paid = o.get("payTime").getAsLong();
                int days = p.get("days").getAsInt();
                boolean ended = days > 0 && paid + days * DAY < System.currentTimeMillis();
                all.add(map("CID", p.get("id"), "CourseName", p.get("titie"),
                        "CType", "month".equals(p.get("pack").getAsString()) ? 1 : 0,
                        "LessonCount", p.get("lessons"), "BuyTime", date("yyyy-MM-dd HH:mm", paid),
                        "CourseValidDays", days, "CourseValid", date("yyyy-MM-dd", paid + days * DAY),
                        "PayPrice", money(p), "B2B", 0, "IsEnd", ended ? 1 : 0, "CourseStatus", 0,
                        "IsNowCourse", !ended && !inUse ? 1 : 0));
                inUse |= !ended;
            }
            int size = Math.max(1, r.intParam("pageSize", 10));
            int from = Math.min(all.size(), Math.max(0, r.intParam("pageIndex", 0)) * size);
            return ok(GetMyCourseListBean.class, map("CourseList", all.subList(from, Math.min(all.size(), from + size))));
        });

        server.on("GetStudentReservation", r -> {
            if (s.user(r.uid()) == null) return fail(OrderBean.class, NO_USER);
            return ok(OrderBean.class, map("LessonList", s.records("reservations", r.uid())));
        });

        // Only a booked lesson (flag 2) can be cancelled; it leaves the user's reservations.
        server.on("Child_CancelCourse", r -> {
            int uid = r.intParam("UC_UID", r.uid());
            if (s.user(uid) == null) return fail(RemoveOrderBean.class, NO_USER);
            for (JsonObject l : s.records("reservations", uid)) {
                if (!r.str("clid").equals(l.get("id").getAsString())) continue;
                if (l.get("flag").getAsInt() != 2) return fail(RemoveOrderBean.class, "该课程不能取消");
                s.records("reservations", uid).remove(l);
                return ok(RemoveOrderBean.class, "取消预约成功", null);
            }
            return fail(RemoveOrderBean.class, "预约不存在");
        });
    }

    /**
     * Alipay's notice that the order was paid: it turns the order paid and the user VIP (isvip 2).
     * Nothing pays here, so only tests send it.
     */
    public static void paid(StubServer server, int uid, String orderNo) {
        synchronized (server.store) {
            for (JsonObject o : server.store.records("orders", uid)) {
                if (!o.get("orderNo").getAsString().equals(orderNo)) continue;
                o.addProperty("NotPay", 0);
                o.addProperty("payTime", System.currentTimeMillis());
                server.store.user(uid).vip = 2;
            }
        }
    }

    private static JsonObject pack(Store s, int id) {
        for (JsonElement e : s.content.getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static double price(JsonObject p) {
        return Double.parseDouble(p.get("price").getAsString().replace("¥", ""));
    }

    private static String money(JsonObject p) {
        return String.format(Locale.US, "%.2f", price(p));
    }

    private static String date(String format, long time) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }
}
