package app.settings

/**
 * Settings are read and written by path; get returns a nullable value.
 */
interface SettingsStore {
    fun <T>get(path: String, clazz: Class<T>): T?
    fun <T> put(path: String, token: T)
}
