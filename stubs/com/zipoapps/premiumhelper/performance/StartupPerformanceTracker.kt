// Stand-in for PremiumHelper's start-up tracker: keeps the helper's start time.
package com.zipoapps.premiumhelper.performance

class StartupPerformanceTracker {
    val a: StartupData? = StartupData()

    class StartupData {
        var phStartTimestamp = 0L
    }

    companion object a_2 {
        private val tracker = StartupPerformanceTracker()
        fun a() = tracker
    }
}
