/*
 * Contract for logging info and error events, clearing them and reporting where they are stored.
 */
package app.logging

interface Logger {
    fun info(event: String)
    fun error(event: String)
    fun clear()
    fun path(): String
}
