/*
 * Part of the backend stand-in (see BackendServer): red beans, their history, recharge orders and
 * the payment pages that sign them, withdrawals and bank cards.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.*;

class Wallet {

    static void init() {
        on("User/GetUserBeans", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : newest(where("ledger", "user_id", r.uid()))) {
                String a = s(x, "amount");
                l.add(o("is_status", s(x, "is_status"), "price", a, "money", a, "currency", a, "pass", s(x, "pass"),
                        "create_time", s(x, "time")));
            }
            return page(r, l, 1);
        });
        on("User/UserRecharge", Wallet::recharge);
        on("User/GetMinMoney", r -> ok(o("money", s(settings, "min_money"))));
        on("User/apply", Wallet::withdraw);
        on("User/is_apply", r -> {
            boolean waiting = false;
            for (JsonObject x : where("ledger", "user_id", r.uid())) {
                waiting |= s(x, "is_status").equals("1") && s(x, "pass").equals("2");
            }
            return ok(o("is_apply", waiting ? 1 : 0, "num", String.valueOf((long) d(user(r.uid()), "beans"))));
        });
        on("User/GetUserBack", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : where("cards", "user_id", r.uid())) {
                l.add(o("id", s(c, "id"), "bankcard", s(c, "bankcard"), "username", s(c, "username")));
            }
            return l.isEmpty() ? none("您还没有绑定银行卡") : ok(l);
        });
        on("User/AddUserBack", r -> {
            if (user(r.uid()) == null) {
                return err("用户不存在");
            }
            if (!r.get("bankcard").matches("\\d{12,19}")) {
                return err("银行卡号格式不正确");
            }
            if (r.get("username").isEmpty()) {
                return err("请输入持卡人姓名");
            }
            String id = nextId("cards", "id");
            add("cards", o("id", id, "user_id", r.uid(), "bankcard", r.get("bankcard"), "username", r.get("username")));
            return ok("添加成功", id);
        });
        on("User/DelUserBack", r -> {
            JsonObject c = find("cards", "id", r.get("id"));
            if (c == null) {
                return err("银行卡不存在");
            }
            t("cards").remove(c);
            return ok("解绑成功", "");
        });
        on("User/order", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : newest(where("orders", "user_id", r.uid()))) {
                if (s(x, "status").equals(r.get("type").equals("2") ? "2" : "1")) {
                    l.add(o("order_no", s(x, "order_no"), "oder_no", s(x, "order_no"), "name", s(x, "name"),
                            "price", s(x, "price"), "red_beans", s(x, "red_beans"), "create_time", s(x, "time")));
                }
            }
            return page(r, l, 1);
        });
        // The payment notice is accepted on trade_status alone in this stub; Alipay's notices
        // carry a sign that the receiving server checks before it takes the payment as made.
        on("alipay/notify_url.php", r -> r.get("trade_status").equals("TRADE_SUCCESS") && pay(r.get("out_trade_no"))
                ? ok("success", "") : err("fail"));
        on("alipay/signatures_url.php", r -> {
            JsonObject x = find("orders", "order_no", r.get("order"));
            if (x == null || s(x, "status").equals("1")) {
                return err(x == null ? "订单不存在" : "订单已支付");
            }
            String p = "partner=\"" + r.get("partner") + "\"&seller_id=\"" + r.get("partner") + "\"&out_trade_no=\""
                    + s(x, "order_no") + "\"&subject=\"" + s(x, "name") + "\"&body=\"" + s(x, "name") + "\"&total_fee=\""
                    + s(x, "price") + "\"&notify_url=\"" + r.get("service") + "\"&service=\"mobile.securitypay.pay\""
                    + "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
            // The sign here is an MD5 hex of the order string, though sign_type says RSA; Alipay
            // expects an RSA signature made with the merchant's private key.
            return ok(p + "&sign=\"" + md5(p) + "\"&sign_type=\"RSA\"");
        });
        on("Weipay/weixin_pay", r -> {
            JsonObject x = find("orders", "order_no", r.get("order"));
            if (x == null || s(x, "status").equals("1")) {
                return err(x == null ? "订单不存在" : "订单已支付");
            }
            String no = s(x, "order_no"), nonce = md5(no + System.nanoTime()).substring(0, 16), ts = String.valueOf(now());
            // In this stub the prepay id is built from the order number, where WeChat Pay issues
            // it from a unified order call.
            String prepay = "wx" + md5(no).substring(0, 20);
            // The sign is an MD5 of appid, nonce, prepay id and timestamp run together; WeChat
            // Pay's app sign is an MD5 over the sorted key=value parameters plus the merchant key.
            return ok(o("appid", s(settings, "wx_appid"), "partnerid", s(settings, "wx_partner"), "prepayid", prepay,
                    "noncestr", nonce, "timestamp", ts, "package", "Sign=WXPay",
                    "sign", md5(s(settings, "wx_appid") + nonce + prepay + ts).toUpperCase()));
        });
    }

    static String orderNo() {
        return "SE" + now() + (101 + t("orders").size());
    }

    static JsonObject recharge(Req r) {
        JsonObject u = user(r.uid());
        double money = dbl(r.get("money"));
        if (u == null) {
            return err("用户不存在");
        }
        if (money <= 0) {
            return err("请选择充值金额");
        }
        String beans = num(r.get("red_beans").isEmpty() ? money : dbl(r.get("red_beans")));
        String no = orderNo(), name = "充值" + beans + "红豆";
        add("orders", o("order_no", no, "user_id", r.uid(), "name", name, "price", num(money), "red_beans", beans,
                "status", "2", "kind", "recharge"));
        return ok("订单已生成", o("oder_no", no, "order_no", no, "price", num(money), "name", name, "red_beans", beans));
    }

    static JsonObject withdraw(Req r) {
        JsonObject u = user(r.uid());
        double amount = dbl(r.get("money", "beands")), min = d(settings, "min_money");
        if (u == null) {
            return err("用户不存在");
        }
        if (amount <= 0) {
            return err("请输入提现数量");
        }
        if (amount < min) {
            return err("提现不能少于" + num(min) + "红豆");
        }
        JsonObject card = find("cards", "id", r.get("cardid"));
        if (!r.get("cardid").isEmpty() && (card == null || !s(card, "user_id").equals(r.uid()))) {
            return err("请选择银行卡");
        }
        if (d(u, "beans") < amount) {
            return err("您的红豆余额不足");
        }
        inc(u, "beans", -amount);
        add("ledger", o("user_id", r.uid(), "is_status", "1", "amount", num(amount), "pass", "2", "card_id", r.get("cardid")));
        return ok("提现申请已提交，请等待审核", o("beans", num(d(u, "beans"))));
    }

    /** Marks an unpaid order paid; a recharge credits its red beans. */
    static boolean pay(String no) {
        JsonObject x = find("orders", "order_no", no);
        if (x == null || s(x, "status").equals("1")) {
            return false;
        }
        x.addProperty("status", "1");
        if (s(x, "kind").equals("recharge")) {
            inc(user(s(x, "user_id")), "beans", d(x, "red_beans"));
        }
        tell(s(x, "user_id"), s(x, "kind").equals("fee") ? "10" : "1", "订单" + no + "（" + s(x, "name") + "）支付成功");
        return true;
    }
}
