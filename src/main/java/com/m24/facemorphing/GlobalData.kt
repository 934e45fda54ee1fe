/*
 * Application subclass that holds image state shared between screens and, at startup, configures
 * and starts the premium helper library. onCreate fills a configuration builder, mostly as strings
 * in the map builder.a: the main activity, the main SKU, layouts, rate dialog settings, ad units,
 * capping and the legal URLs. It then reads that map back to validate it, throwing on the first
 * missing setting, builds PremiumHelperConfiguration and creates the library singleton once.
 * Finally it forces dark mode.
 */
package com.m24.facemorphing

import S3.b_2

import android.app.Application
import android.graphics.Bitmap

import androidx.appcompat.app.AppCompatDelegate

import com.zipoapps.ads.config.AdManagerConfiguration
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import com.zipoapps.premiumhelper.performance.StartupPerformanceTracker
import com.zipoapps.premiumhelper.ui.rate.f_2
import com.zipoapps.premiumhelper.ui.rate.g_2
import com.zipoapps.premiumhelper.ui.rate.h_2

import e4.e_2

class GlobalData : Application() {
    var sourceBitmap: Bitmap? = null
    var outputBitmap: Bitmap? = null
    /**
     * ImageSaveTask reads this both as the name of the source file under the app's FaceMorph
     * folder and as the name of the copy it writes, so it must be set before a save starts.
     */
    var fileName : String? = null
    var imageReady = false


    var previewBitmap : Bitmap? = null

