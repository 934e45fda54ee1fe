package model

/**
 * A saved picture in the dashboard's list.
 */
class MediaItem(val path: String) {
    var selected = false
}
