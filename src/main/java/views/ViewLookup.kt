package views

import android.view.View

object ViewLookup {
    /** The view under root with that id, or null. */
    fun findChildView(id: Int, root: View): View? = root.findViewById(id)
}
