/*
 * Static helpers that read and write single keys in named, app-private SharedPreferences files.
 * Every write goes through commitValue, which picks the typed put method from the value's runtime
 * type and commits synchronously. The counter helpers read a long first and then write back the
 * adjusted value. Every method except clearPreferences shares the class lock, so their
 * read-modify-write steps do not interleave with one another within this process.
 */
package com.ralvebex.tech.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Map;
import java.util.Set;

public class PrefsUtil {
	public synchronized static SharedPreferences getPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Reads through getAll, so the value comes back in the type it was stored with, or null if the
	 * key is absent.
	 */
	public synchronized static Object getValue(Context context, String name, String key) {
		Map<String, ?> map = getPreferences(context, name).getAll();
		return map.get(key);
	}

	@SuppressLint("NewApi")
	public synchronized static boolean commitValue(SharedPreferences sharedPreferences, String key, Object value) {
		boolean result = false;
		try {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof Float) {
				editor.putFloat(key, (Float) value);
			} else if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			} else if (value instanceof Long) {
				editor.putLong(key, (Long) value);
			} else if (value instanceof String) {
				editor.putString(key, (String) value);
			} else if (value instanceof Set) {
				// Below Honeycomb the set is skipped, but the unchanged edit is still committed.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					editor.putStringSet(key, (Set<String>) value);
				}
			} else {
				return result;
			}
			result = editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public synchronized static boolean putValue(Context context, String name, String key, Object value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		return commitValue(sharedPreferences, key, value);
	}

	/**
	 * A missing key counts as 0; for example, a stored 4 with value 3 writes 7.
	 */
	public synchronized static boolean increaseValue(Context context, String name, String key, long value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		value += sharedPreferences.getLong(key, 0);
		return commitValue(sharedPreferences, key, value);
	}

	/**
	 * Subtracts only when the stored long is above 0, so 5 minus 3 writes 2. When the value is 0
	 * or absent, nothing is written and true is returned.
	 */
	public synchronized static boolean decreaseValue(Context context, String name, String key, long value) {
		boolean committed = true;
		SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		long current = sharedPreferences.getLong(key, 0);
		if (current > 0) {
			committed = commitValue(sharedPreferences, key, current - value);
		}
		return committed;
	}

	public synchronized static boolean removeValue(Context context, String name, String key) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.remove(key);
		return editor.commit();
	}

	public static boolean clearPreferences(Context context, String name) {
		android.content.SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.clear();
		return editor.commit();
	}
}
