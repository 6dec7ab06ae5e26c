/*
 * Turns a LocalData.DataType into a new list of Data choices in entry order, and strips such a
 * list down to its display texts.
 */
package com.ralvebex.qutuitui.manager.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DataManager {

    /**
     * Each entry's first string becomes the text and the second the value; each call returns a new
     * list, so callers may change it.
     */
    public static List<Data> getData(Context context, LocalData.DataType type) {
        List<Data> list = new ArrayList<>();
        for (String[] entry : type.entries) {
            list.add(new Data(entry[0], entry[1]));
        }
        return list;
    }

    /**
     * Same size and order as the input, so index i in the texts maps back to list.get(i).
     */
    public static List<String> toTextList(List<Data> list) {
        List<String> texts = new ArrayList<>();
        for (Data data : list) {
            texts.add(data.getText());
        }
        return texts;
    }
}
