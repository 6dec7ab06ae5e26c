package com.ralvebex.qutuitui.city;

import java.util.ArrayList;
import java.util.List;

/**
 * Regions of the address pickers, by administrative code: a province ends in 0000, a city in 00,
 * a county in neither. The code is the id the castellan requests send.
 */
public class CityData {
    private static final String[] REGIONS = {
            "110000 北京市", "110100 北京市", "110101 东城区", "110105 朝阳区", "110108 海淀区",
            "310000 上海市", "310100 上海市", "310101 黄浦区", "310104 徐汇区", "310115 浦东新区",
            "440000 广东省", "440100 广州市", "440103 荔湾区", "440106 天河区",
            "440300 深圳市", "440304 福田区", "440305 南山区"};

    /**
     * Level 0 gives the provinces; level 1 the cities and level 2 the counties of parentCode.
     * Each entry is {code, name}.
     */
    public static List<String[]> children(int level, String parentCode) {
        List<String[]> list = new ArrayList<>();
        for (String region : REGIONS) {
            String code = region.substring(0, 6);
            boolean match;
            if (level == 0) {
                match = code.endsWith("0000");
            } else if (parentCode == null) {
                match = false;
            } else if (level == 1) {
                match = code.startsWith(parentCode.substring(0, 2)) && code.endsWith("00") && !code.endsWith("0000");
            } else {
                match = code.startsWith(parentCode.substring(0, 4)) && !code.endsWith("00");
            }
            if (match) {
                list.add(new String[]{code, region.substring(7)});
            }
        }
        return list;
    }
}
