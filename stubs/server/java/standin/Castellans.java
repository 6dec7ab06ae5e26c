/* Stand-in for the backend's city-lord part: places from the seed, purchases, locks, trades, rankings, city notices, match bets. */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Fail;
import standin.StandInServer.Req;
import standin.StandInServer.User;

import static standin.StandInServer.m;
import static standin.StandInServer.money;
import static standin.StandInServer.page;

class Castellans {

    /** A province (level 1), city (2) or district (3) and its lord. */
    static class Place {
        long id;
        String name;
        int level, ownerId, lock;
        Place parent;
        double paid, price;
        long since;
    }

    static class Trade {
        int id, level, fromId, toId;
        Place place;
        double fromMoney, toMoney;
        long time;
    }

    static class CityNotice {
        int id, userId;
        long placeId;
        String text;
        List<String> pics = new ArrayList<>();
        long created, updated;
    }

    static class Bet {
        int id, userId, matchId, oddsType, count;
        double odds;
        boolean paidOut;
        long time;
    }

    final StandInServer s;
    final Map<Long, Place> places = new LinkedHashMap<>();
    final List<Trade> trades = new ArrayList<>();
    final Map<Long, CityNotice> notices = new HashMap<>();
    final Map<Integer, JsonObject> settings = new HashMap<>();
    final List<Bet> bets = new ArrayList<>();

    Castellans(StandInServer s) {
        this.s = s;
    }

    void addRoutes() {
        for (JsonElement pe : s.seed.getAsJsonArray("provinces")) {
            Place p = place(pe.getAsJsonObject(), null, 1);
            for (JsonElement ce : pe.getAsJsonObject().getAsJsonArray("cities")) {
                Place c = place(ce.getAsJsonObject(), p, 2);
                for (JsonElement de : ce.getAsJsonObject().getAsJsonArray("districts")) {
                    place(de.getAsJsonObject(), c, 3);
                }
            }
        }
        s.route("qutuitui/major/getByCityNo", r -> detail(place(r.s("cityId"))));
        s.route("qutuitui/maincity/getByAreaNo", r -> {
            Place p = place(r.s("areaId"));
            Map<String, Object> out = detail(p);
            CityNotice n = notices.containsKey(p.id) || p.level < 3 ? notices.get(p.id) : notices.get(p.parent.id);
            notice(n).forEach(out::putIfAbsent);
            out.put("cityId", n != null ? n.placeId : p.level == 3 ? p.parent.id : p.id);
            return out;
        });
        s.route("qutuitui/major/getByProvinceNo", r -> {
            Place p = place(r.s("provinceId"));
            Map<Integer, Integer> owned = new HashMap<>();
            double sum = 0;
            int best = 0;
            for (Place c : places.values()) {
                if (c.parent == p) {
                    sum += c.price;
                    if (c.ownerId != 0) {
                        owned.merge(c.ownerId, 1, Integer::sum);
                        best = best == 0 || owned.get(c.ownerId) > owned.get(best) ? c.ownerId : best;
                    }
                }
            }
            User u = s.user(best);
            return m("id", p.id, "userId", best, "username", u == null ? "虚位以待" : u.name, "headPic", u == null ? "" : u.head,
                    "provinceId", p.id, "provinceName", p.name, "money", money(sum));
        });
        s.route("qutuitui/major/addMainCity", r -> buy(r, r.s("cityId", r.s("areaId"))));
        s.route("qutuitui/maincity/addMainCity", r -> buy(r, r.s("areaId", r.s("cityId"))));
        s.route("qutuitui/major/mine", r -> {
            User u = s.user(r.i("userId", r.user().id));
            int own = 0, sold = 0;
            double profit = 0, paid = 0;
            for (Place p : places.values()) {
                if (p.ownerId == u.id) {
                    own++;
                    paid += p.paid;
                }
            }
            for (Trade t : trades) {
                if (t.fromId == u.id) {
                    sold++;
                    profit += t.toMoney - t.fromMoney;
                }
            }
            return m("ownCity", String.valueOf(own), "sellCity", String.valueOf(sold), "grantMoney", 0,
                    "auctionMoney", StandInServer.round(profit, 2), "paidMoney", StandInServer.round(paid, 2), "cash", u.cash, "coin", u.coin);
        });
        s.route("qutuitui/major/lockCity", r -> {
            Place p = place(r.s("cityId"));
            if (p.ownerId != r.user().id) {
                throw new Fail("1300", "您好,您并非该城城主,无法进行锁城!");
            }
            p.lock = r.i("islock", 0) == 1 ? 1 : 0;
            return detail(p);
        });
        s.route("qutuitui/major/queryMainCityList", r -> trades(r, 2, r.s("cityId", "")));
        s.route("qutuitui/maincity/queryMainCityList", r -> trades(r, 3, r.s("areaId", "")));
        s.route("qutuitui/major/mainCitySellorOwn", r -> sellOrOwn(r, 2));
        s.route("qutuitui/maincity/mainCitySellorOwn", r -> sellOrOwn(r, 3));
        s.route("qutuitui/major/mainCityranking", r -> ranking(r, 2));
        s.route("qutuitui/maincity/mainArearanking", r -> ranking(r, 3));
        s.route("qutuitui/user/notice/queryCityByUserId", r -> {
            CityNotice n = notices.get(place(r.s("cityId")).id);
            if (n == null || n.userId != r.user().id) {
                throw new Fail("204", "无数据");
            }
            return notice(n);
        });
        s.route("qutuitui/user/notice/saveCityNotice", this::saveNotice);
        s.route("qutuitui/user/notice/queryByUserId", r -> {
            JsonObject o = settings.get(r.user().id);
            if (o == null) {
                throw new Fail("204", "无数据");
            }
            return o;
        });
        s.route("qutuitui/user/notice/saveNotice", r -> {
            settings.put(r.user().id, r.param.size() > 0 ? r.param : StandInServer.GSON.toJsonTree(r.params).getAsJsonObject());
            return null;
        });
        s.route("qutuitui/match/querybyDateTime", r -> {
            List<Object> list = new ArrayList<>();
            String day = r.s("dateTime", r.s("date_time", ""));
            for (JsonElement e : s.seed.getAsJsonArray("matches")) {
                Map<String, Object> mt = match(e.getAsJsonObject());
                if (day.isEmpty() || String.valueOf(mt.get("date_time")).startsWith(day)) {
                    list.add(mt);
                }
            }
            return page(r, list);
        });
        s.route("qutuitui/match/buy", this::bet);
        s.route("qutuitui/match/queryMatchDetail", r -> {
            List<Object> list = new ArrayList<>();
            for (Bet b : bets) {
                if (b.userId == r.user().id) {
                    list.add(0, betJson(b));
                }
            }
            return page(r, list);
        });
    }

