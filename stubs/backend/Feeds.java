/*
 * Part of the backend stand-in (see BackendServer): home feeds, search, live rooms and selfie videos
 * with their comments.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.*;

class Feeds {

    static void init() {
        on("Match/recommend_banner", r -> ok(t("banners")));
        on("User/index_groom_info", Feeds::recommended);
        on("User/localhost_lists", Feeds::local);
        on("Register/live_play", Feeds::lives);
        on("Register/live_trailer_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : t("trailers")) {
                l.add(o("id", s(x, "id"), "title", s(x, "title"), "img_url", s(x, "img_url")));
            }
            return page(r, l, 1);
        });
        on("Register/live_trailer_info", r -> {
            JsonObject x = find("trailers", "id", r.get("id"));
            return x == null ? err("预告不存在") : ok(s(x, "content"));
        });
        on("Register/auto_self", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : t("selfies")) {
                if (r.get("type").isEmpty() || s(v, "type").equals(r.get("type"))) {
                    l.add(selfie(v));
                }
            }
            return page(r, r.get("order").equals("2") ? sorted(l, x -> d(x, "browse")) : sorted(l, x -> d(x, "stamp")), 1);
        });
        on("User/index_search", Feeds::search);
        on("Register/live_room_id", Feeds::openRoom);
        on("Register/exit_live_room", r -> {
            JsonObject m = find("rooms", "id", r.get("roomid"));
            if (m == null || !s(m, "user_id").equals(r.uid())) {
                return err("直播间不存在");
            }
            m.addProperty("live", "0");
            return ok("直播已结束", "");
        });
        on("Register/GetLivePlaery", r -> {
            JsonObject m = find("rooms", "id", r.get("roomid"));
            boolean on = m != null && s(m, "user_id").equals(r.uid()) && s(m, "live").equals("1");
            return on ? ok("1") : ok("主播已下播", "0");
        });
        on("Register/spot_laud", r -> {
            JsonObject m = roomOf(r.get("to_id"));
            if (m == null) {
                return err("主播未开播");
            }
            if (has(m, "likers", r.uid())) {
                return none("您已经点过赞了");
            }
            mark(m, "likers", r.uid(), true);
            inc(m, "laud", 1);
            return ok("点赞成功", s(m, "laud"));
        });
        on("Register/red_bean_and_spot", r -> {
            JsonObject m = roomOf(r.get("to_id"));
            if (m == null) {
                return err("直播间不存在");
            }
            double beans = 0;
            for (JsonObject g : where("gift_records", "room_id", s(m, "id"))) {
                beans += d(g, "time") >= d(m, "time") ? d(g, "currency") : 0;
            }
            return ok(o("bean", num(beans), "num", num(d(m, "laud"))));
        });
        on("User/self_comment_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : newest(where("selfie_comments", "vid", r.get("vid")))) {
                String from = s(c, "from_user");
                l.add(o("id", s(c, "id"), "user_id", s(c, "user_id"), "from_user", from, "headphoto", head(from),
                        "nickname", nick(from), "content", s(c, "content"), "create_time", fmt((long) d(c, "time")),
                        "reply", String.valueOf(where("replies", "comment_id", s(c, "id")).size())));
            }
            return page(r, l, 0);
        });
        on("User/selfie_comment", r -> {
            JsonObject v = find("selfies", "videoid", r.get("vid"));
            if (v == null) {
                return err("视频不存在");
            }
            if (r.get("content").isEmpty() || user(r.get("from_user")) == null) {
                return err("请输入评论内容");
            }
            add("selfie_comments", o("id", nextId("selfie_comments", "id"), "vid", s(v, "videoid"), "user_id", s(v, "user_id"),
                    "from_user", r.get("from_user"), "content", r.get("content")));
            return ok("评论成功", "");
        });
        on("User/reply_detail", r -> {
            JsonObject c = find("selfie_comments", "id", r.get("id"));
            if (c == null) {
                return err("评论不存在");
            }
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : where("replies", "comment_id", s(c, "id"))) {
                l.add(o("user_id", s(x, "user_id"), "headphoto", head(s(x, "user_id")), "nickname", nick(s(x, "user_id")),
                        "content", s(x, "content"), "addtime", fmt((long) d(x, "time"))));
            }
            String from = s(c, "from_user");
            return ok(o("comment_id", s(c, "id"), "user_id", from, "headphoto", head(from), "nickname", nick(from),
                    "content", s(c, "content"), "create_time", fmt((long) d(c, "time")), "reply", l));
        });
        on("User/reply", r -> {
            if (find("selfie_comments", "id", r.get("comment_id")) == null) {
                return err("评论不存在");
            }
            if (r.get("content").isEmpty() || user(r.uid()) == null) {
                return err("请输入回复内容");
            }
            add("replies", o("id", nextId("replies", "id"), "comment_id", r.get("comment_id"), "user_id", r.uid(),
                    "content", r.get("content")));
            return ok("回复成功", "");
        });
        on("User/get_plary", r -> {
            JsonObject v = find("selfies", "videoid", r.get("vid"));
            return v == null ? err("视频已被删除") : ok(java.util.Collections.singletonList(selfie(v)));
        });
        on("Register/demand", Feeds::upload);
        on("Register/oneself_spot", Feeds::like);
        on("Register/oneself_play", Feeds::like);
    }

    static JsonObject selfie(JsonObject v) {
        String uid = s(v, "user_id"), time = fmt((long) d(v, "time"));
        return o("status", 1, "play", 3, "videoid", s(v, "videoid"), "user_id", uid, "title", s(v, "title"),
                "image_url", s(v, "image_url"), "type", s(v, "type"), "duration", s(v, "duration"), "browse", s(v, "browse"),
                "headphoto", head(uid), "nickname", nick(uid), "users", brief(uid), "create_time", time,
                "create_times", time, "address", cityName(s(v, "city")), "laud", arr(v, "likers").size(), "stamp", s(v, "time"));
    }

    static JsonObject live(JsonObject m) {
        String uid = s(m, "user_id"), time = fmt((long) d(m, "time"));
        return o("play", 2, "room_id", s(m, "id"), "user_id", uid, "title", s(m, "title"), "img_url", s(m, "img_url"),
                "type", s(m, "type"), "headphoto", head(uid), "nickname", nick(uid), "count", s(m, "count"),
                "browse", s(m, "count"), "create_time", time, "create_times", time, "address", cityName(s(m, "city")),
                "need_time", s(m, "time"), "stamp", s(m, "time"), "introduce", s(m, "introduce"));
    }

    /** The rooms that are live now, newest first. */
    static List<JsonObject> onAir() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : newest(where("rooms", "live", "1"))) {
            l.add(live(m));
        }
        return l;
    }

    static JsonObject roomOf(String uid) {
        for (JsonObject m : where("rooms", "user_id", uid)) {
            if (s(m, "live").equals("1")) {
                return m;
            }
        }
        return null;
    }

    /** Live rooms, selfies and articles in one list, each with its kind in "play" (2, 3, 4). */
    static List<JsonObject> mixed(String city) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : where("rooms", "live", "1")) {
            if (city.isEmpty() || s(m, "city").equals(city)) {
                l.add(live(m));
            }
        }
        for (JsonObject v : t("selfies")) {
            if (city.isEmpty() || s(v, "city").equals(city)) {
                l.add(selfie(v));
            }
        }
        for (JsonObject a : t("articles")) {
            if (city.isEmpty() || s(a, "city").equals(city)) {
                l.add(Community.article(a));
            }
        }
        return l;
    }

    static JsonObject recommended(Req r) {
        List<JsonObject> l = mixed("");
        String order = r.get("order");
        if (order.equals("1")) {
            l = sorted(l, x -> d(x, "browse"));
        } else {
            l = sorted(l, x -> d(x, "stamp") + (order.isEmpty() && x.has("room_id") ? 1e10 : 0));
        }
        return page(r, l, 1);
    }

    static JsonObject local(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : sorted(mixed(r.get("address_id")), y -> d(y, "stamp"))) {
            l.add(o("play", x.get("play"), "list", x));
        }
        return page(r, l, 1);
    }

    static JsonObject lives(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : onAir()) {
            if (r.get("type").isEmpty() || s(m, "type").equals(r.get("type"))) {
                l.add(m);
            }
        }
        if (r.get("order").equals("1")) {
            l = sorted(l, x -> d(x, "count"));
        }
        List<JsonObject> one = slice(r, l, 1);
        if (one.isEmpty()) {
            return none(l.isEmpty() ? "暂无直播" : "没有更多数据了");
        }
        JsonArray trailers = new JsonArray();
        for (JsonObject x : t("trailers")) {
            trailers.add(o("id", s(x, "id"), "title", s(x, "title"), "img_url", s(x, "img_url")));
        }
        return ok(o("trailer", trailers, "data", one));
    }

    static boolean match(String key, String... texts) {
        for (String x : texts) {
            if (x.contains(key)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject search(Req r) {
        String key = r.get("keyword"), type = r.get("type");
        if (key.isEmpty()) {
            return err("请输入搜索内容");
        }
        List<JsonObject> l = new ArrayList<>();
        if (type.equals("1") || type.equals("2")) {
            for (JsonObject m : onAir()) {
                if (match(key, s(m, "title"), s(m, "nickname"))) {
                    l.add(m);
                }
            }
        }
        if (type.equals("1") || type.equals("3")) {
            for (JsonObject v : newest(t("selfies"))) {
                if (match(key, s(v, "title"), nick(s(v, "user_id")))) {
                    l.add(selfie(v));
                }
            }
        }
        if (type.equals("1") || type.equals("4")) {
            for (JsonObject c : t("communities")) {
                if (match(key, s(c, "title"), s(c, "introduce"))) {
                    JsonObject x = Community.circle(c, r.uid());
                    x.addProperty("play", 4);
                    l.add(x);
                }
            }
        }
        if (type.equals("1")) {
            List<JsonObject> w = new ArrayList<>();
            for (JsonObject x : l) {
                w.add(o("play", x.get("play"), "list", x));
            }
            l = w;
        }
        return page(r, l, 1);
    }

    static JsonObject openRoom(Req r) {
        JsonObject u = user(r.uid());
        String type = r.get("type").isEmpty() ? "1" : r.get("type");
        if (u == null) {
            return err("用户不存在");
        }
        if (s(u, "status").equals("0")) {
            return err("您的账号已被禁用");
        }
        if (type.equals("2") && !s(u, "card").equals("8")) {
            return err("对不起，您还没有明星权限");
        }
        if (type.equals("3") && Contests.committeeOf(r.uid()) == null) {
            return err("对不起，您还不是组委会");
        }
        if (r.get("title").isEmpty()) {
            return err("请输入直播标题");
        }
        JsonObject m = find("rooms", "user_id", r.uid());
        if (m == null) {
            m = add("rooms", o("id", nextId("rooms", "id"), "user_id", r.uid(), "count", "0"));
        }
        String city = r.get("address").isEmpty() ? s(u, "city") : r.get("address");
        m.addProperty("title", r.get("title"));
        m.addProperty("img_url", r.get("img_url").isEmpty() ? head(r.uid()) : r.get("img_url"));
        m.addProperty("type", type);
        m.addProperty("city", city);
        m.addProperty("introduce", r.get("introduce"));
        m.addProperty("live", "1");
        m.addProperty("laud", "0");
        m.add("likers", new JsonArray());
        m.addProperty("time", now());
        for (JsonObject f : where("follows", "to", r.uid())) {
            tell(s(f, "from"), "7", nick(r.uid()) + "开播了：" + r.get("title"), "from_id", r.uid(), "room_id", s(m, "id"),
                    "live_user_id", r.uid(), "live_type", type, "need_time", s(m, "time"));
        }
        return ok("直播间已创建", o("room_id", s(m, "id"), "publisherpass", md5("room" + s(m, "id")).substring(0, 6)));
    }

    /** The video upload's callback: the recorded clip becomes a selfie of the user. */
    static JsonObject upload(Req r) {
        JsonObject u = user(r.uid());
        if (u == null) {
            return err("用户不存在");
        }
        if (s(u, "status").equals("0")) {
            return err("您的账号已被禁用");
        }
        String type = r.get("type").isEmpty() ? "1" : r.get("type");
        if (type.equals("2") && find("entries", "user_id", r.uid()) == null) {
            return err("您还未报名比赛");
        }
        long n = 1000;
        for (JsonObject v : t("selfies")) {
            n = Math.max(n, toInt(s(v, "videoid").replaceAll("\\D", ""), 0));
        }
        String id = "vid" + (n + 1);
        byte[] video = r.files.get("video");
        if (video != null) {
            FILES.put("/uploads/" + id + ".mp4", video);
        }
        add("selfies", o("videoid", id, "user_id", r.uid(), "title", r.get("title").isEmpty() ? nick(r.uid()) + "的视频" : r.get("title"),
                "image_url", IMG_HOST + "/img/" + id + ".png", "type", type,
                "duration", String.valueOf(toInt(r.get("duration"), 0)), "browse", "0", "city", s(u, "city")));
        return ok("上传成功", id);
    }

    static JsonObject like(Req r) {
        JsonObject v = find("selfies", "videoid", r.get("vid"));
        if (v == null || user(r.uid()) == null) {
            return err("视频不存在");
        }
        if (has(v, "likers", r.uid())) {
            return err("您已经点过赞了");
        }
        mark(v, "likers", r.uid(), true);
        if (!s(v, "user_id").equals(r.uid())) {
            tell(s(v, "user_id"), "5", nick(r.uid()) + "赞了你的视频", "from_id", r.uid());
        }
        return ok("点赞成功", String.valueOf(arr(v, "likers").size()));
    }
}
