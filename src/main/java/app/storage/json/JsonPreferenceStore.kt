/*
 * Persists settings as Gson JSON strings, giving each key its own private SharedPreferences file
 * that holds one entry under that same key.
 */
package app.storage.json

import android.content.Context
import android.content.SharedPreferences
import app.settings.SettingsStore
import com.google.gson.Gson

class JsonPreferenceStore(private val context: Context) : SettingsStore {

    private val gson: Gson by lazy { Gson() }
    private fun prefsFor(key: String) = context.getSharedPreferences(key, Context.MODE_PRIVATE)
    private fun editorFor(key : String) = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit()

    override fun <T> get(key: String, clazz: Class<T>): T? {
        return prefsFor(key).getString(key, null)?.let { gson.fromJson(it, clazz) }
    }

    override fun <T> put(key: String, value: T) {
        val editor = editorFor(key)
        // A null value deletes the entry, so a later get returns null; apply writes to disk in the
        // background.
        if (value == null) editor.remove(key) else editor.putString(key, gson.toJson(value))
        editor.apply()
    }
}
