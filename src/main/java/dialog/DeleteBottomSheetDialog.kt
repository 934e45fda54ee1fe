/*
 * Shows delete and cancel buttons. Only delete calls the listener, and both buttons dismiss the
 * sheet.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.m24.facemorphing.R

/**
 * Asks before the selected pictures are deleted.
 */
class DeleteBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Set by the caller after creating the sheet. A sheet the system recreates starts with null
     * here, and its delete button then only dismisses.
     */
    var listener: Listener? = null

    interface Listener {
        fun onDeleteConfirmed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_delete, container, false).apply {
            findViewById<View>(R.id.delete).setOnClickListener {
                listener?.onDeleteConfirmed()
                dismiss()
            }
            findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }
        }
}
