// Stand-in for PremiumHelper's rate dialog callback: once the dialog closes, leaves if the helper allows.
package rating

import android.app.Activity
import com.zipoapps.premiumhelper.e_2

class RateDialogCallback(private val activity: Activity, private val premiumHelper: e_2) : () -> Unit {
    override fun invoke() {
        if (premiumHelper.z.i(activity)) activity.finish()
    }
}
