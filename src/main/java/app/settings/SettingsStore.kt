package app.settings

/**
 * Settings are read and written by key; get returns a nullable value.
 */
interface SettingsStore {
    fun <T>get(key: String, clazz: Class<T>): T?
    fun <T> put(key: String, value: T)
}
