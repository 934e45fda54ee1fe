/*
 * Binds each MediaItem to a grid cell and keeps selection in two places: the selected flag on each
 * item, shared with whoever owns the list, and selectionMode in the adapter. A long press turns
 * the mode on and tells the listener. clearSelection turns it off, clears every flag and tells the
 * listener again.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import base.BaseActivity

import com.m24.facemorphing.R

import model.MediaItem

/**
 * The saved pictures, one cell each. A long press selects a picture and starts selection mode, in
 * which a tap toggles a picture.
 */
class MediaAdapter(private val items: List<MediaItem>, private val listener: SelectionListener) :
    RecyclerView.Adapter<MediaAdapter.Holder>() {
    /**
     * Only clearSelection sets this back to false, so tapping every selected cell off still leaves
     * taps in toggle mode.
     */
    private var selectionMode = false

    interface SelectionListener {
        fun setSelectionMode(selected: Boolean)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val mark: View = view.findViewById(R.id.mark)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_media, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.image.setImageBitmap(BaseActivity.loadBitmap(item.path))
        holder.mark.visibility = if (item.selected) View.VISIBLE else View.GONE
        // A long press always selects and never deselects. Returning true consumes the press, so
        // the tap listener doesn't also fire for it.
        holder.itemView.setOnLongClickListener {
            if (!selectionMode) {
                selectionMode = true
                listener.setSelectionMode(true)
            }
            item.selected = true
            notifyItemChanged(position)
            true
        }
        holder.itemView.setOnClickListener {
            if (selectionMode) {
                item.selected = !item.selected
                notifyItemChanged(position)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        items.forEach { it.selected = false }
        selectionMode = false
        notifyDataSetChanged()
        listener.setSelectionMode(false)
    }
}
