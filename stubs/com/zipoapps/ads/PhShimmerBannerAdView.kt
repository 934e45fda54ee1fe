// Stand-in for the ad library's banner: a plain, empty view; no ad is shown.
package com.zipoapps.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PhShimmerBannerAdView(context: Context, attrs: AttributeSet?) : View(context, attrs)
