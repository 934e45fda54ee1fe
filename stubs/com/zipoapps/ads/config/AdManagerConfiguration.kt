// Stand-in for the ad library's configuration: holds the ad unit ids; no ad is loaded.
package com.zipoapps.ads.config

data class AdManagerConfiguration(
    val banner: String? = null, val interstitial: String = "", val native: String? = null, val rewarded: String? = null,
    val exit_banner: String? = null, val exit_native: String? = null, val testAdvertisingIds: List<String>? = null
) {
    class Builder {
        private var configuration = AdManagerConfiguration()
        fun bannerAd(id: String) = apply { configuration = configuration.copy(banner = id) }
        fun interstitialAd(id: String) = apply { configuration = configuration.copy(interstitial = id) }
        fun rewardedAd(id: String) = apply { configuration = configuration.copy(rewarded = id) }
        fun nativeAd(id: String) = apply { configuration = configuration.copy(native = id) }
        fun exitBannerAd(id: String) = apply { configuration = configuration.copy(exit_banner = id) }
        fun exitNativeAd(id: String) = apply { configuration = configuration.copy(exit_native = id) }
        fun build() = configuration
    }
}
