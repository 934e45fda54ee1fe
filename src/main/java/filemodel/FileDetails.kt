package filemodel

/**
 * A picked file: its path on the device.
 */
class FileDetails(val path: String?) {
    fun toMap() = mapOf("path" to path)
}