    private Place place(JsonObject o, Place parent, int level) {
        Place p = new Place();
        p.id = o.get("id").getAsLong();
        p.name = o.get("name").getAsString();
        p.price = o.get("price").getAsDouble();
        p.level = level;
        p.parent = parent;
        places.put(p.id, p);
        if (o.has("lord")) {
            Trade t = new Trade();
            t.place = p;
            t.level = level;
            t.toId = p.ownerId = s.seedUser(o.get("lord").getAsString()).id;
            t.toMoney = p.paid = p.price;
            p.price = StandInServer.round(p.price * 1.1, 2);
            t.time = p.since = System.currentTimeMillis() - 3600000L * (24 + places.size());
            t.id = ++s.nextId;
            trades.add(t);
        }
        if (o.has("notice")) {
            CityNotice n = new CityNotice();
            n.id = ++s.nextId;
            n.userId = p.ownerId;
            n.placeId = p.id;
            n.text = o.get("notice").getAsString();
            for (int i = 0; o.has("pics") && i < o.get("pics").getAsInt(); i++) {
                n.pics.add(s.url() + "img/notice" + p.id + "-" + i + ".png");
            }
            n.created = n.updated = p.since;
            notices.put(p.id, n);
        }
        return p;
    }

    Place place(String id) {
        try {
            Place p = places.get(Long.parseLong(id));
            if (p != null) {
                return p;
            }
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        throw new Fail("1150", "城市不能为空");
    }

    private Map<String, Object> detail(Place p) {
        User u = s.user(p.ownerId);
        Place city = p.level == 3 ? p.parent : p;
        return m("id", p.id, "userId", p.ownerId, "userName", u == null ? "虚位以待" : u.name, "headPic", u == null ? "" : u.head,
                "money", money(p.price), "cityId", city.id, "cityName", city.name, "areaId", p.id,
                "areaName", p.name, "provinceName", (p.level == 1 ? p : city.parent).name, "islock", p.lock);
    }

    private Map<String, Object> notice(CityNotice n) {
        List<Object> pics = new ArrayList<>();
        if (n != null) {
            for (String url : n.pics) {
                pics.add(m("url", url));
            }
        }
        Map<String, Object> out = m("notice", n == null ? null : n.text, "picList", n == null ? null : pics, "delFlag", false);
        if (n != null) {
            out.putAll(m("id", n.id, "userId", n.userId, "cityId", n.placeId, "areaId", n.placeId,
                    "createTime", n.created, "updateTime", n.updated));
        }
        return out;
    }

    private Object buy(Req r, String id) {
        User u = r.user();
        Place p = place(id);
        if (p.ownerId == u.id) {
            throw new Fail("1140", "您已是该城的城主了");
        }
        if (p.lock == 1) {
            throw new Fail("1500", "该城已被锁定,无法购买!");
        }
        if (r.d("money", p.price) + 0.001 < p.price) {
            throw new Fail("950", "太慢了，该城已被别人下手啦，请返回重新购买");
        }
        String pay = r.s("buyStatus", "");
        if (pay.isEmpty()) {
            throw new Fail("1130", "购买方式不能为空");
        }
        if (!pay.equals("0")) {
            return s.order(u, pay, "城主" + p.name, p.price);
        }
        if (u.cash < p.price) {
            throw new Fail("300", "余额不足");
        }
        Trade t = new Trade();
        t.id = ++s.nextId;
        t.level = p.level;
        t.place = p;
        t.fromId = p.ownerId;
        t.toId = u.id;
        t.fromMoney = p.paid;
        t.toMoney = p.price;
        t.time = System.currentTimeMillis();
        trades.add(0, t);
        s.book(u, false, -p.price, "购买城主：" + p.name, null);
        User prev = s.user(p.ownerId);
        if (prev != null) {
            s.book(prev, false, p.price, "城主转让：" + p.name, u.name);
        }
        p.ownerId = u.id;
        p.paid = p.price;
        p.price = StandInServer.round(p.price * 1.1, 2);
        p.since = t.time;
        throw new Fail("0", "购买成功");
    }

    private Object trades(Req r, int level, String placeId) {
        List<Object> list = new ArrayList<>();
        for (Trade t : trades) {
            if (t.level == level && (placeId.isEmpty() || placeId.equals(String.valueOf(t.place.id)))) {
                User from = s.user(t.fromId), to = s.user(t.toId);
                Place city = level == 3 ? t.place.parent : t.place;
                list.add(m("id", t.id, "areaId", t.place.id, "areaName", t.place.name, "cityId", city.id, "cityName", city.name,
                        "commiss", from == null ? 0 : StandInServer.round(t.toMoney - t.fromMoney, 2), "createTime", t.time,
                        "fromHeadPic", from == null ? null : from.head, "fromUserName", from == null ? null : from.name,
                        "fromMoney", t.fromMoney, "toHeadPic", to.head, "toUserName", to.name, "toMoney", t.toMoney));
            }
        }
        return page(r, list);
    }

    private Object sellOrOwn(Req r, int level) {
        List<Object> list = new ArrayList<>();
        int to = r.i("toUserId", 0), from = r.i("fromUserId", 0);
        if (to != 0) {
            for (Place p : places.values()) {
                if (p.level == level && p.ownerId == to) {
                    list.add(own(p, p.paid, p.since));
                }
            }
        } else {
            for (Trade t : trades) {
                if (t.level == level && t.fromId != 0 && t.fromId == from) {
                    list.add(own(t.place, t.toMoney, t.time));
                }
            }
        }
        return page(r, list);
    }

    private Map<String, Object> own(Place p, double money, long time) {
        Place city = p.level == 3 ? p.parent : p;
        return m("money", money(money), "cityId", String.valueOf(city.id), "cityName", city.name,
                "areaId", String.valueOf(p.id), "areaName", p.name, "createTime", time);
    }

    private Object ranking(Req r, int level) {
        List<Place> owned = new ArrayList<>();
        for (Place p : places.values()) {
            if (p.level == level && p.ownerId != 0) {
                owned.add(p);
            }
        }
        owned.sort(Comparator.comparingDouble((Place p) -> -p.paid).thenComparingLong(p -> p.since));
        List<Object> list = new ArrayList<>();
        for (Place p : owned) {
            User u = s.user(p.ownerId);
            Map<String, Object> row = m("rank", String.valueOf(list.size() + 1), "userName", u.name, "headPic", u.head,
                    "money", money(p.paid));
            row.putAll(level == 2 ? m("cityId", String.valueOf(p.id), "city", p.name)
                    : m("areaId", String.valueOf(p.id), "area", p.parent.name + p.name));
            list.add(row);
        }
        return page(r, list);
    }

    private Object saveNotice(Req r) {
        User u = r.user();
        Place p = place(r.s("cityId"));
        boolean lord = p.ownerId == u.id;
        for (Place c : places.values()) {
            lord |= c.parent == p && c.ownerId == u.id;
        }
        if (!lord) {
            throw new Fail("1160", "您不是该城城主,无法更改公告板内容");
        }
        String text = r.s("notice", "").trim();
        if (text.isEmpty()) {
            throw new Fail("101", "参数为空");
        }
        CityNotice n = notices.get(p.id);
        if (n == null) {
            n = new CityNotice();
            n.id = ++s.nextId;
            n.placeId = p.id;
            n.created = System.currentTimeMillis();
            notices.put(p.id, n);
        }
        n.userId = u.id;
        n.text = text;
        n.updated = System.currentTimeMillis();
        n.pics.clear();
        JsonElement pics = r.param.get("pictureIdList");
        if (pics != null && pics.isJsonArray()) {
            for (JsonElement e : pics.getAsJsonArray()) {
                n.pics.add(s.fileUrl(e.getAsInt()));
            }
        }
        throw new Fail("0", "公告已保存");
    }

    /** A seed match with its times taken from now; status 1 open, 2 closed, 3 result out. */
    private Map<String, Object> match(JsonObject o) {
        long now = System.currentTimeMillis(), day = 86400000L;
        long start = (now / 3600000L + 1) * 3600000L + o.get("daysFromNow").getAsLong() * day;
        boolean over = start + 2 * 3600000L < now;
        List<Object> odds = new ArrayList<>();
        int type = 1;
        for (JsonElement e : o.getAsJsonArray("odds")) {
            odds.add(m("id", o.get("id").getAsInt() * 10 + type, "match_id", o.get("id").getAsInt(), "odds", e.getAsDouble(),
                    "odds_type", type, "odds_name", type == 1 ? "主胜" : type == 2 ? "平平" : "主负"));
            type++;
        }
        return m("id", o.get("id").getAsLong(), "date_time", new SimpleDateFormat("yyyy-MM-dd").format(start),
                "ract_time", new SimpleDateFormat("HH:mm").format(start), "dead_time", start,
                "main_victory", o.get("main").getAsString(), "victory_icon", s.url() + "img/team" + o.get("main").getAsString().hashCode() + ".png",
                "main_negative", o.get("guest").getAsString(), "negative_icon", s.url() + "img/team" + o.get("guest").getAsString().hashCode() + ".png",
                "status", over ? 3 : start < now ? 2 : 1, "main_score", over ? o.get("mainScore").getAsInt() : null,
                "negative_score", over ? o.get("guestScore").getAsInt() : null, "create_time", start - 7 * day, "matchOdds", odds);
    }

    private Map<String, Object> match(int id) {
        for (JsonElement e : s.seed.getAsJsonArray("matches")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return match(e.getAsJsonObject());
            }
        }
        throw new Fail("100", "参数错误");
    }

