// Stand-in for MMKV (its native library cannot load on the JVM): called members only, kept in a
// SharedPreferences file so that values survive restarts of the app.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.Map;
import java.util.Set;

public final class MMKV implements SharedPreferences {
  private static Context appContext;
  private static MMKV defaultInstance;

  private final SharedPreferences preferences;

  private MMKV(SharedPreferences preferences) { this.preferences = preferences; }

  /** Returns the folder the values live in, as MMKV does. */
  public static String initialize(Context context) {
    appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    defaultInstance = null;
    // Unlike MMKV, nothing is kept in this folder. Values live in the SharedPreferences file
    // mmkv.default.
    return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
  }

  public static synchronized MMKV defaultMMKV() {
    if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
    if (defaultInstance == null) {
      defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }
    return defaultInstance;
  }

  public boolean encode(String key, boolean value) { return preferences.edit().putBoolean(key, value).commit(); }

  public boolean encode(String key, int value) { return preferences.edit().putInt(key, value).commit(); }

  public boolean encode(String key, long value) { return preferences.edit().putLong(key, value).commit(); }

  public boolean encode(String key, float value) { return preferences.edit().putFloat(key, value).commit(); }

  public boolean encode(String key, String value) { return preferences.edit().putString(key, value).commit(); }

  public int decodeInt(String key, int defaultValue) { return preferences.getInt(key, defaultValue); }

  /**
   * This works here, but MMKV's getAll throws UnsupportedOperationException.
   */
  @Override public Map<String, ?> getAll() { return preferences.getAll(); }

  @Override public String getString(String key, String defValue) { return preferences.getString(key, defValue); }

  @Override public Set<String> getStringSet(String key, Set<String> defValues) { return preferences.getStringSet(key, defValues); }

  @Override public int getInt(String key, int defValue) { return preferences.getInt(key, defValue); }

  @Override public long getLong(String key, long defValue) { return preferences.getLong(key, defValue); }

  @Override public float getFloat(String key, float defValue) { return preferences.getFloat(key, defValue); }

  @Override public boolean getBoolean(String key, boolean defValue) { return preferences.getBoolean(key, defValue); }

  @Override public boolean contains(String key) { return preferences.contains(key); }

  @Override public Editor edit() { return preferences.edit(); }

  /**
   * Listeners are registered here, but MMKV throws UnsupportedOperationException for them.
   */
  @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    preferences.registerOnSharedPreferenceChangeListener(listener);
  }

  @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    preferences.unregisterOnSharedPreferenceChangeListener(listener);
  }
}
