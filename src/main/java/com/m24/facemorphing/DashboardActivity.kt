/*
 * Runs the home screen: it inflates a drawer layout, checks that its views exist, and wires the
 * camera, gallery, premium and drawer actions. Selection mode swaps the toolbars and lets share
 * and delete act on the selected entries of mediaItems. A gallery pick is decoded on a worker
 * thread, then handed to SelectCropActivity through the application's GlobalData by a main-thread
 * Handler. Back presses are handled in order: first selection mode, then an open drawer, then the
 * rate or exit decision. The premium button and drawer entry are refreshed in onCreate and again
 * in every onResume.
 */
package com.m24.facemorphing

import adapters.MediaAdapter

import base.BaseActivity

import configuration.AppConfiguration

import databinding.ActivityDashboardBinding

import dialog.DeleteBottomSheetDialog

import filemodel.FileDetails

import fileutils.FileUtils

import model.MediaItem

import offering.PremiumOffering

import rating.RateDialogCallback

import util.AppStartHelper

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.zipoapps.ads.PhShimmerBannerAdView
import com.zipoapps.premiumhelper.ui.rate.h_2
import com.zipoapps.premiumhelper.ui.settings.PHSettingsActivity

import java.io.File

import kotlin.math.abs

class DashboardActivity : BaseActivity(), MediaAdapter.SelectionListener, DeleteBottomSheetDialog.Listener {
    /**
     * Built by hand in onCreate from views found in the inflated layout, not by a generated
     * inflate call.
     */
    lateinit var binding: ActivityDashboardBinding
    /**
     * The application object, cast in onCreate; it carries the bitmaps and flags shared with other
     * screens.
     */
    lateinit var globalData: GlobalData
    lateinit var adapter: MediaAdapter
    /**
     * Read by the share and delete handlers, which act only on entries whose selected flag is set.
     */
    val mediaItems = ArrayList<MediaItem>()
    /**
     * Set only through setSelectionMode; onBackPressed reads it to decide whether a back press
     * leaves selection mode.
     */
    private var selectionMode = false
    var permissions: Array<String>? = null
    /**
     * Refers to the activity from inside lambdas and anonymous Runnables, where this would mean
     * something else.
     */
    val activity = this
    /**
     * Created on the main looper so that worker threads can post UI work back to the main thread.
     */
    var handler: Handler? = null
    /**
     * The first header view of the navigation drawer; it must be assigned before
     * refreshPremiumViews runs.
     */
    lateinit var navHeader: View

    companion object {
        @JvmField
        val `var` = 0
    }


    @SuppressLint("NonConstantResourceId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Every required view of the layout must exist; a missing one fails with its resource name
        val rootView = layoutInflater.inflate(R.layout.activity_dashboard, null, false)

        // Local lookup used for every required view; a missing id fails at once with the resource
        // name rather than later with a bare null.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))

        val appBar: AppBarLayout = requireChild(R.id.appBar)
        // These views are only checked for presence and are not kept, because the binding
        // constructor has no slot for them.
        requireChild<PhShimmerBannerAdView>(R.id.bannerAd)
        val toolbarCamera: ImageView = requireChild(R.id.toolbarCamera)
        val cameraCard: CardView = requireChild(R.id.cameraCard)
        val cancelSelection: TextView = requireChild(R.id.cancelSelection)
        val deleteButton: ImageView = requireChild(R.id.deleteButton)
        val drawerLayout = rootView as DrawerLayout
        val galleryCard: CardView = requireChild(R.id.galleryCard)
        requireChild<ImageView>(R.id.headerImage)
        val premiumButton: ImageView = requireChild(R.id.premiumButton)
        val defaultToolbar: RelativeLayout = requireChild(R.id.defaultToolbar)
        val selectionToolbar: RelativeLayout = requireChild(R.id.selectionToolbar)
        requireChild<LinearLayout>(R.id.headerLayout)
        val headerTitle: TextView = requireChild(R.id.headerTitle)
        val menuCard: CardView = requireChild(R.id.menuCard)
        val navigationView: NavigationView = requireChild(R.id.navigationView)
        requireChild<NestedScrollView>(R.id.scrollView)
        val contentLayout: RelativeLayout = requireChild(R.id.contentLayout)
        val recyclerView: RecyclerView = requireChild(R.id.recyclerView)
        val listContainer: RelativeLayout = requireChild(R.id.listContainer)
        requireChild<RelativeLayout>(R.id.cardsLayout)
        requireChild<RelativeLayout>(R.id.toolbarLayout)
        val shareButton: ImageView = requireChild(R.id.shareButton)
        val headerSubtitle: TextView = requireChild(R.id.headerSubtitle)
        val headerCaption: TextView = requireChild(R.id.headerCaption)

        // The root DrawerLayout is passed twice, once as the root view and once as the
        // drawerLayout field.
        binding = ActivityDashboardBinding(
            drawerLayout, appBar, toolbarCamera, cameraCard,
            cancelSelection, deleteButton, drawerLayout, galleryCard, premiumButton,
            defaultToolbar, selectionToolbar, headerTitle, menuCard, navigationView,
            contentLayout, recyclerView, listContainer, shareButton,
            headerSubtitle, headerCaption
        )
        setContentView(drawerLayout)



        // Keeps an existing Handler, so only the first onCreate of this instance creates one.
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }


