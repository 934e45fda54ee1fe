/*
 * Lists the FaceMorph folder on the calling thread, treating a missing folder as empty. It then
 * posts to the dashboard's handler, so that mediaItems, the adapter and the grid are replaced on
 * the main thread.
 */
package com.m24.facemorphing

import adapters.MediaAdapter

import androidx.recyclerview.widget.GridLayoutManager

import model.MediaItem

import java.io.File

/**
 * Lists the saved pictures, newest first, off the main thread, then shows them on it.
 */
class MediaLoadRunnable(private val activity: DashboardActivity) : Runnable {
    override fun run() {
        val files = File(activity.getExternalFilesDir(null), "FaceMorph").listFiles()
            ?.sortedByDescending { it.lastModified() } ?: emptyList()
        activity.handler!!.post {
            with(activity) {
                mediaItems.clear()
                files.mapTo(mediaItems) { MediaItem(it.path) }
                // A new adapter on each load, so selection mode starts off.
                adapter = MediaAdapter(mediaItems, this)
                binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
                binding.recyclerView.adapter = adapter
            }
        }
    }
}
