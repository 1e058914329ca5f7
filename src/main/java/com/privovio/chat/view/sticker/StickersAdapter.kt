/*
 * Feeds a sticker grid from (folder id, sticker id) pairs and tracks at most one selected
 * position. A full bind starts the holder's image load and applies the highlight alpha. A
 * selection change rebinds every item with a payload, which only updates alpha and does not reload
 * images. Recycling resets the holder's coroutine scope so pending loads stop.
 */
package com.privovio.chat.view.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.integration.R

internal class StickersAdapter(
    private val chatStickerProvider: ChatStickerProvider,
    diffCallback: DiffUtil.ItemCallback<Pair<Int, Int>> = StickerDiffCallback()
) : ListAdapter<Pair<Int, Int>, StickerViewHolder>(diffCallback) {

    companion object {
        private const val NOTHING_SELECTED: Int = -1
        private const val PAYLOAD_SELECTED_STATE = "PAYLOAD_SELECTED_STATE"
        private const val ALPHA_HIGHLIGHT: Float = 1.0f
        private const val ALPHA_GRAY_OUT: Float = 0.4f
    }

    /**
     * Position in the current list, or NOTHING_SELECTED; it is not moved when the list is diffed.
     */
    private var selectedIdx: Int = NOTHING_SELECTED

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): StickerViewHolder {
        val inflater =
            parent.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View =
            inflater.inflate(R.layout.chat_layout_sticker_grid_item, parent, false)
        return StickerViewHolder(view, chatStickerProvider)
    }

    /**
     * The scope is reset before super so a load cannot finish into a holder that is about to be
     * reused.
     */
    override fun onViewRecycled(holder: StickerViewHolder) {
        holder.resetScope()
        super.onViewRecycled(holder)
    }

    @SuppressLint("Range")
    @UiThread
    override fun onBindViewHolder(
        holder: StickerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload this falls through to the full bind, which reloads the sticker.
        if (payloads.isEmpty()) {
            return super.onBindViewHolder(holder, position, payloads)
        }
        payloads.forEach { payload ->
            when (payload) {
                PAYLOAD_SELECTED_STATE -> {
                    updateHighlightState(holder = holder, position = position)
                }
                else -> {
                    // nothing happen
                }
            }
        }
    }

    private fun updateHighlightState(holder: StickerViewHolder, position: Int) {
        val imageView: View =
            holder.itemView.findViewById(R.id.stickers_imageView)
        // With nothing selected every item is shown at full alpha; otherwise only the selected one
        // is, and the rest are grayed out.
        val isHighLight = selectedIdx == NOTHING_SELECTED || selectedIdx == position
        val targetAlpha =
            if (isHighLight) ALPHA_HIGHLIGHT
            else ALPHA_GRAY_OUT
        imageView.alpha = targetAlpha
    }

    @UiThread
    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        val stickerPair = getItem(position)
        holder.onBind(stickerPair.first, stickerPair.second)
        updateHighlightState(holder, position)
    }

    fun getStickerPair(position: Int): Pair<Int, Int> = getItem(position)

    /**
     * @return condition
     * false: select the item.
     * true: de-select the item, for this situation nothing selected afterwards.
     */
    fun preferSticker(position: Int): Boolean {
        // An empty list leaves the selection unchanged and reports a selection.
        if (itemCount == 0) return false
        // Example: with nothing selected, preferSticker(3) sets 3 and returns false; calling
        // preferSticker(3) again clears it and returns true.
        val alreadySelected = position == selectedIdx && selectedIdx != NOTHING_SELECTED
        selectedIdx =
            if (alreadySelected) NOTHING_SELECTED
            else position
        // Every item must be refreshed because all of their alphas depend on the selection.
        notifyItemRangeChanged(0, itemCount, PAYLOAD_SELECTED_STATE)
        return alreadySelected
    }

    fun selectNothing() {
        // Passing NOTHING_SELECTED never matches as alreadySelected, so the selection always ends
        // up cleared.
        preferSticker(NOTHING_SELECTED)
    }

    class StickerDiffCallback : DiffUtil.ItemCallback<Pair<Int, Int>>() {
        override fun areItemsTheSame(oldItem: Pair<Int, Int>, newItem: Pair<Int, Int>): Boolean {
            // Identity is the sticker id alone, so a pair whose folder changed but whose sticker
            // stayed the same is treated as a changed item, not a new one.
            return oldItem.second == newItem.second // same sticker ID
        }

        override fun areContentsTheSame(
            oldItem: Pair<Int, Int>,
            newItem: Pair<Int, Int>
        ): Boolean {
            return oldItem == newItem
        }
    }
}
