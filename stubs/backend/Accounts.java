/*
 * Part of the backend stand-in (see BackendServer): accounts, SMS codes, profile, location,
 * follows and the personal space.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static backend.BackendServer.*;

class Accounts {

    static final String[] PROFILE = ("nickname card last_ip last_time update phone headphoto sex source type "
            + "sign_content email status idcard address openid").split(" ");

    static void init() {
        on("User/login", Accounts::login);
        on("User/register", Accounts::register);
        on("Register/updateString", Accounts::randomString);
        on("Register/code", Accounts::sendCode);
        on("User/bind_phone", Accounts::bindPhone);
        on("User/forget_pwd", Accounts::forgetPwd);
        on("User/reset_pwd", Accounts::resetPwd);
        on("User/mod_nickname", r -> set(r, "nickname", r.get("nickname"), "昵称不能为空"));
        on("User/user_sign", r -> set(r, "sign_content", r.get("content"), "请输入个性签名"));
        on("User/save_address", r -> set(r, "address", r.get("address"), "请输入地址"));
        on("User/app_upload", Accounts::avatar);
        on("Match/item_upload", r -> {
            String urls = saveImages(r.get("img"));
            return urls == null ? err("图片上传失败") : ok("上传成功", urls);
        });
        on("User/id_verification", Accounts::verify);
        on("User/UserIdentity", r -> me(r) == null ? err("用户不存在") : ok(s(me(r), "card")));
        on("User/GetStatus", r -> me(r) == null ? err("用户不存在") : ok(s(me(r), "status")));
        on("User/is_login", r -> ok(me(r) != null && s(me(r), "online").equals("1") ? "1" : "0"));
        on("User/out_login", r -> {
            if (me(r) != null) {
                me(r).addProperty("online", "0");
            }
            return ok("退出成功", "");
        });
        on("User/getAddressID", Accounts::cityId);
        on("Register/locations_city", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : t("regions")) {
                if (isCity(c)) {
                    l.add(o("id", s(c, "id"), "name", s(c, "name")));
                }
            }
            return ok(l);
        });
        on("Register/address", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : where("regions", "parent", r.get("code").isEmpty() ? "0" : r.get("code"))) {
                l.add(o("id", s(c, "id"), "name", s(c, "name")));
            }
            return l.isEmpty() ? none("暂无下级地区") : ok(l);
        });
        on("User/gain_latitude_longitude", r -> {
            place(r);
            return ok("位置已更新", "");
        });
        on("User/searchByLatAndLng", Accounts::nearby);
        on("User/follow", r -> people(r, true));
        on("User/fans", r -> people(r, false));
        on("User/cancel_and__follow", Accounts::follow);
        on("Match/rank_score", Accounts::space);
        on("User/GetPersonalSpace", Accounts::spaceList);
        on("User/ArticlePlayerDel", r -> {
            boolean video = r.get("type").equals("1");
            JsonObject x = video ? find("selfies", "videoid", r.get("videoid")) : find("articles", "id", r.get("article_id"));
            if (x == null) {
                return err("内容不存在");
            }
            t(video ? "selfies" : "articles").remove(x);
            return ok("删除成功", "");
        });
        on("User/count", r -> {
            String id = r.uid();
            if (user(id) == null) {
                return err("用户不存在");
            }
            return ok(o("beans", num(d(user(id), "beans")), "follow", where("follows", "from", id).size(),
                    "fans", where("follows", "to", id).size(), "collect", where("collections", "user_id", id).size(),
                    "unread", Messages.unread(id, null)));
        });
    }

    static JsonObject me(Req r) {
        return user(r.uid());
    }

    /** The user's fields as LoginActivity stores them, with the RongIM token. */
    static JsonObject profile(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("pwd");
        for (String k : PROFILE) {
            if (!p.has(k)) {
                p.addProperty(k, "");
            }
        }
        p.addProperty("update", s(u, "time"));
        p.addProperty("type", s(u, "source"));
        p.addProperty("beans", num(d(u, "beans")));
        p.addProperty("token", s(u, "id") + ":rong-" + s(u, "id"));
        return p;
    }

    static JsonObject newUser(String phone, String pwd, String nickname) {
        String id = nextId("users", "id");
        return add("users", o("id", id, "phone", phone, "pwd", pwd, "nickname", nickname,
                "headphoto", IMG_HOST + "/img/avatar" + id + ".png", "card", "1", "status", "1", "beans", "0",
                "sex", "", "sign_content", "", "address", "", "idcard", "", "city", ""));
    }

    static JsonObject login(Req r) {
        JsonObject u;
        String openid = r.get("openid");
        if (!openid.isEmpty()) {
            u = find("users", "openid", openid);
            if (u == null) {
                u = newUser("0", "", r.get("nickname").isEmpty() ? "新用户" : r.get("nickname"));
                u.addProperty("openid", openid);
                u.addProperty("source", r.get("type"));
            }
        } else {
            String phone = r.get("phone");
            u = phone.isEmpty() ? null : find("users", "phone", phone);
            if (u == null) {
                return err("该手机号还未注册");
            }
            if (!s(u, "pwd").equals(r.get("pwd"))) {
                return err("密码错误");
            }
        }
        if (s(u, "status").equals("0")) {
            return err("您的账号已被禁用");
        }
        u.addProperty("online", "1");
        u.addProperty("last_time", String.valueOf(now()));
        u.addProperty("last_ip", "127.0.0.1");
        return ok("登录成功", profile(u));
    }

    static JsonObject register(Req r) {
        String phone = r.get("phone");
        String pwd = r.get("password");
        if (phone.isEmpty() || pwd.isEmpty()) {
            return err("请输入手机号和密码");
        }
        if (find("users", "phone", phone) != null) {
            return err("该手机号已注册");
        }
        if (!smsOk(phone, r.get("code"))) {
            return err("验证码错误");
        }
        CODES.remove(phone);
        String name = r.get("nickname");
        return ok("注册成功", profile(newUser(phone, pwd, name.isEmpty() ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : name)));
    }

    /** Step 1 of an SMS code: a random string for the phone; the app hashes it into the token of step 2. */
    static JsonObject randomString(Req r) {
        String phone = r.get("mobile");
        if (phone.isEmpty()) {
            return err("请输入手机号");
        }
        String str = md5(phone + System.nanoTime()).substring(0, 16);
        STRINGS.put(phone, str);
        return ok(str);
    }

    /**
     * Step 2: checks token = md5(string + md5(salt)) and "sends" a code (written to the log). Status 1
     * registers (a new phone), 3 resets a password (a known phone), 2 real-name, 4 binding.
     */
    static JsonObject sendCode(Req r) {
        String phone = r.get("phone");
        String str = STRINGS.get(phone);
        if (str == null) {
            return err("请重新获取验证码");
        }
        boolean good = false;
        for (JsonElement salt : settings.getAsJsonArray("token_salts")) {
            good |= md5(str + md5(salt.getAsString())).equalsIgnoreCase(r.get("token"));
        }
        if (!good) {
            return err("非法请求");
        }
        STRINGS.remove(phone);
        boolean known = find("users", "phone", phone) != null;
        if (r.get("status").equals("1") && known) {
            return err("该手机号已注册");
        }
        if (r.get("status").equals("3") && !known) {
            return err("该手机号还未注册");
        }
        String code = String.format("%06d", new Random().nextInt(1000000));
        SMS.put(phone, code);
        CODES.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        // The real-name screen compares the typed code with this answer's data.
        return ok("验证码已发送", code);
    }

    static JsonObject bindPhone(Req r) {
        JsonObject u = me(r) != null ? me(r) : find("users", "openid", r.get("openid"));
        String phone = r.get("phone");
        if (u == null) {
            return err("用户不存在");
        }
        if (!smsOk(phone, r.get("code"))) {
            return err("验证码错误");
        }
        JsonObject other = find("users", "phone", phone);
        if (other != null && other != u) {
            return err("该手机号已被其他账号绑定");
        }
        CODES.remove(phone);
        u.addProperty("phone", phone);
        return ok("绑定成功", phone);
    }

    static JsonObject forgetPwd(Req r) {
        String phone = r.get("phone");
        JsonObject u = find("users", "phone", phone);
        if (u == null || phone.isEmpty()) {
            return err("该手机号还未注册");
        }
        return newPwd(r, u, phone, "密码已重置，请登录");
    }

    static JsonObject resetPwd(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return err("用户不存在");
        }
        String old = r.get("old_pwd");
        if (!old.isEmpty() && !old.equals(s(u, "pwd"))) {
            return err("原密码错误");
        }
        return newPwd(r, u, s(u, "phone"), "密码修改成功");
    }

    /** Checks the SMS code sent to the phone, then sets the new password. */
    static JsonObject newPwd(Req r, JsonObject u, String phone, String done) {
        if (!smsOk(phone, r.get("code"))) {
            return err("验证码错误");
        }
        String pwd = r.get("password");
        if (pwd.isEmpty()) {
            return err("请输入新密码");
        }
        CODES.remove(phone);
        u.addProperty("pwd", pwd);
        return ok(done, "");
    }

    static JsonObject set(Req r, String field, String value, String missing) {
        if (me(r) == null) {
            return err("用户不存在");
        }
        if (value.isEmpty()) {
            return err(missing);
        }
        me(r).addProperty(field, value);
        return ok("修改成功", value);
    }

    static JsonObject avatar(Req r) {
        if (me(r) == null) {
            return err("用户不存在");
        }
        String url = saveImages(r.get("img_url"));
        if (url == null) {
            return err("头像上传失败");
        }
        me(r).addProperty("headphoto", url);
        return ok("头像修改成功", url);
    }

    static JsonObject verify(Req r) {
        String id = r.get("idcard");
        if (me(r) == null) {
            return err("用户不存在");
        }
        if (r.get("name").isEmpty()) {
            return err("请输入真实姓名");
        }
        if (!id.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return err("身份证号码格式不正确");
        }
        if (!smsOk(r.get("phone"), r.get("code"))) {
            return err("验证码错误");
        }
        CODES.remove(r.get("phone"));
        me(r).addProperty("idcard", id);
        me(r).addProperty("truename", r.get("name"));
        return ok("实名认证成功", id);
    }

    static boolean isCity(JsonObject c) {
        return !s(c, "parent").equals("0") && s(c, "id").endsWith("00");
    }

    static JsonObject cityId(Req r) {
        String name = r.get("CityName", "name").replace("市", "");
        for (JsonObject c : t("regions")) {
            if (isCity(c) && !name.isEmpty() && s(c, "name").replace("市", "").equals(name)) {
                return ok(s(c, "id"));
            }
        }
        return err("暂未开通该城市");
    }

    static void place(Req r) {
        if (me(r) != null && !r.get("lat").isEmpty()) {
            me(r).addProperty("lat", r.get("lat"));
            me(r).addProperty("lng", r.get("lng"));
        }
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    static JsonObject nearby(Req r) {
        place(r);
        final double lat = d(me(r), "lat"), lng = d(me(r), "lng");
        if (me(r) == null || s(me(r), "lat").isEmpty()) {
            return err("定位失败");
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : t("users")) {
            if (!s(u, "lat").isEmpty() && !s(u, "id").equals(r.uid()) && !s(u, "status").equals("0")) {
                double km = km(lat, lng, d(u, "lat"), d(u, "lng"));
                l.add(o("id", s(u, "id"), "headphoto", s(u, "headphoto"), "nickname", s(u, "nickname"),
                        "latitude", s(u, "lat"), "longitude", s(u, "lng"), "km", km,
                        "miles", String.format(java.util.Locale.US, "%.2f", km),
                        "follow", follows(r.uid(), s(u, "id")) ? 1 : 0));
            }
        }
        l = sorted(l, x -> -d(x, "km"));
        return page(r, l, 1);
    }

    /** Whom the user follows (mine) or who follows the user. */
    static JsonObject people(Req r, boolean mine) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : newest(where("follows", mine ? "from" : "to", r.uid()))) {
            String id = s(f, mine ? "to" : "from");
            if (user(id) != null) {
                l.add(o("id", id, "headphoto", head(id), "nickname", nick(id), "fans", where("follows", "to", id).size(),
                        "follow", where("follows", "from", id).size(), "status", relation(r.uid(), id) == 2 ? "2" : "1"));
            }
        }
        return page(r, l, 1);
    }

    static JsonObject follow(Req r) {
        String me = r.uid(), to = r.get("to_id");
        if (user(me) == null || user(to) == null) {
            return err("用户不存在");
        }
        if (r.get("type").equals("2")) {
            for (JsonObject f : new ArrayList<>(t("follows"))) {
                if (s(f, "from").equals(me) && s(f, "to").equals(to)) {
                    t("follows").remove(f);
                }
            }
            return ok("已取消关注", "0");
        }
        if (me.equals(to)) {
            return err("不能关注自己");
        }
        if (!follows(me, to)) {
            add("follows", o("from", me, "to", to));
            tell(to, "4", nick(me) + "关注了你", "from_id", me);
        }
        return ok("关注成功", String.valueOf(relation(me, to)));
    }

    static JsonObject space(Req r) {
        String id = r.uid();
        if (user(id) == null) {
            return err("用户不存在");
        }
        JsonObject p = o("is_attention", relation(r.get("look_id"), id), "gift_count", where("collections", "user_id", id).size(),
                "follow", where("follows", "from", id).size(), "fans", where("follows", "to", id).size(),
                "popular_vote", "", "score", "", "syn_score", "", "rank1", "", "rank2", "", "rank3", "");
        JsonObject e = find("entries", "user_id", id);
        if (e != null) {
            for (java.util.Map.Entry<String, JsonElement> x : Contests.standing(e).entrySet()) {
                p.add(x.getKey(), x.getValue());
            }
        }
        return ok(p);
    }

    static JsonObject spaceList(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : where("selfies", "user_id", r.uid())) {
            l.add(Feeds.selfie(v));
        }
        for (JsonObject a : where("articles", "user_id", r.uid())) {
            l.add(Community.article(a));
        }
        return page(r, sorted(l, x -> d(x, "stamp")), 1);
    }
}
