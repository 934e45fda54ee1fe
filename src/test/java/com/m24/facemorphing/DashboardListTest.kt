/*
 * Walks one dashboard through listing, selecting, sharing, leaving selection with back, and
 * deleting. Three small PNGs are written to the FaceMorph folder before launch, so the first load
 * finds them.
 */
package com.m24.facemorphing

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.core.content.FileProvider

import dialog.DeleteBottomSheetDialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class DashboardListTest {
    @Test
    fun listSelectShareBackAndDelete() {
        // Needed because sharing builds FileProvider URIs under this test's own files folder.
        forgetFileProviderRoots()
        val folder = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "FaceMorph").apply { mkdirs() }
        val files = listOf("a.png", "b.png", "c.png").map { File(folder, it).apply { outputStream().use { out -> writePicture(out, 4) } } }
        val dashboard = launch().get()
        waitFor { dashboard.mediaItems.size == 3 }
        val binding = dashboard.binding
        // Compared as sets because files written in the same instant can share a modification
        // time, so the newest-first order isn't fixed.
        assertEquals(files.map { it.path }.toSet(), dashboard.mediaItems.map { it.path }.toSet())
        fun cell(position: Int): View {
            // Runs the looper first, so the grid has laid out and rebound changed cells before a
            // holder is looked up.
            idle()
            return binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
        }
        fun selected() = dashboard.mediaItems.filter { it.selected }.map { File(it.path) }

        cell(0).performLongClick()
        assertEquals(View.VISIBLE, binding.selectionToolbar.visibility)
        assertEquals(View.GONE, binding.defaultToolbar.visibility)
        cell(1).performClick()
        cell(2).performClick()
        cell(2).performClick()
        // Cell 2 was tapped on and then off again, leaving cells 0 and 1 selected.
        assertEquals(2, selected().size)

        binding.shareButton.performClick()
        val send = shadowOf(dashboard).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals(selected().map { FileProvider.getUriForFile(dashboard, "com.m24.facemorphing.provider", it) },
            send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))

        // Back ends selection mode and clears every flag, so a later tap selects nothing.
        dashboard.onBackPressed()
        assertEquals(View.GONE, binding.selectionToolbar.visibility)
        assertTrue(selected().isEmpty())
        cell(0).performClick()
        assertTrue(selected().isEmpty())

        cell(1).performLongClick()
        val deleted = selected()
        binding.deleteButton.performClick()
        idle()
        val sheet = dashboard.supportFragmentManager.findFragmentByTag("DeleteBottomsheetdialog") as DeleteBottomSheetDialog
        // Confirming deletes the long-pressed file, and the list then reloads to two items, hence
        // waitFor.
        sheet.requireView().findViewById<View>(R.id.delete).performClick()
        waitFor { dashboard.mediaItems.size == 2 }
        assertFalse(deleted.single().exists())
        assertEquals(2, files.count { it.exists() })
        assertEquals(View.GONE, binding.selectionToolbar.visibility)
    }
}
