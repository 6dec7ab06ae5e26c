/* Stand-in for the backend's red-packet part: packets sent, listed by distance, opened and split, rain, comments, notices. */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer.Fail;
import standin.StandInServer.Req;
import standin.StandInServer.User;

import static standin.StandInServer.m;
import static standin.StandInServer.money;
import static standin.StandInServer.page;

class RedPackets {

    static class Pos {
        double lat, lng;
        String street = "", district = "", city = "", province = "", country = "";
    }

    static class Packet {
        int id, userId, count, left, regionType, sendType, type, clicks;
        double total, remain, radius;
        String message, password;
        boolean encryption, showPosition, paid;
        Pos pos;
        List<Integer> pics = new ArrayList<>();
        List<Open> opens = new ArrayList<>();
        long time;
    }

    static class Open {
        int id, userId;
        Packet packet;
        double amount;
        long time;
    }

    static class Comment {
        int id, userId, relatedType, relatedId, type;
        String content;
        long time;
    }

    static class Notice {
        int id, userId;
        String text, pic;
        long time;
    }

    final StandInServer s;
    final List<Packet> packets = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final Set<String> rainsTaken = new HashSet<>();
    long[] scheduled;

    RedPackets(StandInServer s) {
        this.s = s;
    }

    static RedPackets of(StandInServer s) {
        return (RedPackets) s.parts.get("red");
    }

