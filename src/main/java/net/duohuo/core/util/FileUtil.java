package net.duohuo.core.util;

import android.content.Context;

import java.io.File;

import net.duohuo.core.ioc.Ioc;

public class FileUtil {

    /**
     * The app's external files folder of that name, or the same name in the cache dir when there
     * is no external storage.
     */
    public static File getExternalFilesDir(String name) {
        Context context = Ioc.getApplicationContext();
        File dir = context.getExternalFilesDir(name);
        return dir != null ? dir : new File(context.getCacheDir(), name);
    }

    /**
     * Deletes the file or folder with all it holds.
     */
    public static void deleteDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }
}
