/*
 * Part of the backend stand-in (see BackendServer): contests with their types, stages, divisions and
 * committees; sign-up, entry fees, votes, gifts, judges' scores, rankings and highlights.
 * A committee is named by its user's id (committee_id = the committee user's id).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.*;

class Contests {

    static final int VOTES = 0, GIFTS = 1, POP = 2, JUDGE = 3, SYN = 4, JURY = 5, PUBLIC = 6, EXPERT = 7;

    static void init() {
        on("Match/items_type", r -> ok(t("types")));
        on("Match/items", r -> {
            List<JsonObject> l = new ArrayList<>();
            String type = r.get("type_id");
            for (JsonObject it : newest(t("items"))) {
                if (type.isEmpty() || type.equals("0") || has(it, "types", type)) {
                    l.add(event(it));
                }
            }
            return page(r, l, 1);
        });
        on("Match/items_detail", Contests::detail);
        on("Match/items_division", r -> divisions(r, true));
        on("Match/items_committee", r -> divisions(r, false));
        on("Match/items_group", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : t("groups")) {
                if (s(g, "items_id").isEmpty() || s(g, "items_id").equals(r.get("items_id"))) {
                    l.add(o("id", s(g, "id"), "group", s(g, "group")));
                }
            }
            return ok(l);
        });
        on("Match/all_entry", r -> {
            int today = 0, all = 0;
            for (JsonObject e : where("entries", "items_id", r.get("items_id"))) {
                String div = r.get("division_id");
                if (div.isEmpty() || div.equals("0") || s(e, "division_id").equals(div)) {
                    all++;
                    today += d(e, "time") > now() - 86400 ? 1 : 0;
                }
            }
            return ok(o("today_entry", String.valueOf(today), "all_entry", String.valueOf(all)));
        });
        on("Match/entry_info", Contests::enter);
        on("Match/is_entry", r -> ok(find("entries", "user_id", r.uid()) != null ? "1" : "0"));
        on("Match/all_committee", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : where("committees", "items_id", r.get("items_id"))) {
                String div = divName(s(c, "division_id")), uid = s(c, "user_id");
                JsonArray all = new JsonArray();
                all.add(o("id", uid, "headphoto", head(uid), "nickname", nick(uid), "division", div));
                l.add(o("name", div + "组委会", "all", all));
            }
            return l.isEmpty() ? none("暂无组委会") : ok(l);
        });
        on("Match/is_committee", r -> {
            boolean is = committeeOf(r.uid()) != null;
            for (JsonObject a : where("applications", "kind", "committee")) {
                is |= s(a, "user_id").equals(r.uid());
            }
            return ok(is ? "1" : "0");
        });
        on("Match/division", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject dv : where("divisions", "province", r.get("province_id"))) {
                if (committee(r.get("items_id"), s(dv, "id"), "") == null) {
                    l.add(o("id", s(dv, "id"), "division", s(dv, "name")));
                }
            }
            return l.isEmpty() ? none("该行政区域组委会名额已申请完") : ok(l);
        });
        on("Match/item_committee", Contests::applyCommittee);
        on("Match/choose_match", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : t("committees")) {
                JsonObject it = find("items", "id", s(c, "items_id"));
                l.add(o("committee_id", s(c, "user_id"), "items_name", s(it, "name"),
                        "division", divName(s(c, "division_id")).replaceFirst("赛区$", ""),
                        "class", s(find("classes", "id", s(it, "now_class")), "class")));
            }
            return l.isEmpty() ? none("暂无赛事") : ok(l);
        });
        on("User/house", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : newest(where("collections", "user_id", r.uid()))) {
                JsonObject it = find("items", "id", s(c, "items_id"));
                if (it != null) {
                    l.add(event(it));
                }
            }
            return page(r, l, 1);
        });
        on("User/ProjectCollection", r -> {
            String id = r.get("itme_id");
            if (find("items", "id", id) == null || user(r.uid()) == null) {
                return err("项目不存在");
            }
            for (JsonObject c : where("collections", "user_id", r.uid())) {
                if (s(c, "items_id").equals(id)) {
                    t("collections").remove(c);
                }
            }
            if (r.get("type").equals("2")) {
                return ok("已取消收藏", "2");
            }
            add("collections", o("user_id", r.uid(), "items_id", id));
            return ok("收藏成功", "1");
        });
        on("User/GoodDivision", Contests::highlights);
        on("User/ClickGoodInt", r -> {
            JsonObject h = find("highlights", "id", r.get("id"));
            if (h == null || user(r.get("to_id")) == null) {
                return err("内容不存在");
            }
            boolean on = !has(h, "likers", r.get("to_id"));
            mark(h, "likers", r.get("to_id"), on);
            return ok(on ? "点赞成功" : "已取消点赞", on ? "1" : "0");
        });
        on("User/GoodCommentList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : newest(where("good_comments", "cid", r.get("cid")))) {
                String who = s(c, "to_id");
                l.add(o("id", s(c, "id"), "user_id", who, "from_user", who, "headphoto", head(who), "nickname", nick(who),
                        "content", s(c, "content"), "create_time", fmt((long) d(c, "time")), "reply", "0"));
            }
            return page(r, l, 0);
        });
        on("User/add_good_comment", r -> {
            if (find("highlights", "id", r.get("c_id")) == null) {
                return err("内容不存在");
            }
            if (r.get("content").isEmpty() || user(r.get("to_id")) == null) {
                return err("请输入评论内容");
            }
            add("good_comments", o("id", nextId("good_comments", "id"), "cid", r.get("c_id"), "user_id", r.uid(),
                    "to_id", r.get("to_id"), "content", r.get("content")));
            return ok("评论成功", "");
        });
        on("Match/get_entry_info", r -> {
            JsonObject e = find("entries", "user_id", r.uid());
            if (e != null) {
                return ok(o("id", s(e, "id"), "user_id", r.uid(), "items_id", s(e, "items_id"), "committee_id",
                        s(e, "committee_id"), "class_id", s(e, "class_id"), "division_id", s(e, "division_id")));
            }
            JsonObject c = committeeOf(r.uid());
            if (c == null) {
                return err("该用户没有参加比赛");
            }
            return ok(o("items_id", s(c, "items_id"), "committee_id", r.uid(), "division_id", s(c, "division_id"),
                    "class_id", s(find("items", "id", s(c, "items_id")), "now_class")));
        });
        on("Match/player_popular_list", Contests::players);
        on("Match/vote_record", Contests::vote);
        on("Match/gift", r -> ok(t("gifts")));
        on("Match/live_gift", r -> ok(t("gifts")));
        on("Match/GivePresents", Contests::give);
        on("Match/gift_record", Contests::give);
        on("Match/jury_score_list", Contests::scoreSheet);
        on("Match/score_record", Contests::score);
        on("Match/jury_detail", r -> {
            JsonObject e = entry(r);
            if (e == null) {
                return err("选手不存在");
            }
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : newest(where("scores", "entry_id", s(e, "id")))) {
                String j = s(x, "from_id");
                if (inStage(x, r.get("class_id"))) {
                    l.add(o("user", brief(j), "card", s(user(j), "jury"), "score", s(x, "score")));
                }
            }
            return ok(o("all_score", num(fig(e, r.get("class_id"))[JUDGE]), "player_score", slice(r, l, 1)));
        });
        on("Match/vote_detail", Contests::supporters);
        on("Match/gift_detail", r -> {
            List<JsonObject> l = new ArrayList<>();
            double all = 0;
            for (JsonObject g : newest(where("gift_records", "user_id", r.uid()))) {
                if (!r.get("player_id").isEmpty() && !s(g, "entry_id").equals(r.get("player_id")) || !inStage(g, r.get("class_id"))) {
                    continue;
                }
                all += d(g, "currency");
                l.add(o("user", brief(s(g, "from_id")), "currency", s(g, "currency"), "num", s(g, "num"),
                        "gift", s(find("gifts", "id", s(g, "gift_id")), "name")));
            }
            return ok(o("all", num(all), "result", slice(r, l, 1)));
        });
        on("Match/curr_detail", r -> {
            Map<String, double[]> by = new LinkedHashMap<>();
            for (JsonObject g : where("gift_records", "user_id", r.uid())) {
                if (r.get("from_id").isEmpty() || s(g, "from_id").equals(r.get("from_id"))) {
                    double[] v = by.computeIfAbsent(s(g, "gift_id"), k -> new double[2]);
                    v[0] += d(g, "num");
                    v[1] += d(g, "currency");
                }
            }
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<String, double[]> x : by.entrySet()) {
                l.add(o("gift_img", s(find("gifts", "id", x.getKey()), "img_url"), "num", num(x.getValue()[0]),
                        "my_currency", num(x.getValue()[1])));
            }
            return l.isEmpty() ? none("暂无打赏") : ok(l);
        });
        on("Match/young_red", Contests::board);
        on("Match/entry_type", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : t("types")) {
                l.add(o("type_id", s(x, "id"), "name", s(x, "type")));
            }
            return ok(l);
        });
        on("Match/entry_division", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : t("divisions")) {
                l.add(o("division_id", s(x, "id"), "name", s(x, "name")));
            }
            return ok(l);
        });
        on("Match/type_rank", r -> {
            List<JsonObject> all = t("entries"), l = new ArrayList<>();
            Map<String, double[]> f = figs(all, null);
            for (JsonObject e : rank(all, measure(r.get("type")), f)) {
                l.add(row(e, f.get(s(e, "id")), l.size() + 1));
            }
            return page(r, l, 1);
        });
        on("Match/feeling_center", Contests::center);
        on("Match/history_items", r -> {
            List<JsonObject> pool = new ArrayList<>(), l = new ArrayList<>();
            for (JsonObject e : where("entries", "items_id", r.get("items_id"))) {
                if (keep(e, r.get("type"), "", r.get("search"))) {
                    pool.add(e);
                }
            }
            Map<String, double[]> f = figs(pool, null);
            for (JsonObject e : rank(pool, measure(r.get("choose")), f)) {
                l.add(row(e, f.get(s(e, "id")), l.size() + 1));
            }
            return page(r, l, 1);
        });
        on("Match/match_me", Contests::mine);
        on("Match/is_pay", Contests::isPay);
        on("Match/ProcessingOrderInformation", Contests::payFee);
        on("Match/my_history", Contests::history);
        on("User/can_match_live", r -> committeeOf(r.uid()) != null ? ok("1") : ok("对不起，您还不是组委会，不能发起比赛直播", "0"));
    }

    // ---- contests

    static JsonObject event(JsonObject it) {
        JsonArray types = new JsonArray();
        for (JsonElement id : arr(it, "types")) {
            JsonObject ty = find("types", "id", id.getAsString());
            if (ty != null) {
                types.add(ty);
            }
        }
        return o("id", s(it, "id"), "name", s(it, "name"), "img_url", s(it, "img_url"), "type", types);
    }

    static JsonObject detail(Req r) {
        JsonObject it = find("items", "id", r.get("items_id"));
        if (it == null) {
            return err("项目不存在");
        }
        boolean kept = false;
        for (JsonObject c : where("collections", "user_id", r.uid())) {
            kept |= s(c, "items_id").equals(s(it, "id"));
        }
        return ok(o("is_house", kept ? 1 : 0, "is_entry", find("entries", "user_id", r.uid()) != null ? 1 : 0,
                "is_stop", s(it, "is_stop"), "official_accounts", s(it, "official_accounts"),
                "official_accounts_num", s(it, "official_accounts_num"), "avatar", s(it, "avatar"),
                "username", s(it, "username"), "describe", s(it, "describe")));
    }

    static List<JsonObject> stages(String itemsId) {
        return sorted(where("classes", "items_id", itemsId), c -> -d(c, "sort"));
    }

    static JsonObject stage(String id) {
        return find("classes", "id", id);
    }

    static JsonObject nextStage(JsonObject c) {
        for (JsonObject x : stages(s(c, "items_id"))) {
            if (d(x, "sort") > d(c, "sort")) {
                return x;
            }
        }
        return null;
    }

    static String end(JsonObject c) {
        return String.valueOf(base + (long) (d(c, "end_days") * 86400));
    }

    static String divName(String id) {
        return s(find("divisions", "id", id), "name");
    }

    static JsonObject committeeOf(String uid) {
        return uid.isEmpty() ? null : find("committees", "user_id", uid);
    }

    /** The contest's committee named by its user id, else the one of the division. */
    static JsonObject committee(String items, String division, String cid) {
        boolean byId = !cid.isEmpty() && !cid.equals("0");
        for (JsonObject c : t("committees")) {
            if ((items.isEmpty() || s(c, "items_id").equals(items))
                    && (byId ? s(c, "user_id").equals(cid) : !division.isEmpty() && s(c, "division_id").equals(division))) {
                return c;
            }
        }
        return null;
    }

    static JsonObject divisions(Req r, boolean withAll) {
        List<JsonObject> l = new ArrayList<>();
        if (withAll) {
            l.add(o("id", "0", "division", "全部", "committee_id", "0"));
        }
        for (JsonObject c : where("committees", "items_id", r.get("items_id"))) {
            l.add(o("id", s(c, "division_id"), "division", divName(s(c, "division_id")), "committee_id", s(c, "user_id")));
        }
        return l.size() == (withAll ? 1 : 0) ? none("还未设置赛区") : ok(l);
    }

    static JsonObject enter(Req r) {
        JsonObject u = user(r.uid()), it = find("items", "id", r.get("items_id"));
        if (u == null || it == null) {
            return err("项目不存在");
        }
        String card = s(u, "card");
        if (card.equals("4") || card.equals("5") || card.equals("7")) {
            return err("您的身份不能报名比赛");
        }
        if (find("entries", "user_id", r.uid()) != null) {
            return err("您已报名其他比赛，不能再报名了");
        }
        if (!s(it, "is_stop").equals("1")) {
            return err(s(it, "is_stop").equals("0") ? "报名未开始" : "报名已结束");
        }
        JsonObject c = committee(s(it, "id"), r.get("division_id"), r.get("committee_id"));
        if (r.get("name").isEmpty() || r.get("group_id").isEmpty() || r.get("type_id").isEmpty() || c == null) {
            return err("请完善报名信息");
        }
        String id = nextId("entries", "id");
        add("entries", o("id", id, "user_id", r.uid(), "items_id", s(it, "id"), "division_id", s(c, "division_id"),
                "committee_id", s(c, "user_id"), "group_id", r.get("group_id"), "type_id", r.get("type_id"),
                "class_id", s(it, "now_class"), "name", r.get("name"), "age", r.get("age"), "sex", r.get("sex"),
                "training_institutions", r.get("training_institutions"), "address", r.get("address"), "is_win", "0"));
        u.addProperty("card", "2");
        tell(r.uid(), "9", "您已成功报名" + s(it, "name") + "，快去上传比赛视频吧", "items_id", s(it, "id"), "entry_id", id);
        return ok("报名成功", id);
    }

    static JsonObject applyCommittee(Req r) {
        if (user(r.uid()) == null || find("items", "id", r.get("items_id")) == null) {
            return err("项目不存在");
        }
        if (!r.get("is_agree").equals("1")) {
            return err("请阅读并同意组委会协议");
        }
        if (r.get("company").isEmpty() || r.get("truename").isEmpty() || r.get("phone", "tel").isEmpty()
                || r.get("name_id").isEmpty()) {
            return err("请完善申请信息");
        }
        if (committee(r.get("items_id"), r.get("name_id"), "") != null) {
            return err("该赛区已有组委会");
        }
        Messages.apply(r, "committee");
        tell(r.uid(), "1", "您的组委会申请已提交，请等待审核");
        return ok("申请已提交", "");
    }

    // ---- figures: votes, gifts and judges' scores make a player's popularity, score and overall score

    static boolean inStage(JsonObject x, String cls) {
        return cls == null || cls.isEmpty() || s(x, "class_id").equals(cls);
    }

    static double[] fig(JsonObject e, String cls) {
        String id = s(e, "id");
        double[] f = new double[8];
        double pub = 0, np = 0, exp = 0, ne = 0;
        for (JsonObject x : where("votes", "entry_id", id)) {
            f[VOTES] += inStage(x, cls) ? 1 : 0;
        }
        for (JsonObject x : where("gift_records", "entry_id", id)) {
            if (inStage(x, cls)) {
                f[GIFTS] += d(x, "currency");
                f[POP] += d(x, "poll");
            }
        }
        for (JsonObject x : where("scores", "entry_id", id)) {
            if (inStage(x, cls)) {
                boolean expert = s(user(s(x, "from_id")), "jury").equals("专家评委");
                pub += expert ? 0 : d(x, "score");
                np += expert ? 0 : 1;
                exp += expert ? d(x, "score") : 0;
                ne += expert ? 1 : 0;
            }
        }
        JsonObject c = stage(cls == null || cls.isEmpty() ? s(e, "class_id") : cls);
        f[POP] += f[VOTES];
        f[JURY] = np + ne;
        f[JUDGE] = f[JURY] == 0 ? 0 : Math.round((pub + exp) / f[JURY] * 100) / 100.0;
        f[PUBLIC] = np == 0 ? 0 : Math.round(pub / np * 100) / 100.0;
        f[EXPERT] = ne == 0 ? 0 : Math.round(exp / ne * 100) / 100.0;
        f[SYN] = Math.round((f[POP] * d(c, "popular_rate") + f[JUDGE] * d(c, "grade_rate")) / 100 * 100) / 100.0;
        return f;
    }

    static Map<String, double[]> figs(List<JsonObject> es, String cls) {
        Map<String, double[]> f = new HashMap<>();
        for (JsonObject e : es) {
            f.put(s(e, "id"), fig(e, cls));
        }
        return f;
    }

    /** "1" overall, "2" popularity, "3" judges. */
    static int measure(String type) {
        return type.equals("2") ? POP : type.equals("3") ? JUDGE : SYN;
    }

    /** The race centre (feeling_center, match_me) numbers its tabs otherwise: "1" popularity, "2" overall, "3" judges. */
    static int centerMeasure(String type) {
        return type.equals("1") ? POP : type.equals("3") ? JUDGE : SYN;
    }

    static List<JsonObject> rank(List<JsonObject> es, int m, Map<String, double[]> f) {
        return sorted(es, e -> f.get(s(e, "id"))[m] - d(e, "id") / 1e6);
    }

    static int pos(List<JsonObject> ranked, JsonObject e) {
        return ranked.indexOf(e) + 1;
    }

    static JsonObject row(JsonObject e, double[] f, int rank) {
        String uid = s(e, "user_id");
        return o("id", s(e, "id"), "entry_id", s(e, "id"), "user_id", uid, "headphoto", head(uid), "nickname", nick(uid),
                "items_id", s(e, "items_id"), "class_id", s(e, "class_id"), "committee_id", s(e, "committee_id"),
                "rank", rank, "vote", num(f[VOTES]), "gift", num(f[GIFTS]), "popular_vote", num(f[POP]),
                "score", num(f[JUDGE]), "syn_score", num(f[SYN]), "all_score1", num(f[SYN]), "all_score2", num(f[POP]),
                "all_score3", num(f[JUDGE]), "type", s(find("types", "id", s(e, "type_id")), "type"));
    }

    static boolean keep(JsonObject e, String type, String division, String name) {
        return (type.isEmpty() || type.equals("0") || s(e, "type_id").equals(type))
                && (division.isEmpty() || division.equals("0") || s(e, "division_id").equals(division))
                && (name.isEmpty() || nick(s(e, "user_id")).contains(name));
    }

    /** The player's figures and ranks within the contest, as the personal space shows them. */
    static JsonObject standing(JsonObject e) {
        List<JsonObject> pool = where("entries", "items_id", s(e, "items_id"));
        Map<String, double[]> f = figs(pool, null);
        double[] me = f.get(s(e, "id"));
        return o("popular_vote", num(me[POP]), "score", num(me[JUDGE]), "syn_score", num(me[SYN]),
                "rank1", String.valueOf(pos(rank(pool, SYN, f), e)), "rank2", String.valueOf(pos(rank(pool, POP, f), e)),
                "rank3", String.valueOf(pos(rank(pool, JUDGE, f), e)));
    }

    static JsonObject entry(Req r) {
        JsonObject e = find("entries", "id", r.get("entry_id"));
        return e != null ? e : find("entries", "user_id", r.uid());
    }

    static int level(double pop, double top) {
        return top <= 0 ? 0 : (int) Math.round(pop * 100 / top);
    }

    static double top(Map<String, double[]> f) {
        double top = 0;
        for (double[] x : f.values()) {
            top = Math.max(top, x[POP]);
        }
        return top;
    }

    /** The JuvenileRed board: every player with the three ranks, filtered and ordered as asked. */
    static JsonObject board(Req r) {
        List<JsonObject> all = t("entries"), l = new ArrayList<>();
        Map<String, double[]> f = figs(all, null);
        List<JsonObject> syn = rank(all, SYN, f), pop = rank(all, POP, f), jud = rank(all, JUDGE, f);
        for (JsonObject e : rank(all, measure(r.get("type")), f)) {
            if (keep(e, r.get("type_id"), r.get("division_id"), r.get("nickname"))) {
                JsonObject x = row(e, f.get(s(e, "id")), pos(jud, e));
                x.addProperty("popular_rank", String.valueOf(pos(pop, e)));
                x.addProperty("jury_rank", pos(jud, e));
                x.addProperty("all_score_rank", String.valueOf(pos(syn, e)));
                l.add(x);
            }
        }
        return page(r, l, 1);
    }

    static JsonObject center(Req r) {
        JsonObject c = committee(r.get("items_id"), r.get("division_id"), r.get("committee_id"));
        if (c == null && !where("committees", "items_id", r.get("items_id")).isEmpty()) {
            c = where("committees", "items_id", r.get("items_id")).get(0);
        }
        if (c == null) {
            return none("组委会还未设置比赛");
        }
        JsonObject now = stage(s(find("items", "id", s(c, "items_id")), "now_class"));
        List<JsonObject> pool = new ArrayList<>(), players = new ArrayList<>();
        int inStage = 0;
        for (JsonObject e : where("entries", "committee_id", s(c, "user_id"))) {
            if (s(e, "items_id").equals(s(c, "items_id"))) {
                pool.add(e);
                inStage += s(e, "class_id").equals(s(now, "id")) ? 1 : 0;
            }
        }
        Map<String, double[]> f = figs(pool, null);
        double top = top(f);
        int rank = 0;
        for (JsonObject e : rank(pool, centerMeasure(r.get("type")), f)) {
            rank++;
            if (keep(e, "", "", r.get("nickname"))) {
                double[] v = f.get(s(e, "id"));
                JsonObject x = row(e, v, rank);
                x.addProperty("all_score1", num(v[POP]));
                x.addProperty("all_score2", num(v[SYN]));
                x.addProperty("popular_level", level(v[POP], top));
                x.addProperty("is_win", toInt(s(e, "is_win"), 0));
                players.add(x);
            }
        }
        JsonArray all = new JsonArray();
        for (JsonObject k : stages(s(c, "items_id"))) {
            all.add(o("class_id", s(k, "class"), "id", s(k, "id")));
        }
        String cu = s(c, "user_id");
        return ok(o("division", divName(s(c, "division_id")), "committee_id", cu, "committee_headphoto", head(cu),
                "committee_nickname", nick(cu), "now_class_id", s(now, "id"), "now_class_name", s(now, "class"),
                "now_class_time", end(now), "now_num", String.valueOf(inStage), "popular_rate", s(now, "popular_rate"),
                "grade_rate", s(now, "grade_rate"), "all_class", all, "now_player", slice(r, players, 1)));
    }

    static JsonObject mine(Req r) {
        JsonObject e = find("entries", "user_id", r.uid());
        if (e == null) {
            return err("数据为空!");
        }
        JsonObject it = find("items", "id", s(e, "items_id")), now = stage(s(e, "class_id")), next = nextStage(now);
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject x : where("entries", "committee_id", s(e, "committee_id"))) {
            if (s(x, "items_id").equals(s(e, "items_id")) && s(x, "class_id").equals(s(e, "class_id"))) {
                pool.add(x);
            }
        }
        Map<String, double[]> f = figs(pool, null);
        int m = centerMeasure(r.get("type"));
        double top = top(f);
        List<JsonObject> man = new ArrayList<>();
        for (JsonObject x : rank(pool, m, f)) {
            double[] v = f.get(s(x, "id"));
            man.add(o("user", brief(s(x, "user_id")), "entry_id", s(x, "id"), "rank", String.valueOf(man.size() + 1),
                    "syn_score", num(v[m]), "popular_level", level(v[POP], top), "is_win", s(x, "is_win")));
        }
        JsonArray all = new JsonArray();
        for (JsonObject k : stages(s(e, "items_id"))) {
            all.add(o("class", s(k, "class"), "id", s(k, "id")));
        }
        JsonObject mc = o("id", s(now, "id"), "end_time", end(now), "popular_rate", s(now, "popular_rate"),
                "grade_rate", s(now, "grade_rate"), "money", next == null ? "0" : s(next, "money"),
                "next_class_id", next == null ? "" : s(next, "id"));
        return ok(o("items_id", s(it, "id"), "items_name", s(it, "name"), "division_name", divName(s(e, "division_id")),
                "committee_id", s(e, "committee_id"), "committee_head", head(s(e, "committee_id")),
                "now_class_name", s(now, "class"), "now_num", String.valueOf(pool.size()), "all_class", all,
                "match_class", mc, "man", man));
    }

    static JsonObject feeOrder(String uid, String cls) {
        for (JsonObject x : where("orders", "user_id", uid)) {
            if (s(x, "kind").equals("fee") && s(x, "class_id").equals(cls)) {
                return x;
            }
        }
        return null;
    }

    /** 0 not paid, 1 paid, 2 an order waits for payment, 3 the stage has begun for the player. */
    static JsonObject isPay(Req r) {
        JsonObject c = stage(r.get("class_id")), e = find("entries", "user_id", r.uid());
        if (e == null || c == null) {
            return err("您还未报名该比赛");
        }
        JsonObject fee = feeOrder(r.uid(), s(c, "id"));
        if (fee != null) {
            return ok(s(fee, "status").equals("1") ? "1" : "2");
        }
        return ok(d(c, "sort") <= d(stage(s(e, "class_id")), "sort") ? "3" : "0");
    }

    static JsonObject payFee(Req r) {
        JsonObject u = user(r.uid()), c = stage(r.get("class_id")), e = find("entries", "user_id", r.uid());
        if (u == null || c == null || e == null || !s(c, "items_id").equals(s(e, "items_id"))) {
            return err("您还未报名该比赛");
        }
        JsonObject fee = feeOrder(r.uid(), s(c, "id"));
        if (fee != null && s(fee, "status").equals("1")) {
            return err("您已交过报名费");
        }
        if (d(c, "sort") > d(stage(s(e, "class_id")), "sort") && !s(e, "is_win").equals("1")) {
            return err("您还未晋级，不能报名下一阶段");
        }
        double price = d(c, "money");
        if (d(u, "beans") < price) {
            return err("您的红豆余额不足，请充值");
        }
        inc(u, "beans", -price);
        String name = s(find("items", "id", s(c, "items_id")), "name") + s(c, "class") + "报名费";
        if (fee == null) {
            fee = add("orders", o("order_no", Wallet.orderNo(), "user_id", r.uid(), "name", name, "price", num(price),
                    "kind", "fee", "items_id", s(c, "items_id"), "class_id", s(c, "id")));
        }
        fee.addProperty("status", "1");
        tell(r.uid(), "10", "您已成功缴纳" + name + num(price) + "红豆", "items_id", s(c, "items_id"), "class_id", s(c, "id"));
        return ok("报名成功", num(d(u, "beans")));
    }

    static JsonObject history(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : where("entries", "user_id", r.uid())) {
            JsonObject it = find("items", "id", s(e, "items_id"));
            List<JsonObject> pool = where("entries", "items_id", s(e, "items_id"));
            for (JsonObject c : stages(s(e, "items_id"))) {
                if (d(c, "sort") > d(stage(s(e, "class_id")), "sort")) {
                    break;
                }
                Map<String, double[]> f = figs(pool, s(c, "id"));
                double[] me = f.get(s(e, "id"));
                l.add(o("entry_id", s(e, "id"), "items_id", s(it, "id"), "items_name", s(it, "name"),
                        "division_name", divName(s(e, "division_id")), "items_time", s(it, "time"), "class_name", s(c, "class"),
                        "now_class_id", s(c, "id"), "popular_vote", num(me[POP]), "r_rank", String.valueOf(pos(rank(pool, POP, f), e)),
                        "score", num(me[JUDGE]), "p_rank", String.valueOf(pos(rank(pool, JUDGE, f), e)),
                        "syn_score", num(me[SYN]), "z_rank", String.valueOf(pos(rank(pool, SYN, f), e))));
            }
        }
        return l.isEmpty() ? none("您还没有参加过比赛") : ok(l);
    }

    // ---- votes, gifts, scores

    static JsonObject players(Req r) {
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject e : where("entries", "items_id", r.get("items_id"))) {
            if (r.get("committee_id").isEmpty() || s(e, "committee_id").equals(r.get("committee_id"))) {
                pool.add(e);
            }
        }
        Map<String, double[]> f = figs(pool, null);
        JsonArray first = new JsonArray();
        List<JsonObject> rest = new ArrayList<>();
        List<JsonObject> ranked = rank(pool, POP, f);
        for (JsonObject e : ranked) {
            JsonObject x = row(e, f.get(s(e, "id")), pos(ranked, e));
            x.add("headphoto", o("headphoto", head(s(e, "user_id")), "nickname", nick(s(e, "user_id"))));
            x.addProperty("is_vote", voted(r.get("from_id"), e) ? 1 : 0);
            if (s(e, "user_id").equals(r.get("from_user_id"))) {
                first.add(x);
            } else {
                rest.add(x);
            }
        }
        List<JsonObject> one = slice(r, rest, 1);
        boolean firstPage = toInt(r.get("page"), 1) <= 1;
        if (one.isEmpty() && (!firstPage || first.size() == 0)) {
            return none(firstPage ? "暂无选手" : "没有更多数据了");
        }
        return ok(o("first", firstPage ? first : new JsonArray(), "player", one));
    }

    static boolean voted(String from, JsonObject e) {
        for (JsonObject v : where("votes", "entry_id", s(e, "id"))) {
            if (s(v, "from_id").equals(from) && s(v, "class_id").equals(s(e, "class_id"))) {
                return true;
            }
        }
        return false;
    }

    static JsonObject vote(Req r) {
        JsonObject e = find("entries", "id", r.get("player_id"));
        String from = r.get("from_id");
        if (user(from) == null) {
            return err("请先登录");
        }
        if (e == null) {
            return err("选手不存在");
        }
        if (voted(from, e)) {
            return err("您已经为TA投过票了");
        }
        add("votes", o("from_id", from, "entry_id", s(e, "id"), "class_id", s(e, "class_id")));
        tell(s(e, "user_id"), "6", nick(from) + "为你投了一票", "from_id", from, "entry_id", s(e, "id"),
                "class_id", s(e, "class_id"), "items_id", s(e, "items_id"));
        return ok("投票成功", "");
    }

    /** A gift: the giver pays num x money red beans, the receiver gets num x currency, the player num x poll votes. */
    static JsonObject give(Req r) {
        String from = r.get("from_id");
        JsonObject fu = user(from), g = find("gifts", "id", r.get("gift_id"));
        if (fu == null) {
            return err("请先登录");
        }
        if (g == null) {
            return err("礼物不存在");
        }
        int n = toInt(r.get("num"), 1);
        if (n < 1) {
            return err("礼物数量不能少于1");
        }
        double cost = n * d(g, "money"), cur = n * d(g, "currency"), poll = n * d(g, "poll");
        JsonObject e = find("entries", "id", r.get("player_id")), room = find("rooms", "id", r.get("live_id"));
        String to = e != null ? s(e, "user_id") : r.uid();
        to = to.isEmpty() && room != null ? s(room, "user_id") : to;
        if (user(to) == null) {
            return err("收礼人不存在");
        }
        if (to.equals(from)) {
            return err("不能给自己送礼物");
        }
        if (e == null && !r.get("items_id").isEmpty()) {
            e = find("entries", "user_id", to);
        }
        if (d(fu, "beans") < cost) {
            return err("您的红豆余额不足，请充值");
        }
        inc(fu, "beans", -cost);
        inc(user(to), "beans", cur);
        String cls = r.get("class_id").isEmpty() ? s(e, "class_id") : r.get("class_id");
        add("gift_records", o("from_id", from, "user_id", to, "entry_id", s(e, "id"), "class_id", cls, "gift_id", s(g, "id"),
                "num", String.valueOf(n), "currency", num(cur), "poll", num(poll), "room_id", room == null ? "" : s(room, "id")));
        add("ledger", o("user_id", to, "is_status", "2", "amount", num(cur)));
        tell(to, "2", nick(from) + "送给你" + n + "个" + s(g, "name"), "from_id", from, "entry_id", s(e, "id"),
                "class_id", cls, "items_id", s(e, "items_id"));
        return ok("赠送成功", num(cur));
    }

    /** The players of the committee that a judge scores (toid: the committee, or one of its players). */
    static JsonObject scoreSheet(Req r) {
        JsonObject c = committeeOf(r.uid());
        if (c == null && find("entries", "user_id", r.uid()) != null) {
            JsonObject e = find("entries", "user_id", r.uid());
            c = committee(s(e, "items_id"), "", s(e, "committee_id"));
        }
        if (c == null) {
            return none("暂无选手");
        }
        List<JsonObject> pool = new ArrayList<>(), l = new ArrayList<>();
        for (JsonObject e : where("entries", "committee_id", s(c, "user_id"))) {
            if (s(e, "items_id").equals(s(c, "items_id"))) {
                pool.add(e);
            }
        }
        Map<String, double[]> f = figs(pool, null);
        for (JsonObject e : rank(pool, JUDGE, f)) {
            double[] v = f.get(s(e, "id"));
            JsonObject x = row(e, v, l.size() + 1);
            x.add("headphoto", o("headphoto", head(s(e, "user_id")), "nickname", nick(s(e, "user_id"))));
            x.addProperty("pu_avg", num(v[PUBLIC]));
            x.addProperty("ex_avg", num(v[EXPERT]));
            x.addProperty("jury", num(v[JURY]));
            x.addProperty("is_score", scored(r.get("from_id"), e) ? "1" : "0");
            l.add(x);
        }
        return page(r, l, 1);
    }

    static boolean scored(String judge, JsonObject e) {
        for (JsonObject x : where("scores", "entry_id", s(e, "id"))) {
            if (s(x, "from_id").equals(judge) && s(x, "class_id").equals(s(e, "class_id"))) {
                return true;
            }
        }
        return false;
    }

    static JsonObject score(Req r) {
        JsonArray a;
        try {
            a = JsonParser.parseString(r.get("data")).getAsJsonArray();
        } catch (RuntimeException ex) {
            return err("请选择分数");
        }
        List<JsonObject[]> ok = new ArrayList<>();
        for (JsonElement x : a) {
            JsonObject j = x.getAsJsonObject(), e = find("entries", "id", s(j, "player_id"));
            String judge = s(j, "from_id");
            int score = toInt(s(j, "score"), 0);
            if (!s(user(judge), "card").equals("7")) {
                return err("您不是评委，不能打分");
            }
            if (e == null || score < 1 || score > 10) {
                return err("请选择1-10分");
            }
            if (scored(judge, e)) {
                return err(nick(s(e, "user_id")) + "已打过分了");
            }
            ok.add(new JsonObject[]{j, e});
        }
        if (ok.isEmpty()) {
            return err("请选择分数");
        }
        for (JsonObject[] x : ok) {
            String judge = s(x[0], "from_id");
            add("scores", o("from_id", judge, "entry_id", s(x[1], "id"), "class_id", s(x[1], "class_id"), "score", s(x[0], "score")));
            tell(s(x[1], "user_id"), "8", nick(judge) + "为你打了" + s(x[0], "score") + "分", "from_id", judge,
                    "entry_id", s(x[1], "id"), "class_id", s(x[1], "class_id"), "items_id", s(x[1], "items_id"));
        }
        return ok("打分成功", "");
    }

    /** Who voted for the player and gave gifts: votes and gift votes per supporter. */
    static JsonObject supporters(Req r) {
        JsonObject e = entry(r);
        if (e == null) {
            return err("选手不存在");
        }
        String cls = r.get("class_id");
        Map<String, double[]> by = new LinkedHashMap<>();
        for (JsonObject v : newest(where("votes", "entry_id", s(e, "id")))) {
            by.computeIfAbsent(s(v, "from_id"), k -> new double[2])[0] += inStage(v, cls) ? 1 : 0;
        }
        for (JsonObject g : newest(where("gift_records", "entry_id", s(e, "id")))) {
            by.computeIfAbsent(s(g, "from_id"), k -> new double[2])[1] += inStage(g, cls) ? d(g, "currency") : 0;
        }
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, double[]> x : by.entrySet()) {
            if (x.getValue()[0] + x.getValue()[1] > 0) {
                l.add(o("user", brief(x.getKey()), "vote_num", num(x.getValue()[0]), "gift_num", num(x.getValue()[1])));
            }
        }
        double[] f = fig(e, cls);
        return ok(o("now_user", o("vote", num(f[VOTES]), "gift", num(f[GIFTS]), "popular", num(f[POP]), "list", slice(r, l, 1))));
    }

    static JsonObject highlights(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : newest(where("highlights", "items_id", r.get("items_id")))) {
            if (r.get("type").equals("2") && !s(h, "org_id").equals(r.get("org_id"))) {
                continue;
            }
            String org = s(h, "org_id");
            JsonObject c = committee(s(h, "items_id"), "", org);
            JsonObject x = o("status", toInt(s(h, "status"), 1), "id", s(h, "id"), "org_id", org,
                    "org_name", o("headphoto", head(org), "division", divName(s(c, "division_id"))),
                    "click", String.valueOf(arr(h, "likers").size()), "is_click", has(h, "likers", r.get("to_id")) ? 1 : 0,
                    "comment_count", String.valueOf(where("good_comments", "cid", s(h, "id")).size()),
                    "create_time", fmt((long) d(h, "time")));
            if (s(h, "status").equals("1")) {
                x.addProperty("vid", s(h, "vid"));
                x.addProperty("time", s(h, "duration"));
                x.addProperty("img_url", s(h, "img_url"));
            } else {
                x.add("img", arr(h, "img"));
            }
            l.add(x);
        }
        return page(r, l, 1);
    }
}
