package app.device.stats

/**
 * Device memory and storage stats
 */
interface DeviceStats {
    /**
     * Values are returned as preformatted text rather than numbers.
     */
    fun totalStorage(): String
    fun availableMemory(): String
    fun totalMemory(): String
    fun freeStorage(): String

}
