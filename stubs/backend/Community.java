/*
 * Part of the backend stand-in (see BackendServer): communities, their articles, likes and comments,
 * and a user's comments made and received.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.*;

class Community {

    static void init() {
        on("Match/group_banner", r -> ok(t("group_banners")));
        on("Match/community_type", r -> ok(t("community_types")));
        on("Match/my_community", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : t("communities")) {
                if (has(c, "members", r.uid())) {
                    l.add(circle(c, r.uid()));
                }
            }
            return l.isEmpty() ? none("你还没有加入社群") : page(r, l, 1);
        });
        on("Match/other_community", r -> {
            List<JsonObject> l = new ArrayList<>();
            String type = r.get("type_id"), key = r.get("keyword");
            for (JsonObject c : t("communities")) {
                boolean in = has(c, "members", r.uid());
                if ((type.isEmpty() || type.equals("0") || s(c, "type_id").equals(type)) && (key.isEmpty() ? !in
                        : Feeds.match(key, s(c, "title"), s(c, "introduce")))) {
                    l.add(circle(c, r.uid()));
                }
            }
            return page(r, l, 1);
        });
        on("Match/add_circle", r -> {
            JsonObject c = find("communities", "id", r.get("community_id"));
            if (c == null || user(r.uid()) == null) {
                return err("社群不存在");
            }
            boolean join = !r.get("type").equals("2");
            mark(c, "members", r.uid(), join);
            return join ? ok("加入成功", "1") : ok("已退出社群", "2");
        });
        on("Match/community_content", Community::content);
        on("Match/articl_detail", r -> {
            JsonObject a = find("articles", "id", r.get("articl_id"));
            if (a == null) {
                return err("文章已被删除");
            }
            String uid = s(a, "user_id"), me = r.get("to_id");
            return ok(o("id", s(a, "id"), "title", s(a, "title"), "content", s(a, "content"), "user_id", uid,
                    "user", brief(uid), "match", s(a, "match"), "create_time", fmt((long) d(a, "time")),
                    "follow", relation(me, uid) > 0 ? 1 : 0, "is_click", has(a, "likers", me) ? 1 : 0,
                    "img", arr(a, "img"), "community_id", s(a, "community_id"), "browse", s(a, "browse")));
        });
        on("User/comment_list", r -> page(r, comments(r.get("article_id"), "0"), 1));
        on("User/getCommList", r -> {
            List<JsonObject> l = comments(r.get("article_id"), r.get("parent_id"));
            return l.isEmpty() ? none("暂无回复") : ok(l);
        });
        on("User/addComment", r -> {
            JsonObject a = find("articles", "id", r.get("article_id"));
            String parent = r.get("parent_id").isEmpty() ? "0" : r.get("parent_id");
            if (a == null) {
                return err("文章已被删除");
            }
            if (!parent.equals("0") && find("article_comments", "id", parent) == null) {
                return err("评论不存在");
            }
            if (r.get("content").isEmpty() || user(r.get("to_uid")) == null) {
                return err("请输入评论内容");
            }
            add("article_comments", o("id", nextId("article_comments", "id"), "article_id", s(a, "id"),
                    "user_id", s(a, "user_id"), "to_uid", r.get("to_uid"), "parent_id", parent, "content", r.get("content")));
            return ok("评论成功", "");
        });
        on("User/ArticleClick", r -> like(r, true));
        on("User/CncelClick", r -> like(r, false));
        on("User/ArticleBrowseSetinc", r -> {
            JsonObject a = find("articles", "id", r.get("article_id"));
            if (a == null) {
                return err("文章已被删除");
            }
            inc(a, "browse", 1);
            return ok(s(a, "browse"));
        });
        on("Match/publish_article", Community::publish);
        on("User/comment", Community::mine);
    }

    static JsonObject circle(JsonObject c, String uid) {
        int in = has(c, "members", uid) ? 1 : 2;
        return o("id", s(c, "id"), "title", s(c, "title"), "img", s(c, "img"), "introduce", s(c, "introduce"),
                "count", String.valueOf(arr(c, "members").size()), "is_add", in, "is_join", in);
    }

    static JsonObject article(JsonObject a) {
        String uid = s(a, "user_id"), time = fmt((long) d(a, "time"));
        return o("status", 2, "play", 4, "id", s(a, "id"), "cid", s(a, "community_id"), "community_id", s(a, "community_id"),
                "user_id", uid, "title", s(a, "title"), "content", s(a, "content"), "img", arr(a, "img"),
                "img_array", arr(a, "img"), "headphoto", head(uid), "nickname", nick(uid), "users", brief(uid),
                "user", brief(uid), "browse", s(a, "browse"), "create_time", time, "create_times", time,
                "articl_count", String.valueOf(where("article_comments", "article_id", s(a, "id")).size()),
                "address", cityName(s(a, "city")), "stamp", s(a, "time"));
    }

    static List<JsonObject> comments(String article, String parent) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : newest(where("article_comments", "article_id", article))) {
            if (s(c, "parent_id").equals(parent)) {
                String who = s(c, "to_uid");
                l.add(o("id", s(c, "id"), "to_uid", who, "headphoto", head(who), "nickname", nick(who),
                        "content", s(c, "content"), "create_time", fmt((long) d(c, "time")),
                        "count", String.valueOf(where("article_comments", "parent_id", s(c, "id")).size())));
            }
        }
        return l;
    }

    static JsonObject content(Req r) {
        JsonObject c = find("communities", "id", r.get("community_id"));
        if (c == null) {
            return err("社群不存在");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : newest(where("articles", "community_id", s(c, "id")))) {
            all.add(article(a));
        }
        List<JsonObject> one = slice(r, all, 1);
        if (one.isEmpty() && toInt(r.get("page"), 1) > 1) {
            return none("没有更多数据了");
        }
        JsonArray top = new JsonArray();
        for (JsonElement id : arr(c, "top")) {
            JsonObject a = find("articles", "id", id.getAsString());
            if (a != null) {
                top.add(o("id", s(a, "id"), "title", s(a, "title")));
            }
        }
        return ok(o("title", s(c, "title"), "img", s(c, "img"), "introduce", s(c, "introduce"),
                "is_join", has(c, "members", r.uid()) ? 1 : 0, "articles", top, "article_detail", one));
    }

    static JsonObject like(Req r, boolean on) {
        JsonObject a = find("articles", "id", r.get("article_id"));
        if (a == null || user(r.uid()) == null) {
            return err("文章已被删除");
        }
        if (on && has(a, "likers", r.uid())) {
            return err("您已经赞过了");
        }
        mark(a, "likers", r.uid(), on);
        if (on && !s(a, "user_id").equals(r.uid())) {
            tell(s(a, "user_id"), "5", nick(r.uid()) + "赞了你的文章《" + s(a, "title") + "》", "from_id", r.uid());
        }
        return ok(on ? "点赞成功" : "已取消点赞", String.valueOf(arr(a, "likers").size()));
    }

    static JsonObject publish(Req r) {
        JsonObject c = find("communities", "id", r.get("community_id"));
        if (user(r.uid()) == null || c == null) {
            return err("请选择社群");
        }
        if (r.get("title").isEmpty() || r.get("articl").isEmpty()) {
            return err("请输入标题和内容");
        }
        JsonArray img = new JsonArray();
        for (String u : r.get("img").split(",")) {
            if (!u.trim().isEmpty()) {
                img.add(u.trim());
            }
        }
        String id = nextId("articles", "id");
        String city = r.get("address_id").isEmpty() ? s(user(r.uid()), "city") : r.get("address_id");
        add("articles", o("id", id, "community_id", s(c, "id"), "user_id", r.uid(), "title", r.get("title"),
                "content", r.get("articl"), "img", img, "browse", "0", "city", city,
                "match", matchName(r.get("match")), "match_id", r.get("match")));
        return ok("发布成功", id);
    }

    /** The contest shown on an article, from the committee (user id) that the author chose in choose_match. */
    static String matchName(String committee) {
        JsonObject c = Contests.committeeOf(committee);
        JsonObject it = c == null ? null : find("items", "id", s(c, "items_id"));
        return it == null ? "" : s(it, "name") + Contests.divName(s(c, "division_id"))
                + s(find("classes", "id", s(it, "now_class")), "class");
    }

    /** type 1: the comments the user made; type 2: the comments on the user's articles and videos. */
    static JsonObject mine(Req r) {
        String me = r.uid();
        boolean made = !r.get("type").equals("2");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : t("article_comments")) {
            String author = s(c, "user_id"), who = s(c, "to_uid");
            if (made ? who.equals(me) : author.equals(me) && !who.equals(me)) {
                JsonObject a = find("articles", "id", s(c, "article_id"));
                String shown = made ? author : who;
                l.add(o("user_id", shown, "headphoto", head(shown), "nickname", nick(shown), "aid", s(c, "article_id"),
                        "community_id", s(a, "community_id"), "vid", "", "title", s(a, "title"), "content", s(c, "content"),
                        "create_time", fmt((long) d(c, "time")), "time", s(c, "time")));
            }
        }
        for (JsonObject c : t("selfie_comments")) {
            String owner = s(c, "user_id"), who = s(c, "from_user");
            if (made ? who.equals(me) : owner.equals(me) && !who.equals(me)) {
                String shown = made ? owner : who;
                l.add(o("user_id", shown, "headphoto", head(shown), "nickname", nick(shown), "aid", "", "community_id", "",
                        "vid", s(c, "vid"), "title", s(find("selfies", "videoid", s(c, "vid")), "title"), "content", s(c, "content"),
                        "create_time", fmt((long) d(c, "time")), "time", s(c, "time")));
            }
        }
        return page(r, newest(l), 1);
    }
}
