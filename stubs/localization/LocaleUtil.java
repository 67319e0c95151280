// Stand-in for the locale-changer library the app was built with (not served here): it keeps the
// chosen locale and applies it to the contexts' configurations.
package localization;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's locale: initialize once with the supported locales, then every activity context is
 * configured with the current one. The choice persists across starts. The other calls throw
 * IllegalStateException before initialize.
 */
public final class LocaleUtil {

    private static final String PREFERENCES = "LocaleUtil";
    private static final String KEY = "locale";

    private static Context appContext;
    private static List<Locale> supportedLocales;
    private static Locale current;

    private LocaleUtil() {
    }

    /**
     * The stored locale wins; otherwise the system locale, matched by language and country, then by
     * language alone, against the supported ones; otherwise the first supported.
     */
    public static void initialize(Context context, List<Locale> supported) {
        appContext = context.getApplicationContext();
        supportedLocales = new ArrayList<>(supported);
        String stored = preferences().getString(KEY, null);
        current = stored != null ? Locale.forLanguageTag(stored) : match(Locale.getDefault());
    }

    private static Locale match(Locale system) {
        for (Locale locale : supportedLocales) {
            if (locale.equals(system)) {
                return locale;
            }
        }
        for (Locale locale : supportedLocales) {
            if (locale.getLanguage().equals(system.getLanguage())) {
                return locale;
            }
        }
        return supportedLocales.isEmpty() ? system : supportedLocales.get(0);
    }

    private static SharedPreferences preferences() {
        return appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException("LocaleUtil.initialize must be called first");
        }
    }

    /**
     * Applies the current locale to the application's resources and the JVM default.
     */
    @SuppressWarnings("deprecation")
    public static void applyLocale() {
        checkInitialized();
        Locale.setDefault(current);
        Resources resources = appContext.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(current);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void setLocale(Locale locale) {
        checkInitialized();
        current = locale;
        preferences().edit().putString(KEY, locale.toLanguageTag()).apply();
        applyLocale();
    }

    /**
     * A context whose configuration carries the current locale, for attachBaseContext.
     */
    public static Context configureBaseContext(Context context) {
        checkInitialized();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(current);
        return context.createConfigurationContext(configuration);
    }

    /**
     * A system configuration change resets the resources to the system locale: apply ours again.
     */
    public static void onConfigurationChanged() {
        applyLocale();
    }
}
