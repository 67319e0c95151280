/*
 * Pairs a string id with a Long date value.
 */
package app.util

data class TestInformation(val id : String, val date: Long)
