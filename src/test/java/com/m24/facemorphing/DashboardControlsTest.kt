/*
 * Drives the dashboard's drawer entries, premium controls, back handling and collapsing header.
 * JUnit makes a new instance for each test method, so the fields launch a fresh dashboard every
 * time. Drawer entries go through entry(), which opens the drawer with the menu card and asserts
 * that the click closed it again.
 */
package com.m24.facemorphing

import android.app.AlertDialog
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat

import com.zipoapps.premiumhelper.e_2
import com.zipoapps.premiumhelper.ui.settings.PHSettingsActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class DashboardControlsTest {
    private val controller = launch()
    private val dashboard = controller.get()
    private val drawer = dashboard.binding.drawerLayout

    /** Nothing draws here, so the drawer's slide is moved on by hand. */
    private fun settle() {
        idle()
        drawer.computeScroll()
        idle()
    }

    private fun openDrawer() {
        dashboard.binding.menuCard.performClick()
        settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    /** Clicks a drawer entry; it closes the drawer. */
    private fun entry(id: Int) {
        openDrawer()
        dashboard.navHeader.findViewById<View>(id).performClick()
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    /**
     * Reads the newest alert dialog. An older dialog with the same text would also pass the check
     * unless ShadowAlertDialog is reset first.
     */
    private fun dialogMessage() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    @Test
    fun drawerAndPremium() {
        entry(R.id.drawerBackbutton)
        entry(R.id.cvRate)
        assertEquals("Do you like this app?", dialogMessage())
        entry(R.id.cvRemoveAds)
        assertEquals("The purchase is not available here.", dialogMessage())
        // Reset because the premium button's dialog carries the same text as the one just checked.
        ShadowAlertDialog.reset()
        dashboard.binding.premiumButton.performClick()
        assertEquals("The purchase is not available here.", dialogMessage())
        entry(R.id.cvShare)
        // The share entry starts a chooser; the intent it wraps is in EXTRA_INTENT.
        val share = shadowOf(dashboard).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(dashboard.packageName))
        entry(R.id.cvContact)
        assertEquals("mailto:" + dashboard.getString(R.string.support_email), shadowOf(dashboard).nextStartedActivity.dataString)
        entry(R.id.cvSetting)
        val settings = shadowOf(dashboard).nextStartedActivity
        assertEquals(PHSettingsActivity::class.java.name, settings.component!!.className)
        assertEquals(dashboard.getString(R.string.vip_support_email), settings.getStringExtra("support_vip_email"))

        val removeAds = dashboard.navHeader.findViewById<View>(R.id.cvRemoveAds)
        assertEquals(View.VISIBLE, dashboard.binding.premiumButton.visibility)
        // With a purchase active, the next resume must hide both the premium button and the
        // remove-ads entry. The finally block restores false even when an assertion fails, since
        // e_2.a() hands the same stored object to later calls.
        e_2.a().h.active = true
        try {
            controller.pause().resume()
            assertEquals(View.GONE, dashboard.binding.premiumButton.visibility)
            assertEquals(View.GONE, removeAds.visibility)
        } finally {
            e_2.a().h.active = false
        }
    }

    @Test
    fun back() {
        val rateIntent = e_2.a().o.b
        openDrawer()
        // With the drawer open, back only closes the drawer and the dashboard stays.
        dashboard.onBackPressed()
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        // A positive rate_intent makes back ask first. The negative answer records "negative" and
        // lets the dashboard finish.
        rateIntent.edit().putString("rate_intent", "positive").commit()
        dashboard.onBackPressed()
        idle()
        assertFalse(dashboard.isFinishing)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals("negative", rateIntent.getString("rate_intent", ""))
        assertTrue(dashboard.isFinishing)

        // The preference written above persists, so a second dashboard leaves on its first back
        // without a dialog.
        val next = launch().get()
        ShadowAlertDialog.reset()
        next.onBackPressed()
        assertTrue(next.isFinishing)
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
    }

    /**
     * Collapsing without animation shows the toolbar camera and turns the title white. Expanding
     * hides the camera and darkens the caption. idle() runs what each change posted before the
     * checks.
     */
    @Test
    fun headerColoursFollowTheAppBar() {
        val binding = dashboard.binding
        binding.appBar.setExpanded(false, false)
        idle()
        assertEquals(View.VISIBLE, binding.toolbarCamera.visibility)
        assertEquals(ContextCompat.getColor(dashboard, R.color.white), binding.headerTitle.currentTextColor)
        binding.appBar.setExpanded(true, false)
        idle()
        assertEquals(View.GONE, binding.toolbarCamera.visibility)
        assertEquals(ContextCompat.getColor(dashboard, R.color.txt_header_dark), binding.headerCaption.currentTextColor)
    }
}
