package com.selvirel.commonlib;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps a Serializable object under a key, as a file of that name in the app's files folder.
 */
public final class PrefsUtil {

    public static void saveObject(String key, Context context, Object value) {
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(context.getFilesDir(), key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            android.util.Log.w("PrefsUtil", "can't save " + key, e);
        }
    }

    /** The object saved under the key, or null when the file is missing or unreadable. */
    public static Object loadObject(String key, Context context) {
        try (ObjectInputStream in = new ObjectInputStream(
                new FileInputStream(new File(context.getFilesDir(), key)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
