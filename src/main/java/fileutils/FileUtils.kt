package fileutils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

import filemodel.FileDetails

object FileUtils {
    /** Asks the content resolver for the file path of a media store row. */
    fun getFileDetails(context: Context, uri: Uri?) = FileDetails(
        context.contentResolver.query(uri!!, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
    )
}
