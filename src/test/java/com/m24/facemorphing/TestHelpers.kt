package com.m24.facemorphing

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore

import androidx.core.content.FileProvider

import org.robolectric.Shadows.shadowOf

import java.io.File
import java.io.OutputStream
import java.time.Duration

/** Stands for the device's media store: each row is a file in the cache folder; writable = false gives no stream. */
class MediaStoreStandIn : ContentProvider() {
    val files = ArrayList<File>()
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

/** Runs the main looper, with its clock moved on by a second so that animations end. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

fun writePicture(out: OutputStream, width: Int) = Bitmap.createBitmap(width, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)

/** Runs the main looper until the work that a background thread posted to it has made condition true. */
fun waitFor(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/** FileProvider keeps its roots for the process, while each test has files folders of its own. */
fun forgetFileProviderRoots() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
