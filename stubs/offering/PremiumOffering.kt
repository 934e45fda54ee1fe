// Stand-in for PremiumHelper's premium offering: nothing can be bought here, so it says so.
package offering

import android.app.Activity
import android.app.AlertDialog

object PremiumOffering {
    fun show(activity: Activity, source: String, theme: Int) {
        AlertDialog.Builder(activity).setMessage("The purchase is not available here.").setPositiveButton(android.R.string.ok, null).show()
    }
}
