/*
 * Holds an optional Study; test runs a predicate on it and returns false when it is absent.
 */
package app.model

import app.api.model.Study

class RecordingHolder(var recording: Study? = null) {
    fun test(block: (Study) -> Boolean): Boolean {
        if (recording != null) return block(recording!!)
        return false
    }
}