        globalData = this.application as GlobalData
        binding.menuCard.setOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }

        // The camera opens only if CAMERA is already granted; otherwise a permission request with
        // code 100 is made instead.
        binding.cameraCard.setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    this@DashboardActivity, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                openCamera()
            } else {
                requestPermission(100, Manifest.permission.CAMERA)
            }
        }
        binding.premiumButton.setOnClickListener {
            com.zipoapps.premiumhelper.e_2.a_2.a()
            PremiumOffering.show(this, "main_screen_toolbar", -1)
        }
        binding.toolbarCamera.setOnClickListener {
            if (ContextCompat.checkSelfPermission(this@DashboardActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                requestPermission(100, Manifest.permission.CAMERA)
            }

            // Unlike the card, the toolbar camera also passes the "camera_tap" string on every
            // tap, whether or not permission is granted.
            com.zipoapps.premiumhelper.e_2.a_2.a().j.q("camera_tap")
        }
        binding.galleryCard.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "image/*"
            // Request code 222 is the one onActivityResult checks to load the picked image.
            startActivityForResult(Intent.createChooser(intent, "Select File"), 222)
            AppStartHelper.ignoreNextAppStart()


            com.zipoapps.premiumhelper.e_2.a_2.a().j.q("gallery_tap")
        }
        binding.deleteButton.setOnClickListener {
            val bottomSheetDialog = DeleteBottomSheetDialog()
            bottomSheetDialog.listener = this
            bottomSheetDialog.show(supportFragmentManager, "DeleteBottomsheetdialog")
        }
        // Builds one content Uri per selected item under the packageName + ".provider" authority.
        // FileProvider rejects a path outside its configured roots with an exception.
        binding.shareButton.setOnClickListener {
            val uriList = ArrayList<Uri>()
            for (item in mediaItems) {
                if (item.selected) {
                    uriList.add(
                        FileProvider.getUriForFile(
                            this@DashboardActivity,
                            packageName + ".provider",
                            File(item.path)
                        )
                    )
                    Log.d("check", "onClick: " + uriList[0])
                }
            }
            BaseActivity.shareFile(activity, uriList, null, false)
        }
        // Reuses the back-press path, which in selection mode restores the default toolbar and
        // clears the selection.
        binding.cancelSelection.setOnClickListener {
            onBackPressed()
        }
        navHeader = binding.navigationView.getHeaderView(0)

        // Each drawer header entry below does its action and then calls closeDrawer.
        navHeader.findViewById<View>(R.id.drawerBackbutton).setOnClickListener {
            binding.drawerLayout.closeDrawers()
        }


        navHeader.findViewById<View>(R.id.cvRate).setOnClickListener {
            com.zipoapps.premiumhelper.e_2.a_2.a().o.f(supportFragmentManager, -1, null, null)
            closeDrawer()
        }

        navHeader.findViewById<View>(R.id.cvRemoveAds).setOnClickListener {
            com.zipoapps.premiumhelper.e_2.a_2.a()
            PremiumOffering.show(this, "main_screen_drawer", -1)
            closeDrawer()
        }

        navHeader.findViewById<View>(R.id.cvShare).setOnClickListener {
            com.zipoapps.premiumhelper.d_2.a_2.a(this)
            closeDrawer()
        }

        
        navHeader.findViewById<View>(R.id.cvContact).setOnClickListener {
            val email = getString(R.string.support_email)
            val emailVip = getString(R.string.vip_support_email)
            com.zipoapps.premiumhelper.util.l_2.e(this, email, emailVip)
            closeDrawer()
        }
        // The two support addresses and a single true flag go into the settings object, whose a()
        // result becomes the extras of the PHSettingsActivity intent.
        navHeader.findViewById<View>(R.id.cvSetting).setOnClickListener {
            val email = getString(R.string.support_email)
            val emailVip = getString(R.string.vip_support_email)
            val settingsConfig = com.zipoapps.premiumhelper.ui.settings.a_2(
                email,
                emailVip,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                true,
                null
            )
            com.zipoapps.premiumhelper.d_2.a()
            val intent = Intent(this, PHSettingsActivity::class.java)
            intent.putExtras(settingsConfig.a())
            startActivity(intent)
            closeDrawer()
        }

        // Clears the shared image state held in GlobalData before the media loader starts on its
        // own thread.
        globalData.imageReady = false
        globalData.bitmaps.clear()
        globalData.previewBitmap = null

        Thread(MediaLoadRunnable(this)).start()
        binding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // The bar is fully collapsed when the absolute offset equals totalScrollRange. For
            // example, with a range of 300, an offset of -300 gives 0, so the toolbar camera shows
            // and the header text turns white. An offset of -120 gives -180, so the camera hides
            // and the text stays dark.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                Log.d("appbar", "onOffsetChanged: $verticalOffset")
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                    binding.toolbarCamera.visibility = View.VISIBLE
                    binding.headerTitle.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
                    binding.headerCaption.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
                    binding.headerSubtitle.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
                } else {
                    binding.toolbarCamera.visibility = View.GONE
                    binding.headerTitle.setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.txt_header_dark
                        )
                    )
                    binding.headerCaption.setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.txt_header_dark
                        )
                    )
                    binding.headerSubtitle.setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.txt_header_dark
                        )
                    )
                }
            }
        })

        // Runs after navHeader is assigned; an earlier call would fail on the uninitialized
        // lateinit.
        refreshPremiumViews()
    }

    /**
     * Closes the drawers only if the start drawer is open, so it is harmless to call when the
     * drawer is already shut.
     */
    fun closeDrawer() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) binding.drawerLayout.closeDrawers()
    }


    /**
     * Called through MediaAdapter.SelectionListener. The flag and the two toolbars always change
     * together, so exactly one toolbar is visible.
     */
    override fun setSelectionMode(selected: Boolean) {
        selectionMode = selected
        if (selected) {
            binding.selectionToolbar.visibility = View.VISIBLE
            binding.defaultToolbar.visibility = View.GONE
        } else {
            binding.selectionToolbar.visibility = View.GONE
            binding.defaultToolbar.visibility = View.VISIBLE
        }
    }

    /**
     * Deletes the selected pictures, leaves selection mode and reloads the list.
     */
    override fun onDeleteConfirmed() {
        // Each selected file is deleted before the selection is cleared, because clearing resets
        // the selected flags this loop reads.
        for (item in mediaItems) if (item.selected) File(item.path).delete()
        adapter.clearSelection()
        Thread(MediaLoadRunnable(this)).start()
    }

    /**
     * Bitmap loading runs on a new thread to keep the main thread free. Only a RESULT_OK with
     * request code 222 goes on to the crop screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Thread(object : Runnable {
            override fun run() {
                if (resultCode == RESULT_OK) {
                    val cropIntent = Intent(this@DashboardActivity, SelectCropActivity::class.java)
                    if (requestCode == 222) {
                        val imageData: FileDetails = FileUtils.getFileDetails(activity, data!!.data)
                        val tempBitmap: Bitmap =
                            BaseActivity.loadBitmap(File(imageData.toMap()["path"].toString()).toString())
                        // Posted to the main thread so that sourceBitmap is set before
                        // SelectCropActivity starts and can read it.
                        handler!!.post {
                            globalData.sourceBitmap = tempBitmap
                            startActivity(cropIntent)
                        }

                    }
                }
            }
        }).start()
    }

    override fun onBackPressed() {
        var shouldExit = false
        // First priority: leave selection mode by restoring the default toolbar and clearing the
        // adapter's selection, without exiting.
        if (selectionMode) {
            binding.selectionToolbar.visibility = View.GONE
            binding.defaultToolbar.visibility = View.VISIBLE
            adapter.clearSelection()
        } else {
            // Second priority: an open drawer is closed, and the activity stays.
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawers()
            } else {
                val premiumHelper = com.zipoapps.premiumhelper.e_2.a_2.a()
                val rateHelper = premiumHelper.o
                val configuration = rateHelper.a
                // The rate dialog is offered on back press according to the configured rate mode
                val showRate = if (configuration.isEnabled(AppConfiguration.SHOW_RATE_ON_BACK)) {
                    when (configuration.getValue(AppConfiguration.RATE_MODE)) {
                        h_2.b_2.VALIDATE_INTENT -> rateHelper.b.getString("rate_intent", "") == "positive"
                        h_2.b_2.ALL -> true
                        h_2.b_2.NONE -> false
                    }
                } else {
                    false
                }
                // While the rate dialog is shown, shouldExit stays false, so this back press never
                // finishes the activity.
                if (showRate) {
                    h_2.d(this, RateDialogCallback(this, premiumHelper))
                } else {
                    shouldExit = premiumHelper.z.i(this)
                }
                // The activity is finished by the default back handling only when the Boolean from
                // premiumHelper.z.i is true.
                if (shouldExit) {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Also refreshes on every return to the screen, so the premium views match the current
        // state even after it changed on another screen.
        refreshPremiumViews()
    }

    fun refreshPremiumViews() {
        // A true result hides both the toolbar premium button and the drawer's remove-ads entry;
        // false shows both.
        if (com.zipoapps.premiumhelper.e_2.a_2.a().h.h()) {
            binding.premiumButton.visibility = View.GONE
            navHeader.findViewById<View>(R.id.cvRemoveAds).visibility = View.GONE
        } else {
            binding.premiumButton.visibility = View.VISIBLE
            navHeader.findViewById<View>(R.id.cvRemoveAds).visibility = View.VISIBLE
        }
    }

}
