package com.ralvebex.tech.util.obj;

/**
 * One network entry of an ad config. Rations sort by priority, lowest value first.
 */
public class Ration implements Comparable<Ration> {
    public String nid;
    public int type;
    public String name;
    public double weight;
    public int priority;
    public String key;
    public String key2;
    public String key3;
    public int type2;
    public String logo;
    /** type plus ad suffix, e.g. "998_native": the registry key of the adapter. */
    public String typeKey;
    /** ad key plus ad suffix, e.g. "SDK..._native": the manager's key of the config. */
    public String suffixKey;
    public String parentKey;
    public String startReportUrl;

    @Override
    public int compareTo(Ration other) {
        return priority < other.priority ? -1 : (priority == other.priority ? 0 : 1);
    }
}
