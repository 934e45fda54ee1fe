package com.m24.facemorphing

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore

import java.io.File

/** Stands for the device's media store: each row is a file in the cache folder; writable = false gives no stream. */
class MediaStoreStandIn : ContentProvider() {
    private val files = ArrayList<File>()
    var writable = true

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        files.add(File(context!!.cacheDir, "media" + files.size))
        return ContentUris.withAppendedId(uri, files.size.toLong())
    }

    fun file(uri: Uri) = files[ContentUris.parseId(uri).toInt() - 1]

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(file(uri).path)) }

    override fun openFile(uri: Uri, mode: String) =
        if (writable) ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode)) else null

    override fun getType(uri: Uri) = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}