    override fun onCreate() {
        super.onCreate()

        // General
        val builder = PremiumHelperConfiguration.a_2(0)
        // Must be set, since the check further down throws while builder.f is still null.
        builder.f = DashboardActivity::class.java
        val mainSku = getString(R.string.main_sku)
        // builder.a is the string map that the later checks read back, and this entry must be
        // non-empty or the main-SKU check throws.
        builder.a[b_2.k.a] = mainSku
        // Activities' layouts
        builder.c = intArrayOf(2131558441)
        builder.d = intArrayOf(2131558435)
        builder.e = intArrayOf(2131558436)

        // Rate dialog
        val rateConfig = f_2()
        rateConfig.a = b_2.e_2.STARS
        rateConfig.b = h_2.b_2.VALIDATE_INTENT
        val styleBuilder = g_2.a_2()
        styleBuilder.a = R.color.rate_dialog
        rateConfig.c = g_2(styleBuilder.a, styleBuilder.b, styleBuilder.c, styleBuilder.d)
        rateConfig.f = 1
        rateConfig.d = getString(R.string.support_email)
        rateConfig.e = getString(R.string.vip_support_email)

        val dialogType = rateConfig.a
        // dialogType stays as given for the email check below, while rateType falls back to
        // THUMBSUP and rateMode to VALIDATE_INTENT when unset; a null style throws at once.
        val rateType = dialogType ?: b_2.e_2.THUMBSUP
        val rateMode = rateConfig.b ?: h_2.b_2.VALIDATE_INTENT
        val rateStyle = rateConfig.c ?: throw IllegalStateException("Rate dialog style is mandatory")
        // Support emails are required for every dialog type except thumbs-up
        val supportEmails: e_2?
        if (dialogType != b_2.e_2.THUMBSUP) {
            if (rateConfig.d.isNullOrBlank() || rateConfig.e.isNullOrBlank()) {
                throw IllegalStateException("Support emails are mandatory when rate type is : " + rateType.name)
            }
            supportEmails = e_2(rateConfig.d!!, rateConfig.e!!)
        } else {
            supportEmails = null
        }
        val rateThreshold = rateConfig.f
        val params = builder.a
        // Enum values are stored by name, so this entry becomes "STARS", the mode entry
        // "VALIDATE_INTENT" and the threshold below the string "1".
        params[b_2.o0.a] = rateType.name
        builder.h = rateStyle
        params[b_2.w.a] = rateMode.name
        if (supportEmails != null) {
            builder.a(b_2.p0, supportEmails.a)
            builder.a(b_2.q0, supportEmails.b)
        }
        if (rateThreshold != null) {
            params[b_2.v.a] = rateThreshold.toString()
        }

        // Ads
        val adConfig = AdManagerConfiguration.Builder()
            .bannerAd(getString(R.string.ad_banner))
            .interstitialAd(getString(R.string.ad_interstitial))
            .rewardedAd(getString(R.string.ad_rewarded))
            .nativeAd(getString(R.string.ad_native))
            .exitBannerAd(getString(R.string.ad_exit_banner))
            .exitNativeAd(getString(R.string.ad_exit_native))
            .build()
        // Missing ad units become empty strings, so the later ads check passes only when the
        // banner or the interstitial entry is non-empty.
        params[b_2.n.a] = adConfig.banner ?: ""
        params[b_2.o.a] = adConfig.interstitial
        params[b_2.p.a] = adConfig.native ?: ""
        params[b_2.q.a] = adConfig.rewarded ?: ""
        params[b_2.r.a] = adConfig.exit_banner ?: ""
        params[b_2.s.a] = adConfig.exit_native ?: ""
        val testAdvertisingIds = adConfig.testAdvertisingIds
        if (testAdvertisingIds != null) {
            // Test ids go into builder.i under this key, not into the string map.
            builder.i.putStringArray("test_advertising_ids", testAdvertisingIds.toTypedArray())
        }

        builder.a(b_2.X, true)
        val cappingType = b_2.b_3.SESSION
        builder.a(b_2.G, 60L)
        builder.a(b_2.J, cappingType)
        builder.a(b_2.D, 120L)
        builder.a(b_2.E, cappingType)

        // Terms and Conditions and Privacy urls
        params[b_2.y.a] = getString(R.string.terms_url)
        params[b_2.z.a] = getString(R.string.privacy_url)

        // Validate the configuration before building it
        if (builder.f == null) {
            throw IllegalArgumentException("PremiumHelper: Please configure mainActivityClass.")
        }
        val layoutsOptional = builder.g
        if (!layoutsOptional && builder.c.isEmpty()) {
            throw IllegalArgumentException("PremiumHelper: Please configure layout for StartLikePro activity.")
        }
        if (!layoutsOptional && builder.d.isEmpty()) {
            throw IllegalArgumentException("PremiumHelper: Please configure layout for RelaunchPremium activity.")
        }
        if (!layoutsOptional && builder.e.isEmpty()) {
            throw IllegalArgumentException("PremiumHelper: Please configure layout for RelaunchOneTime activity.")
        }
        if (params[b_2.k.a].isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: Please configure default name for main offer SKU.")
        }
        // An entry that is present but empty fails here while a missing one passes; the next check
        // then requires the strikethrough entry whenever the one-time entry is set.
        if (params[b_2.l.a]?.isEmpty() == true || params[b_2.m.a]?.isEmpty() == true) {
            throw IllegalArgumentException("PremiumHelper: ONE_TIME and ONETIME_OFFER_STRIKETHROUGH cannot be empty")
        }
        if (!params[b_2.l.a].isNullOrEmpty() && params[b_2.m.a].isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: You must configure both ONE_TIME and ONETIME_OFFER_STRIKETHROUGH sku to show one-time relaunch view.")
        }
        if (!layoutsOptional && params[b_2.l.a] != null && builder.e.isEmpty()) {
            throw IllegalArgumentException("PremiumHelper: You must configure relaunchOneTimeActivityLayout to show one-time relaunch view.")
        }
        if (params[b_2.n.a].isNullOrEmpty() && params[b_2.o.a].isNullOrEmpty()) {
            throw IllegalArgumentException("Please provide ads configuration.")
        }
        if (params[b_2.y.a].isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: You must configure Terms and Conditions url")
        }
        if (params[b_2.z.a].isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: You must configure Privacy url")
        }
        if (params[b_2.o0.a].isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: RateDialog is not configured")
        }
        if (params[b_2.b0.a] == "APPLOVIN" && params[b_2.d0.a].isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: AppLovin MREC unit ID is not defined")
        }

        val configuration = PremiumHelperConfiguration(
            builder.f!!, null, null, builder.b, builder.c, null,
            null, builder.d, builder.e, false, false, builder.g, builder.h, builder.i, builder.a
        )

        // Create the PremiumHelper singleton only once
        if (com.zipoapps.premiumhelper.e_2.E == null) {
            synchronized(com.zipoapps.premiumhelper.e_2.C) {
                if (com.zipoapps.premiumhelper.e_2.E == null) {
                    StartupPerformanceTracker.a_2.a().a?.phStartTimestamp = System.currentTimeMillis()
                    val premiumHelper = com.zipoapps.premiumhelper.e_2(this, configuration)
                    com.zipoapps.premiumhelper.e_2.E = premiumHelper
                    com.zipoapps.premiumhelper.e_2.e(premiumHelper)
                }
            }
        }

        // Forces dark mode for the whole app, whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    }

    /**
     * Although declared after onCreate, this initializer runs during construction, so the list
     * already exists when onCreate runs.
     */
    val bitmaps = arrayListOf<Bitmap>()
}
