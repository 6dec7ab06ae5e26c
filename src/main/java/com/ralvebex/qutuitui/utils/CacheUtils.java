/*
 * Writes each object with an ObjectOutputStream to a file named by its key, replacing earlier
 * content, and reads it back with an ObjectInputStream. A null object deletes the key's file, so a
 * later read returns null just as for a key never saved. Any write or read exception is printed
 * and swallowed, and a failed read also gives null.
 */
package com.ralvebex.qutuitui.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects in files under the app's private directory, one file per key.
 */
public class CacheUtils {

    public static void saveObject(Context context, Object object, String key) {
        File file = new File(context.getFilesDir(), key);
        if (object == null) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object readObject(Context context, String key) {
        File file = new File(context.getFilesDir(), key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
