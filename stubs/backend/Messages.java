/*
 * Part of the backend stand-in (see BackendServer): the message centre (notices by type, unread
 * counts), agreements, contact, feedback, version, and the service-provider and city-partner
 * applications.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.*;

class Messages {

    static void init() {
        on("Register/system_msg", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (int type = 1; type <= 11; type++) {
                List<JsonObject> all = newest(mine(r.uid(), String.valueOf(type)));
                if (!all.isEmpty()) {
                    JsonObject x = all.get(0).deepCopy();
                    x.addProperty("count", String.valueOf(unread(r.uid(), String.valueOf(type))));
                    x.addProperty("create_time", fmt((long) d(x, "time")));
                    x.add("user", brief(s(x, "from_id").isEmpty() ? r.uid() : s(x, "from_id")));
                    for (String k : "division img_url class_id money items_id org_id".split(" ")) {
                        x.addProperty(k, s(x, k));
                    }
                    l.add(x);
                }
            }
            return l.isEmpty() ? none("暂无消息") : ok(l);
        });
        on("User/MySystemMassageList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : newest(mine(r.uid(), r.get("type")))) {
                JsonObject x = m.deepCopy();
                String type = s(m, "type");
                boolean own = type.equals("2") || type.equals("6") || s(m, "from_id").isEmpty();
                x.add("user", brief(own ? r.uid() : s(m, "from_id")));
                x.addProperty("create_time", s(m, "time"));
                for (String k : "entry_id class_id items_id room_id live_user_id live_type".split(" ")) {
                    x.addProperty(k, s(m, k));
                }
                x.addProperty("need_time", s(m, "need_time").isEmpty() ? s(find("rooms", "id", s(m, "room_id")), "time") : s(m, "need_time"));
                l.add(x);
            }
            return page(r, l, 1);
        });
        on("User/EmptyUnreadMsg", r -> {
            for (JsonObject m : mine(r.uid(), r.get("type"))) {
                m.addProperty("read", "1");
            }
            return ok("消息已读", "");
        });
        on("User/UnreadNewsCount", r -> ok(String.valueOf(unread(r.uid(), null))));
        on("User/GetAgreement", r -> agreement(r.get("type")));
        on("User/about", r -> agreement("3"));
        on("User/contact", r -> ok(settings.get("contact")));
        on("Match/get_version", r -> ok(s(settings, "version")));
        on("User/opinion", r -> {
            if (r.get("content").isEmpty()) {
                return err("请输入反馈内容");
            }
            apply(r, "feedback");
            return ok("感谢您的反馈", "");
        });
        on("Register/is_server_apply", r -> applied(r.uid(), "provider") ? ok("您已提交过入驻申请，请等待审核", "0") : ok("1"));
        on("Register/server_type", r -> ok(t("server_types")));
        on("Register/GetCheckGroomMan", r -> ok(t("agents")));
        on("Register/server_apply", r -> {
            if (user(r.uid()) == null || applied(r.uid(), "provider")) {
                return err("您已提交过入驻申请");
            }
            if (r.get("s_type").isEmpty() || r.get("company_name").isEmpty() || r.get("con_tel").isEmpty()
                    || r.get("con_name").isEmpty()) {
                return err("请完善申请信息");
            }
            apply(r, "provider");
            tell(r.uid(), "1", "您的服务商入驻申请已提交，请等待审核");
            return ok("提交成功", "");
        });
        on("Register/agent_type", r -> ok(t("agent_types")));
        on("Register/is_apply_agent", r -> ok(applied(r.uid(), "partner") ? "1" : "0"));
        on("Register/apply_agent", r -> {
            if (user(r.uid()) == null || applied(r.uid(), "partner")) {
                return err("您已提交过合伙人申请");
            }
            if (r.get("agent_name").isEmpty() || r.get("iphone").isEmpty() || r.get("address").isEmpty()) {
                return err("请完善申请信息");
            }
            apply(r, "partner");
            tell(r.uid(), "1", "您的同城合伙人申请已提交，请等待审核");
            return ok("提交成功", "");
        });
    }

    static List<JsonObject> mine(String uid, String type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : where("messages", "user_id", uid)) {
            if (type == null || type.isEmpty() || s(m, "type").equals(type)) {
                l.add(m);
            }
        }
        return l;
    }

    static int unread(String uid, String type) {
        int n = 0;
        for (JsonObject m : mine(uid, type)) {
            n += s(m, "read").equals("1") ? 0 : 1;
        }
        return n;
    }

    static JsonObject agreement(String type) {
        JsonObject a = find("agreements", "type", type);
        return a == null ? err("暂无内容") : ok(o("title", s(a, "title"), "content", s(a, "content")));
    }

    static boolean applied(String uid, String kind) {
        for (JsonObject a : where("applications", "kind", kind)) {
            if (s(a, "user_id").equals(uid)) {
                return true;
            }
        }
        return false;
    }

    static void apply(Req r, String kind) {
        JsonObject a = o("kind", kind, "status", "0");
        for (Map.Entry<String, String> x : r.p.entrySet()) {
            a.addProperty(x.getKey(), x.getValue());
        }
        add("applications", a);
    }
}
