package com.ralvebex.tech.util.obj;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

/**
 * The parsed config of one ad key and format. Callers reach some properties under two names; each
 * pair below reads and writes one field.
 */
public class AdConfig {
    private boolean adFill;
    private String key;
    private String netType;
    private AdConfigInfo info;
    private List<Ration> rations;
    private Iterator<Ration> rationIterator;
    private double totalWeight;
    private int index;
    private Context context;
    private Ration activeRation;

    public void setAdFill(boolean adFill) {
        this.adFill = adFill;
    }

    public boolean isAdFill() {
        return adFill;
    }

    public boolean isAdFillEnabled() {
        return adFill;
    }

    /** key is the ad key plus the format suffix, e.g. "SDK..._native". */
    public void setConfigKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setType(String netType) {
        this.netType = netType;
    }

    public String getNetType() {
        return netType;
    }

    public void setConfigInfo(AdConfigInfo info) {
        this.info = info;
    }

    public AdConfigInfo getInfo() {
        return info;
    }

    public void setRationList(List<Ration> rations) {
        this.rations = rations;
    }

    public void setRations(List<Ration> rations) {
        this.rations = rations;
    }

    public List<Ration> getRationList() {
        return rations;
    }

    public List<Ration> getRations() {
        return rations;
    }

    public void setRationIterator(Iterator<Ration> rationIterator) {
        this.rationIterator = rationIterator;
    }

    public Iterator<Ration> getRationIterator() {
        return rationIterator;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setActiveRation(Ration ration) {
        this.activeRation = ration;
    }

    public void setCurrentRation(Ration ration) {
        this.activeRation = ration;
    }

    public void setRation(Ration ration) {
        this.activeRation = ration;
    }

    public Ration getActiveRation() {
        return activeRation;
    }

    public Ration getRation() {
        return activeRation;
    }

    /** The next ration is picked from this same config: its list, or its iterator in order. */
    public AdConfig getNextConfig() {
        return this;
    }
}