    void addRoutes() {
        s.parts.put("red", this);
        long now = System.currentTimeMillis();
        for (JsonElement e : s.seed.getAsJsonArray("notices")) {
            JsonObject o = e.getAsJsonObject();
            notice(0, o.get("notice").getAsString(), o.get("sisPic").getAsString(),
                    now - o.get("hoursAgo").getAsLong() * 3600000L);
        }
        for (JsonElement e : s.seed.getAsJsonArray("packets")) {
            seedPacket(e.getAsJsonObject(), now);
        }
        s.route("qutuitui/red/packet/save", this::save);
        s.route("qutuitui/red/packet/list", this::list);
        s.route("qutuitui/red/packet/open", this::open);
        s.route("qutuitui/red/packet/detail", r -> {
            Packet p = packet(r.s("id", r.s("redPacketId", "")));
            p.clicks++;
            return detail(p, r.user == null ? null : opened(p, r.user.id));
        });
        s.route("qutuitui/red/packet/statReceiveByRedPacketId", r -> stat(List.of(packet(r.s("redPacketId", "")))));
        s.route("qutuitui/red/packet/listReceiveByRedPacketId", r -> {
            List<Object> list = new ArrayList<>();
            for (Open o : packet(r.s("redPacketId", "")).opens) {
                User u = s.user(o.userId);
                list.add(0, m("id", o.id, "headPic", u.head, "username", u.name, "amount", money(o.amount), "createTime", o.time));
            }
            return page(r, list);
        });
        s.route("qutuitui/red/packet/redpacklist", r -> {
            String type = r.s("type", "");
            if (type.equals("2")) {
                return page(r, received(r.user()));
            }
            List<Packet> list = new ArrayList<>();
            for (Packet p : packets) {
                if (p.paid && (type.isEmpty() ? p.sendType == 2 : p.userId == r.user().id)) {
                    list.add(p);
                }
            }
            if (type.isEmpty()) {
                list.sort(Comparator.comparingDouble((Packet p) -> -p.total).thenComparingLong(p -> -p.time));
            } else {
                list.sort(Comparator.comparingLong(p -> -p.time));
            }
            List<Object> out = new ArrayList<>();
            for (Packet p : list) {
                out.add(item(p, r.user == null ? null : opened(p, r.user.id), null));
            }
            return page(r, out);
        });
        s.route("qutuitui/red/packet/notelist", r -> {
            List<Object> list = new ArrayList<>();
            for (Notice n : notices) {
                if (n.userId == 0 || r.user != null && n.userId == r.user.id) {
                    list.add(m("id", n.id, "creator", "本平台", "notice", n.text, "sisPic", n.pic,
                            "createTime", n.time, "updateTime", n.time));
                }
            }
            return page(r, list);
        });
        s.route("qutuitui/red/packet/submitRedPacketRain", this::submitRain);
        s.route("qutuitui/comment/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Comment c : comments) {
                if (c.relatedType == r.i("relatedType", 1) && c.relatedId == r.i("relatedId", 0) && c.type == r.i("type", 1)) {
                    list.add(comment(c, r.user));
                }
            }
            return page(r, list);
        });
        s.route("qutuitui/comment/add", this::addComment);
        s.route("qutuitui/comment/detail", r -> {
            Comment main = null;
            int id = r.i("id", r.i("commentId", r.i("relatedId", 0)));
            List<Object> subs = new ArrayList<>();
            for (Comment c : comments) {
                if (c.id == id) {
                    main = c;
                } else if (c.relatedType == 2 && c.relatedId == id && c.type == 1) {
                    subs.add(comment(c, r.user));
                }
            }
            if (main == null) {
                throw new Fail("204", "无数据");
            }
            Object sub;
            try {
                sub = page(r, subs);
            } catch (Fail f) {
                sub = m("total", 0, "list", subs);
            }
            return m("mainComment", comment(main, r.user), "subComment", sub, "pageNum", r.i("pageNum", 1));
        });
        s.route("qutuitui/advert/shareInfo", r -> {
            for (Packet p : packets) {
                for (Open o : p.opens) {
                    if (String.valueOf(o.id).equals(r.s("recordId"))) {
                        return m("title", s.user(p.userId).name + "的红包", "content", p.message,
                                "imgUrl", p.pics.isEmpty() ? null : s.fileUrl(p.pics.get(0)), "shareUrl", s.url() + "share/packet/" + p.id);
                    }
                }
            }
            return null;
        });
    }

    void notice(int userId, String text, String pic, long time) {
        Notice n = new Notice();
        n.id = ++s.nextId;
        n.userId = userId;
        n.text = text;
        n.pic = pic;
        n.time = time;
        notices.add(0, n);
        notices.sort(Comparator.comparingLong(x -> -x.time));
    }

    static Pos pos(JsonObject o) {
        Pos p = new Pos();
        p.lat = num(o, "latitude");
        p.lng = num(o, "longitude");
        p.street = str(o, "street");
        p.district = str(o, "district");
        p.city = str(o, "city");
        p.province = str(o, "province");
        p.country = str(o, "country");
        return p;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(Pos a, Pos b) {
        double r = Math.PI / 180, dLat = (b.lat - a.lat) * r, dLng = (b.lng - a.lng) * r;
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a.lat * r) * Math.cos(b.lat * r) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** regionType 0: within radius; 1: same district; 2: same city; 3: same province; else everywhere. */
    static boolean inReach(Packet p, Pos at) {
        switch (p.regionType) {
            case 0:
                return distance(p.pos, at) <= p.radius;
            case 1:
                return p.pos.district.equals(at.district) && p.pos.city.equals(at.city);
            case 2:
                return p.pos.city.equals(at.city);
            case 3:
                return p.pos.province.equals(at.province);
            default:
                return true;
        }
    }

    static String scopeText(Packet p) {
        switch (p.regionType) {
            case 0:
                return (int) p.radius + "米内";
            case 1:
                return p.pos.city + p.pos.district;
            case 2:
                return p.pos.city;
            case 3:
                return p.pos.province;
            default:
                return "全国";
        }
    }

    private Object save(Req r) {
        User u = r.user();
        Packet p = new Packet();
        p.count = r.i("count", 0);
        p.total = StandInServer.round(r.d("totalAmount", 0), 2);
        if (p.count < 1 || p.total < 0.01 || p.count > Math.round(p.total * 100)) {
            throw new Fail("100", "参数错误");
        }
        p.id = ++s.nextId;
        p.userId = u.id;
        p.left = p.count;
        p.remain = p.total;
        p.message = r.s("message", "");
        p.encryption = Boolean.parseBoolean(r.s("encryption", "false"));
        p.password = r.s("password", "");
        p.regionType = r.i("regionType", 0);
        p.radius = r.d("radius", u.radius);
        p.sendType = r.i("sendType", 2);
        p.type = r.i("type", 1);
        p.showPosition = Boolean.parseBoolean(r.s("showPosition", "false"));
        p.pos = pos(r.obj("position"));
        p.time = System.currentTimeMillis();
        JsonElement pics = r.param.get("pictureIdList");
        if (pics != null && pics.isJsonArray()) {
            for (JsonElement e : pics.getAsJsonArray()) {
                p.pics.add(e.getAsInt());
            }
        }
        String pay = r.s("payStatus", "0");
        if (pay.equals("0")) {
            if (u.cash < p.total) {
                throw new Fail("300", "余额不足");
            }
            s.book(u, false, -p.total, "发红包", null);
            p.paid = true;
            packets.add(p);
            throw new Fail("0", "发送成功");
        }
        packets.add(p);
        return s.order(u, pay, "红包" + p.id, p.total);
    }

    /** A paid packet of the seed, sent by a seeded user within its radius. */
    private void seedPacket(JsonObject o, long now) {
        Packet p = new Packet();
        p.id = ++s.nextId;
        p.userId = s.seedUser(o.get("sender").getAsString()).id;
        p.count = p.left = o.get("count").getAsInt();
        p.total = p.remain = o.get("total").getAsDouble();
        p.message = o.get("message").getAsString();
        p.password = "";
        p.radius = o.get("radius").getAsDouble();
        p.sendType = 2;
        p.type = 1;
        p.paid = true;
        p.pos = pos(o);
        p.pos.lat = o.get("lat").getAsDouble();
        p.pos.lng = o.get("lng").getAsDouble();
        p.time = now;
        packets.add(p);
    }

    private Object list(Req r) {
        Pos at = pos(r.param);
        List<Packet> in = new ArrayList<>(), out = new ArrayList<>();
        for (Packet p : packets) {
            if (p.paid && p.left > 0 && (r.user == null || opened(p, r.user.id) == null)) {
                (inReach(p, at) ? in : out).add(p);
            }
        }
        Comparator<Packet> near = Comparator.comparingDouble(p -> distance(p.pos, at));
        in.sort(near);
        out.sort(near);
        List<Object> inList = new ArrayList<>(), outList = new ArrayList<>();
        for (Packet p : in) {
            inList.add(item(p, null, at));
        }
        for (Packet p : out.subList(0, Math.min(10, out.size()))) {
            outList.add(item(p, null, at));
        }
        List<String> news = new ArrayList<>();
        List<Open> opens = new ArrayList<>();
        for (Packet p : packets) {
            opens.addAll(p.opens);
        }
        opens.sort(Comparator.comparingLong(o -> -o.time));
        for (Open o : opens.subList(0, Math.min(5, opens.size()))) {
            news.add(s.user(o.userId).name + "领取了" + money(o.amount) + "元红包");
        }
        return m("radius", r.user == null ? 1000 : r.user.radius, "pollingTime", 30000, "passwordValidTime", 60000,
                "redPakcetList", inList, "outerRedPacketList", outList, "rain", rain(), "noticeList", news);
    }

    private Object open(Req r) {
        User u = r.user();
        Packet p = packet(r.s("id", ""));
        if (!p.paid) {
            throw new Fail("202", "红包没啦，休息会儿再来");
        }
        if (opened(p, u.id) != null) {
            throw new Fail("206", "您已打开过该红包");
        }
        if (p.left == 0) {
            throw new Fail("203", "手太慢，被人抢光啦");
        }
        if (p.encryption && !p.password.equals(r.s("password", ""))) {
            throw new Fail("613", "密码错误");
        }
        double amount = p.remain;
        if (p.left > 1) {
            long cents = Math.round(p.remain * 100), max = Math.max(1, 2 * cents / p.left);
            amount = Math.min(cents - (p.left - 1), 1 + (long) (s.random.nextDouble() * max)) / 100.0;
        }
        Open o = new Open();
        o.id = ++s.nextId;
        o.userId = u.id;
        o.packet = p;
        o.amount = amount;
        o.time = System.currentTimeMillis();
        p.opens.add(o);
        p.left--;
        p.remain = StandInServer.round(p.remain - amount, 2);
        s.book(u, p.type == 2, amount, "领取红包", s.user(p.userId).name);
        if (p.left == 0) {
            notice(p.userId, "您的红包已被领完，共" + p.count + "个，" + money(p.total) + "元", "", o.time);
        }
        return detail(p, o);
    }

    Packet packet(String id) {
        for (Packet p : packets) {
            if (String.valueOf(p.id).equals(id)) {
                return p;
            }
        }
        throw new Fail("204", "无数据");
    }

    static Open opened(Packet p, int userId) {
        for (Open o : p.opens) {
            if (o.userId == userId) {
                return o;
            }
        }
        return null;
    }

    List<Object> received(User u) {
        List<Open> mine = new ArrayList<>();
        for (Packet p : packets) {
            Open o = opened(p, u.id);
            if (o != null) {
                mine.add(o);
            }
        }
        mine.sort(Comparator.comparingLong(o -> -o.time));
        List<Object> out = new ArrayList<>();
        for (Open o : mine) {
            out.add(item(o.packet, o, null));
        }
        return out;
    }

    /** One packet as the list beans read it (RedPacketData, RedPackDetailInfo, BigRedPackDetailInfo). */
    Map<String, Object> item(Packet p, Open o, Pos at) {
        User u = s.user(p.userId);
        String pic = p.pics.isEmpty() ? null : s.fileUrl(p.pics.get(0));
        return m("id", String.valueOf(p.id), "redPacketId", String.valueOf(p.id), "recordId", o == null ? null : String.valueOf(o.id),
                "userId", u.id, "username", u.name, "userName", u.name, "headPic", u.head, "message", p.message,
                "picUrl", pic, "redPacketPic", pic, "pictureList", pics(p), "latitude", p.pos.lat, "longitude", p.pos.lng,
                "distance", at == null ? 0 : Math.round(distance(p.pos, at)), "encryption", p.encryption,
                "sendType", p.sendType, "type", p.type, "regionType", p.regionType, "radius", p.radius,
                "totalAmount", money(p.total), "amount", money(o == null ? p.total : o.amount), "count", p.count,
                "leftCount", p.left, "clickCount", p.clicks, "textCommentCount", count(1, p.id, 1),
                "thunbUpCount", count(1, p.id, 2), "createTime", p.time);
    }

    List<String> pics(Packet p) {
        List<String> out = new ArrayList<>();
        for (int id : p.pics) {
            out.add(s.fileUrl(id));
        }
        return out;
    }

    Map<String, Object> detail(Packet p, Open o) {
        User sender = s.user(p.userId);
        List<String> heads = new ArrayList<>();
        for (int i = p.opens.size() - 1; i >= 0 && heads.size() < 5; i--) {
            heads.add(s.user(p.opens.get(i).userId).head);
        }
        Comment praise = o == null ? null : find(1, p.id, 2, o.userId);
        return m("id", String.valueOf(p.id), "redPacketId", String.valueOf(p.id), "recordId", o == null ? null : String.valueOf(o.id),
                "sendType", p.sendType, "advertType", p.pics.isEmpty() ? 2 : 3, "type", p.type, "flag", 0, "coinCount", "0",
                "amount", money(o == null ? 0 : o.amount), "totalGrabCount", p.opens.size(), "totalClickCount", p.clicks,
                "sendUserName", sender.name, "sendUserHeadPic", sender.head, "userHeadPicList", heads,
                "scopeText", scopeText(p), "pictureList", pics(p), "message", p.message, "createTime", p.time,
                "position", p.showPosition ? m("city", p.pos.city, "district", p.pos.district, "province", p.pos.province,
                        "street", p.pos.street, "latitude", p.pos.lat, "longitude", p.pos.lng) : null,
                "thunbUpId", praise == null ? null : String.valueOf(praise.id), "thunbUpCount", count(1, p.id, 2),
                "textCommentCount", count(1, p.id, 1));
    }

    Map<String, Object> stat(List<Packet> list) {
        double got = 0, sent = 0;
        int gotCount = 0, sentCount = 0;
        for (Packet p : list) {
            sent += p.total;
            sentCount += p.count;
            for (Open o : p.opens) {
                got += o.amount;
                gotCount++;
            }
        }
        return m("feeMessage", "", "totalReceiveAmount", money(got), "totalSendAmount", money(sent),
                "totalReceiveCount", gotCount, "totalSendCount", sentCount);
    }

    /** The current or next rain of the seed's daily times (duration in ms). */
    Map<String, Object> rain() {
        return rain(System.currentTimeMillis());
    }

    /** The first rain (scheduled, else of the seed's daily times) that ends after the time given. */
    Map<String, Object> rain(long now) {
        Map<String, Object> next = null;
        if (scheduled != null && scheduled[1] + scheduled[2] > now) {
            return m("id", (int) scheduled[0], "startTime", scheduled[1], "duration", scheduled[2], "count", (int) scheduled[3], "serverTime", now);
        }
        for (int day = 0; day < 2 && next == null; day++) {
            int i = 0;
            for (JsonElement e : s.seed.getAsJsonArray("rains")) {
                JsonObject o = e.getAsJsonObject();
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, day);
                c.set(Calendar.HOUR_OF_DAY, o.get("hour").getAsInt());
                c.set(Calendar.MINUTE, o.get("minute").getAsInt());
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                long duration = o.get("duration").getAsLong();
                int id = (c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DATE)) * 10 + i++;
                if (c.getTimeInMillis() + duration > now && next == null) {
                    next = m("id", id, "startTime", c.getTimeInMillis(), "duration", duration,
                            "count", o.get("count").getAsInt(), "serverTime", now);
                }
            }
        }
        return next;
    }

    private Object submitRain(Req r) {
        User u = r.user();
        long now = System.currentTimeMillis();
        // The app sends its catch when its rain ends: a catch is taken up to a minute after that.
        Map<String, Object> rain = rain(now - 60000);
        String id = r.s("id", "");
        if (rain == null || !String.valueOf(rain.get("id")).equals(id) || now < (long) rain.get("startTime")) {
            throw new Fail("305", "非法操作");
        }
        if (!rainsTaken.add(u.id + ":" + id)) {
            throw new Fail("306", "重复提交");
        }
        int count = Math.max(0, Math.min(r.i("count", 0), (int) rain.get("count")));
        double amount = count / 100.0;
        if (count > 0) {
            s.book(u, false, amount, "红包雨", null);
            s.book(u, true, count, "红包雨", null);
        }
        return m("coin", count, "amount", amount);
    }

    private Object addComment(Req r) {
        User u = r.user();
        int type = r.i("type", 1), relatedType = r.i("relatedType", 1), relatedId = r.i("relatedId", 0);
        if (relatedType == 1) {
            packet(String.valueOf(relatedId));
        }
        Comment c = type == 2 ? find(relatedType, relatedId, 2, u.id) : null;
        if (c == null) {
            c = new Comment();
            c.id = ++s.nextId;
            c.userId = u.id;
            c.type = type;
            c.relatedType = relatedType;
            c.relatedId = relatedId;
            c.content = r.s("content", "");
            c.time = System.currentTimeMillis();
            if (type == 1 && c.content.trim().isEmpty()) {
                throw new Fail("101", "参数为空");
            }
            comments.add(0, c);
        }
        return m("thunbUpId", String.valueOf(c.id));
    }

    Comment find(int relatedType, int relatedId, int type, int userId) {
        for (Comment c : comments) {
            if (c.relatedType == relatedType && c.relatedId == relatedId && c.type == type && c.userId == userId) {
                return c;
            }
        }
        return null;
    }

    int count(int relatedType, int relatedId, int type) {
        int n = 0;
        for (Comment c : comments) {
            if (c.relatedType == relatedType && c.relatedId == relatedId && c.type == type) {
                n++;
            }
        }
        return n;
    }

    Map<String, Object> comment(Comment c, User me) {
        User u = s.user(c.userId);
        Comment praise = me == null ? null : find(2, c.id, 2, me.id);
        return m("id", String.valueOf(c.id), "userId", u.id, "headPic", u.head, "username", u.name, "content", c.content,
                "createTime", c.time, "thunbupCount", count(2, c.id, 2), "thunbUpId", praise == null ? null : String.valueOf(praise.id),
                "subCount", count(2, c.id, 1));
    }
}
