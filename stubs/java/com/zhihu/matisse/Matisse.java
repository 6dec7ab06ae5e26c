/* Stand-in for Matisse (not served): the picking is done by the system gallery (ACTION_GET_CONTENT for result);
   the returned URIs are read back as file paths, held to the last selection's count limit and filters. */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private static Context sContext;
    private static int sMaxSelectable = Integer.MAX_VALUE;
    private static List<Filter> sFilters = Collections.emptyList();

    private final Activity mActivity;
    private final Fragment mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    void start(Intent intent, int requestCode, int maxSelectable, List<Filter> filters) {
        sContext = mActivity.getApplicationContext();
        sMaxSelectable = maxSelectable;
        sFilters = filters;
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (clip == null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // Picks beyond the limit are dropped here without a message; Matisse's grid refuses a
            // selection past maxSelectable while the user picks.
            if (paths.size() >= sMaxSelectable) {
                break;
            }
            String path = toPath(uri);
            if (path != null && passesFilters(uri, path)) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static boolean passesFilters(Uri uri, String path) {
        if (sContext == null) {
            return true;
        }
        String mimeType = sContext.getContentResolver().getType(uri);
        if (mimeType == null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        }
        Item item = new Item(uri, mimeType, new File(path).length());
        // Filters run here only after the gallery returns, and rejected items are dropped; Matisse
        // runs them when an item is tapped in its grid.
        for (Filter filter : sFilters) {
            IncapableCause cause = filter.filter(sContext, item);
            if (cause != null) {
                // Every cause becomes a toast here, whatever its form; Matisse shows a dialog for
                // the dialog form and nothing for none.
                Toast.makeText(sContext, cause.message, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /** A file URI is its path; a content URI is copied into the cache folder. */
    private static String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (sContext == null) {
            return null;
        }
        File file = new File(sContext.getCacheDir(), "matisse_" + System.nanoTime());
        try (InputStream in = sContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