    private Object bet(Req r) {
        User u = r.user();
        Map<String, Object> mt = match(r.i("matchId", r.i("id", 0)));
        if ((int) mt.get("status") != 1) {
            throw new Fail("1110", "比赛已截止投票");
        }
        Bet b = new Bet();
        b.oddsType = r.i("oddsType", r.i("odds_type", 1));
        b.count = r.i("count", r.i("redCount", r.i("red_count", 0)));
        if (b.count <= 0 || b.oddsType < 1 || b.oddsType > 3) {
            throw new Fail("100", "参数错误");
        }
        if (u.coin < b.count) {
            throw new Fail("7", "当前金币余额不够支付");
        }
        b.id = ++s.nextId;
        b.userId = u.id;
        b.matchId = ((Long) mt.get("id")).intValue();
        b.odds = (double) ((Map<?, ?>) ((List<?>) mt.get("matchOdds")).get(b.oddsType - 1)).get("odds");
        b.time = System.currentTimeMillis();
        bets.add(b);
        s.book(u, true, -b.count, "竞猜下注", null);
        throw new Fail("0", "购买成功");
    }

    /** A bet row; a won bet is paid out in coins the first time its result is seen. */
    private Map<String, Object> betJson(Bet b) {
        Map<String, Object> mt = match(b.matchId);
        int status = 1;
        if ((int) mt.get("status") == 3) {
            int diff = (int) mt.get("main_score") - (int) mt.get("negative_score");
            int result = diff > 0 ? 1 : diff == 0 ? 2 : 3;
            status = result == b.oddsType ? 3 : 2;
        }
        double prize = StandInServer.round(b.count * b.odds, 2);
        if (status == 3 && !b.paidOut) {
            b.paidOut = true;
            s.book(s.user(b.userId), true, prize, "竞猜中奖", null);
        }
        return m("budprize", prize, "create_time", b.time, "red_count", b.count, "status", status,
                "title", mt.get("main_victory") + " VS " + mt.get("main_negative") + " " + ((Map<?, ?>) ((List<?>) mt.get("matchOdds")).get(b.oddsType - 1)).get("odds_name"));
    }
}
