/*
 * Serializable pair of start and end marks for one segment.
 */
package app.model

import java.io.Serializable

class TimeSpan(val start: Int, val end: Int) : Serializable
