/* Stand-in for the backend's content part: articles with their pages and reading reward, goods, share pages, seeded inviters. */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.StandInServer.Fail;
import standin.StandInServer.Raw;
import standin.StandInServer.Req;

import static standin.StandInServer.m;

class Content {
    final StandInServer s;
    final Set<String> rewarded = new HashSet<>();

    Content(StandInServer s) {
        this.s = s;
    }

    void addRoutes() {
        for (JsonElement e : s.seed.getAsJsonArray("inviters")) {
            StandInServer.User u = s.seedUser(e.getAsJsonObject().get("name").getAsString());
            for (int i = 1; i <= e.getAsJsonObject().get("friends").getAsInt(); i++) {
                s.seedUser(u.name + "的好友" + i).inviter = u.id;
            }
        }
        s.route("qutuitui/article/list", r -> {
            List<Object> list = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (JsonElement e : s.seed.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                List<String> imgs = new ArrayList<>();
                for (int i = 0; i < a.get("images").getAsInt(); i++) {
                    imgs.add(s.url() + "img/article" + a.get("id").getAsString() + "-" + i + ".png");
                }
                list.add(m("id", a.get("id").getAsString(), "title", a.get("title").getAsString(), "source", a.get("source").getAsString(),
                        "detailUrl", s.url() + "article/page/" + a.get("id").getAsString(), "imgUrlList", imgs,
                        "createDate", now - a.get("minutesAgo").getAsLong() * 60000L));
            }
            return StandInServer.page(r, list);
        });
        s.route("qutuitui/article/remainGiftCount/*", r -> m("remainCount", remaining(article(r.tail), r)));
        s.route("qutuitui/article/submit/*", r -> {
            JsonObject a = article(r.tail);
            if (rewarded.contains(r.user().id + ":" + r.tail)) {
                throw new Fail("313", "抱歉，该文章已获得奖励，请阅读其他文章");
            }
            if (remaining(a, r) <= 0) {
                throw new Fail("204", "无数据");
            }
            rewarded.add(r.user().id + ":" + r.tail);
            double coin = a.get("coin").getAsDouble();
            s.book(r.user(), true, coin, "阅读奖励", null);
            return m("coinCount", String.valueOf(coin));
        });
        s.route("qutuitui/article/shareInfo/*", r -> {
            article(r.tail);
            return m("shareUrl", s.url() + "article/page/" + r.tail);
        });
        s.route("article/page/*", r -> {
            JsonObject a = article(r.tail);
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(a.get("title").getAsString()).append("</title></head><body><h2>")
                    .append(a.get("title").getAsString()).append("</h2>");
            for (JsonElement p : a.getAsJsonArray("paragraphs")) {
                html.append("<p>").append(p.getAsString()).append("</p>");
            }
            return new Raw("text/html;charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
        s.route("share/good/*", r -> {
            for (JsonElement e : s.seed.getAsJsonArray("products")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("id").getAsString().equals(r.tail)) {
                    return new Raw("text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + g.get("title").getAsString()
                            + "</title></head><body><h2>" + g.get("title").getAsString() + "</h2><p>佣金奖励：" + g.get("price").getAsString()
                            + "元</p><p>" + g.get("task").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                }
            }
            throw new Fail("204", "无数据");
        });
        s.route("share/packet/*", r -> {
            RedPackets.Packet p = RedPackets.of(s).packet(r.tail);
            return new Raw("text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + s.user(p.userId).name
                    + "的红包</h3><p>" + p.message + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        s.route("good/list", r -> {
            List<Object> list = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (JsonElement e : s.seed.getAsJsonArray("products")) {
                JsonObject g = e.getAsJsonObject();
                String id = g.get("id").getAsString();
                list.add(m("id", id, "goodTitle", g.get("title").getAsString(), "goodPrice", g.get("price").getAsString(),
                        "goodChannel", g.get("channel").getAsInt(), "goodPic", s.url() + "img/good" + id + ".png",
                        "picUrl", s.url() + "share/good/" + id, "createTime", now - g.get("daysAgo").getAsLong() * 86400000L));
            }
            return StandInServer.page(r, list);
        });
    }

    private JsonObject article(String id) {
        for (JsonElement e : s.seed.getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("204", "无数据");
    }

    /** Gifts left of an article: its gift count less the rewards given; none for a reader already rewarded. */
    private int remaining(JsonObject a, Req r) {
        String id = a.get("id").getAsString();
        if (r.user != null && rewarded.contains(r.user.id + ":" + id)) {
            return 0;
        }
        int given = 0;
        for (String k : rewarded) {
            given += k.endsWith(":" + id) ? 1 : 0;
        }
        return Math.max(0, a.get("gifts").getAsInt() - given);
    }
}
