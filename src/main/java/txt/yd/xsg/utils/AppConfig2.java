/*
 * Wraps one named SharedPreferences file in a lazily created singleton, with typed getters that
 * take defaults and setters that write through one shared editor. Each put or remove commits
 * synchronously, so the value is on disk when the call returns. getString returns "" for absent
 * keys, and callers test for that.
 */
package txt.yd.xsg.utils;

import android.content.Context;
import android.content.SharedPreferences;

import txt.yd.xsg.App;

public class AppConfig2 {
    public static final String KEY_IS_LOGIN = "is_login";
    public static final String KEY_FIRST_ENTER_READ = "first_enter_read";
    public static final String KEY_IS_STORE_ENTER_SEX = "is_store_enter_sex";
    public static final String KEY_BOOK_SHELF_MODEL = "BookShelfModel";
    public static final String KEY_APP_ENTER_TYPE = "AppEnterType";
    public static final String KEY_SOS_HIDE = "SOS_HIDE";

    private static final String PREF_NAME = "ReadingTXTPavilion";
    private static AppConfig2 instance;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    private AppConfig2() {
        // can not instance
        prefs = App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
        // Created once and reused by every setter and by remove.
        editor = prefs.edit();
    }

    public static AppConfig2 getInstance() {
        if (instance == null) {
            synchronized (AppConfig2.class) {
                if (instance == null) {
                    instance = new AppConfig2();
                }
            }
        }
        return instance;
    }

    public String getString(String key){
        return prefs.getString(key, "");
    }

    public void putString(String key, String value){
        editor.putString(key, value);
        // commit blocks until the write finishes and runs after each single change, not in
        // batches.
        editor.commit();
    }

    public void putInt(String key , int value){
        editor.putInt(key, value);
        editor.commit();
    }

    public void putBoolean(String key,boolean value){
        editor.putBoolean(key, value);
        editor.commit();
    }

    public int getInt(String key , int defValue){
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return prefs.getBoolean(key, defaultVal);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public Long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void remove(String key){
        editor.remove(key);
        editor.commit();
    }

}
