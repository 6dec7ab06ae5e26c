/* Stand-in for the backend's account part: cash and coin balances and records, coin price and exchange, recharge, withdraw, invites. */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.RedPackets.Packet;
import standin.StandInServer.Fail;
import standin.StandInServer.Rec;
import standin.StandInServer.Req;
import standin.StandInServer.User;

import static standin.StandInServer.m;
import static standin.StandInServer.money;
import static standin.StandInServer.page;

class Money {
    final StandInServer s;

    Money(StandInServer s) {
        this.s = s;
    }

    void addRoutes() {
        s.route("qutuitui/account/myAccount", r -> m("cash", r.user().cash, "coin", r.user().coin));
        s.route("qutuitui/account/listCash", r -> page(r, records(r.user(), false)));
        s.route("qutuitui/coin/list", r -> page(r, records(r.user(), true)));
        s.route("qutuitui/coin/myCoin", r -> {
            double price = price(0);
            List<Object> days = new ArrayList<>();
            SimpleDateFormat f = new SimpleDateFormat("MM-dd");
            for (int d = 6; d >= 0; d--) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -d);
                days.add(m("price", (float) price(d), "day", f.format(c.getTime())));
            }
            double coin = r.user == null ? 0 : r.user.coin;
            return m("price", String.format("%.8f", price), "priceList", days, "totalValue", money(coin * price),
                    "totalCount", String.valueOf(coin), "initPrice", String.valueOf(initPrice()), "pollingTime", 7000);
        });
        s.route("qutuitui/coin/exchange", r -> {
            User u = r.user();
            double coins = r.d("coinNum", 0);
            if (coins <= 0) {
                throw new Fail("14", "金币不能小于或等于0");
            }
            if (coins > u.coin) {
                throw new Fail("304", "红包币数量不足");
            }
            s.book(u, true, -coins, "兑换现金", null);
            s.book(u, false, StandInServer.round(coins * price(0), 2), "趣股兑换", null);
            throw new Fail("0", "兑换成功");
        });
        s.route("qutuitui/major/addMoney", r -> {
            double amount = r.d("amount", 0);
            if (amount <= 0) {
                throw new Fail("18", "金额小于0");
            }
            return s.order(r.user(), "1", "余额充值", amount);
        });
        s.route("qutuitui/account/withdraw", r -> {
            User u = r.user();
            double amount = r.d("amount", r.d("money", 0));
            String alipay = r.s("alipayNo", u.alipayNo);
            if (amount < 1) {
                throw new Fail("1180", "提现金额不得少于1元");
            }
            if (amount > 5000) {
                throw new Fail("303", "抱歉，单次提额上限为5000，请重新输入提现金额");
            }
            if (alipay.isEmpty()) {
                throw new Fail("25", "需要绑定支付宝账号才能进行提现操作!");
            }
            if (amount > u.cash) {
                throw new Fail("300", "余额不足");
            }
            u.alipayNo = alipay;
            u.realName = r.s("realName", u.realName);
            s.book(u, false, -amount, "提现", null);
            throw new Fail("0", "申请提现成功，24小时内请查看账户");
        });
        s.route("qutuitui/account/statReceive", r -> stat(r.user()));
        s.route("qutuitui/account/statSend", r -> stat(r.user()));
        s.route("qutuitui/account/listSend", r -> {
            List<Object> list = new ArrayList<>();
            RedPackets red = RedPackets.of(s);
            for (Packet p : red.packets) {
                if (p.paid && p.userId == r.user().id) {
                    list.add(0, red.item(p, null, null));
                }
            }
            return page(r, list);
        });
        s.route("qutuitui/account/listReceive", r -> page(r, RedPackets.of(s).received(r.user())));
        s.route("qutuitui/invite/myInvite", r -> m("inviteUrl", s.url() + "invite/" + r.user().id,
                "shareUrl", s.url() + "invite/" + r.user().id));
        s.route("invite/*", r -> new StandInServer.Raw("text/html;charset=utf-8",
                ("<html><body><h3>本平台</h3><p>邀请码 " + r.tail.replaceAll("\\D", "") + "</p></body></html>")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        s.route("qutuitui/invite/statInvite", r -> {
            User u = r.user();
            int users = 0, packets = 0;
            for (User o : invited(u)) {
                users++;
                for (Packet p : RedPackets.of(s).packets) {
                    packets += RedPackets.opened(p, o.id) != null ? 1 : 0;
                }
            }
            int[] userSteps = {5, 20, 50}, packetSteps = {50, 200, 500};
            int level = 0;
            while (level < 3 && users >= userSteps[level] && packets >= packetSteps[level]) {
                level++;
            }
            return m("levelCode", "K" + (level + 1), "levelName", "K" + (level + 1), "userCount", users,
                    "upgradeUserCount", level < 3 ? userSteps[level] : users, "userRedPacketCount", packets,
                    "upgradeUserRedPacketCount", level < 3 ? packetSteps[level] : packets);
        });
        s.route("qutuitui/invite/list", r -> {
            List<User> ranked = new ArrayList<>();
            for (User u : s.users) {
                if (!invited(u).isEmpty()) {
                    ranked.add(u);
                }
            }
            ranked.sort(Comparator.comparingInt((User u) -> -invited(u).size()).thenComparingInt(u -> u.id));
            List<Object> list = new ArrayList<>();
            for (User u : ranked) {
                int n = invited(u).size();
                list.add(m("rank", String.valueOf(list.size() + 1), "userName", u.name, "headPic", u.head,
                        "prize", money(n * 0.5), "number", String.valueOf(n)));
            }
            return page(r, list);
        });
        s.route("qutuitui/invite/listInvitedUser", r -> {
            List<Object> list = new ArrayList<>();
            for (User o : invited(r.user())) {
                list.add(0, m("userId", o.id, "headPic", o.head, "username", o.name, "createTime", o.created));
            }
            return page(r, list);
        });
    }

    List<User> invited(User u) {
        List<User> out = new ArrayList<>();
        for (User o : s.users) {
            if (o.inviter == u.id) {
                out.add(o);
            }
        }
        return out;
    }

    private List<Object> records(User u, boolean coin) {
        List<Object> list = new ArrayList<>();
        for (Rec rec : s.records) {
            if (rec.userId == u.id && rec.tradeType == (coin ? 2 : 1)) {
                list.add(m("id", rec.id, "title", rec.title, "amount", coin ? String.valueOf(rec.amount) : money(rec.amount),
                        "ieType", rec.ieType, "type", rec.tradeType, "tradeType", rec.tradeType, "price", rec.price,
                        "count", String.valueOf(rec.amount), "sendUsername", rec.sendUsername, "createTime", rec.time));
            }
        }
        return list;
    }

    private Object stat(User u) {
        RedPackets red = RedPackets.of(s);
        List<Packet> sent = new ArrayList<>();
        double got = 0;
        int gotCount = 0;
        for (Packet p : red.packets) {
            if (p.paid && p.userId == u.id) {
                sent.add(p);
            }
            RedPackets.Open o = RedPackets.opened(p, u.id);
            if (o != null) {
                got += o.amount;
                gotCount++;
            }
        }
        Map<String, Object> out = red.stat(sent);
        out.put("totalReceiveAmount", money(got));
        out.put("totalReceiveCount", gotCount);
        return out;
    }

    double initPrice() {
        return s.seed.getAsJsonObject("coin").get("initPrice").getAsDouble();
    }

    /** The coin price at the end of the day daysAgo: it rises with every red packet opened until then. */
    double price(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1 - daysAgo);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        int opens = 0;
        for (Packet p : RedPackets.of(s).packets) {
            for (RedPackets.Open o : p.opens) {
                opens += o.time < c.getTimeInMillis() ? 1 : 0;
            }
        }
        return StandInServer.round(initPrice() * (1 + opens * 0.001), 8);
    }
}
