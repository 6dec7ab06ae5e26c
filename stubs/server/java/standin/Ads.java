/* Stand-in for the ad layer's config and report servers: one plain config per ad key (rations of the own bid types, from seed.json) and the report events. */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.m;

class Ads {
    final StandInServer s;
    final List<Map<String, String>> events = new ArrayList<>();

    Ads(StandInServer s) {
        this.s = s;
    }

    void addRoutes() {
        s.parts.put("ads", this);
        s.route("adsdk/config", r -> {
            String type = r.s("adtype", "native");
            Map<String, Object> all = new LinkedHashMap<>();
            for (String key : r.s("appid", "").split(",")) {
                if (key.isEmpty() || !s.seed.getAsJsonObject("adRations").has(type)) {
                    continue;
                }
                List<Object> rations = new ArrayList<>();
                int priority = 0;
                for (JsonElement e : s.seed.getAsJsonObject("adRations").getAsJsonArray(type)) {
                    JsonObject o = e.getAsJsonObject();
                    int t = o.get("type").getAsInt();
                    rations.add(m("nid", key + "-" + t, "type", t, "nname", "bid" + t, "weight", o.get("weight").getAsInt(),
                            "priority", ++priority, "key", key, "key2", type, "key3", "", "type2", 0, "logo", ""));
                }
                all.put(key, m("version", 1, "adFill", "0", "dispatch", 1, "rations", rations,
                        "extra", m("cycle_time", 30, "loacation_on", 0, "transition", 0, "report", "",
                                "background_color_rgb", m("red", 255, "green", 255, "blue", 255, "alpha", 1),
                                "text_color_rgb", m("red", 51, "green", 51, "blue", 51, "alpha", 1))));
            }
            Object body = all.isEmpty() ? m("result", 0) : all;
            return new StandInServer.Raw("application/json;charset=utf-8", StandInServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        });
        s.route("adsdk/event", r -> {
            events.add(new LinkedHashMap<>(r.params));
            return m("events", events.size());
        });
        s.route("adsdk/start", r -> {
            events.add(new LinkedHashMap<>(r.params));
            return m("events", events.size());
        });
    }
}
