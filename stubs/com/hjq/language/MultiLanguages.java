// Stand-in for MultiLanguages (not served here): called members only. The chosen app language is
// kept in a SharedPreferences file and applied to every context it wraps.
package com.hjq.language;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.LocaleList;
import java.util.Locale;

public final class MultiLanguages {
  private static final String PREFERENCES = "language_setting";
  private static final String KEY_LANGUAGE = "key_language";
  private static Application application;

  private MultiLanguages() {}

  public static void init(Application app) { application = app; }

  /** The context with the app language in its configuration, or the context itself when none was chosen. */
  public static Context attach(Context context) {
    String tag = preferences(context).getString(KEY_LANGUAGE, null);
    if (tag == null) return context;
    Configuration configuration = new Configuration(context.getResources().getConfiguration());
    configuration.setLocales(new LocaleList(Locale.forLanguageTag(tag)));
    return context.createConfigurationContext(configuration);
  }

  /** Stores the language and applies it to the application; returns whether it changed. */
  public static boolean setAppLanguage(Context context, Locale locale) {
    boolean changed = !locale.equals(getAppLanguage(context));
    preferences(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).commit();
    Locale.setDefault(locale);
    Context target = application != null ? application : context.getApplicationContext();
    if (target != null) {
      Configuration configuration = new Configuration(target.getResources().getConfiguration());
      configuration.setLocales(new LocaleList(locale));
      target.getResources().updateConfiguration(configuration, target.getResources().getDisplayMetrics());
    }
    return changed;
  }

  /** The chosen language, or the system's when none was chosen. */
  public static Locale getAppLanguage(Context context) {
    String tag = preferences(context).getString(KEY_LANGUAGE, null);
    return tag != null ? Locale.forLanguageTag(tag) : Locale.getDefault();
  }

  private static SharedPreferences preferences(Context context) {
    Context base = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    return base.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }
}
