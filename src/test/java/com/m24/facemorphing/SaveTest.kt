/*
 * Checks the save path end to end: cropping a GlobalData bitmap, saving it from the preview, and
 * the copy ImageSaveTask makes into MediaStoreStandIn or the DCIM folder. Each test registers a
 * fresh store, so store.files[0] is the row from that test's first insert.
 */
package com.m24.facemorphing

import android.graphics.Bitmap
import android.os.Environment
import android.view.View

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast

import java.io.File

@RunWith(RobolectricTestRunner::class)
class SaveTest {
    private val store = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
    private val globalData = RuntimeEnvironment.getApplication() as GlobalData

    private fun preview() = Robolectric.buildActivity(PreviewImageActivity::class.java).setup().get()

    /** Saves on the preview; true once the dashboard is started. */
    private fun save(preview: PreviewImageActivity = preview()): Boolean {
        preview.findViewById<View>(R.id.save).performClick()
        // The toast signals that the background save has finished.
        waitFor { ShadowToast.getTextOfLatestToast() == "Saved Successfully" }
        return shadowOf(preview).nextStartedActivity.component!!.className == DashboardActivity::class.java.name
    }

    @Test
    fun cropPreviewAndSave() {
        globalData.sourceBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        val crop = Robolectric.buildActivity(SelectCropActivity::class.java).setup().get()
        idle()
        crop.findViewById<View>(R.id.done).performClick()
        assertEquals(PreviewImageActivity::class.java.name, shadowOf(crop).nextStartedActivity.component!!.className)
        assertTrue(globalData.outputBitmap!!.width > 0)

        assertTrue(save())
        val saved = File(globalData.getExternalFilesDir(null), "FaceMorph/" + globalData.fileName).readBytes()
        // The media store row must match, byte for byte, the PNG written to the FaceMorph folder.
        assertArrayEquals(saved, store.files[0].readBytes())
    }

    @Test
    fun noOutputStream() {
        globalData.outputBitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        store.writable = false
        val preview = preview()
        // Run directly on the test thread, so idle() then runs anything it posted. With no stream,
        // the row is inserted but its file is never written, and neither a toast nor the dashboard
        // follows.
        ImageSaveTask(preview, false).run()
        idle()
        assertNull(ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(preview).nextStartedActivity)
        assertFalse(store.files[0].exists())
    }

    @Test
    fun saveToDcim() {
        globalData.outputBitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        val preview = preview()
        assertTrue(save(preview))
        // save() already made the single store row. The DCIM copy adds no row, matches that row's
        // bytes, and is passed to the media scanner.
        ImageSaveTask(preview, true).run()
        idle()
        val copy = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "FaceMorph/" + globalData.fileName)
        assertArrayEquals(store.files[0].readBytes(), copy.readBytes())
        assertTrue(copy.path in ShadowMediaScannerConnection.getSavedPaths())
        assertEquals(1, store.files.size)
    }
}
