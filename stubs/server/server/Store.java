/*
 * Stand-in for the app's HTTP server: the state it keeps in memory (users and their children,
 * check codes, per-user records) and the content read from data.json.
 */
package server;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    /** Content from data.json (courses, letters, words, questions, teachers, classes, banners). */
    public final JsonObject content;
    /** Where uploaded files are kept; served under StubServer.FILES. */
    public final File uploadDir;

    public final Map<Integer, User> users = new HashMap<>();
    private final Map<String, User> byPhone = new HashMap<>();
    private int nextUid = 10001;
    /** Phone to the last check code made for it. */
    final Map<String, String> codes = new HashMap<>();
    /** Phones whose forget-password code was checked, so a new password may be set once. */
    final Set<String> resetAllowed = new HashSet<>();
    /** Per-user lists by kind ("orders", "learned", "signups"...), for later Actions. */
    private final Map<String, Map<Integer, List<JsonObject>>> records = new HashMap<>();

    Store(JsonObject content, File uploadDir) {
        this.content = content;
        this.uploadDir = uploadDir;
    }

    /** A user and the child the account is for; the child fields stay null until set. */
    public static class User {
        public final int uid;
        public final String phone;
        public String password;
        public int vip = 1;
        public String childName, childHeadImage;
        public int childAge, childSex;
        public String province, city, district, address;
        public String childRegion, parentName, parentHeadImage;
        public int parentSex;
        public final List<String> tags = new ArrayList<>();

        User(int uid, String phone, String password) {
            this.uid = uid;
            this.phone = phone;
            this.password = password;
        }
    }

    public synchronized User addUser(String phone, String password) {
        User u = new User(nextUid++, phone, password);
        users.put(u.uid, u);
        byPhone.put(phone, u);
        return u;
    }

    public synchronized User user(int uid) {
        return users.get(uid);
    }

    public synchronized User byPhone(String phone) {
        return byPhone.get(phone);
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The user's list of this kind, made empty on first use. */
    public synchronized List<JsonObject> records(String kind, int uid) {
        return records.computeIfAbsent(kind, k -> new HashMap<>())
                .computeIfAbsent(uid, k -> new ArrayList<>());
    }
}
