/*
 * Parts of a sticker folder's grid page: a holder shows a placeholder, then loads its sticker
 * through StickerBitmapProvider, which here asks the detail activity's view model; the decoration
 * spaces the grid.
 */
package com.privovio.chat.stickers.view.detail

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.stickers.view.StickerBitmapProvider
import com.privovio.integration.R
import com.privovio.integration.databinding.ChatStickerLayoutSingleStickerBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * One sticker of a folder's page.
 */
internal data class SingleSticker(
    val stickerFolderId: Int,
    val stickerId: Int
)

/**
 * A sticker of a folder's page; its picture loads in the holder's own scope.
 */
internal class StickerDetailViewHolder(
    private val binding: ChatStickerLayoutSingleStickerBinding,
    private val stickerBitmapProvider: StickerBitmapProvider
) : RecyclerView.ViewHolder(binding.root) {

    private var mainScope = MainScope()
    private var job: Job? = null

    fun onBind(single: SingleSticker) {
        // A slow load left from this row's previous sticker could otherwise finish later and
        // overwrite the new picture.
        job?.cancel()
        binding.chatStickerSingleImageView.setImageResource(R.drawable.chat_sticker_icon_image_placeholder)
        job = mainScope.launch {
            stickerBitmapProvider.getSticker(single.stickerFolderId, single.stickerId)?.let {
                binding.chatStickerSingleImageView.setImageBitmap(it)
            }
        }
    }

    /**
     * Cancels every load of this holder; launching in a cancelled scope does nothing, hence the
     * new scope for later binds.
     */
    fun resetScope() {
        mainScope.cancel()
        mainScope = MainScope()
    }
}

/**
 * The stickers of a folder's page: its view model's pictures.
 */
internal class StickerDetailBitmapProvider(
    private val activity: StickerDetailActivity
) : StickerBitmapProvider {
    override suspend fun getSticker(folderId: Int, stickerId: Int): Bitmap? =
        activity.stickerDetailViewModel.getStickerBitmap(folderId, stickerId)
}

/**
 * Even gaps between the stickers of a folder's grid.
 */
internal class StickerDetailDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = view.resources.getDimensionPixelSize(R.dimen.chat_sticker_detail_gap)
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        // Half gaps on both sides add up to one gap between neighbours, and only the first row
        // gets a top gap; e.g. gap 8 with 4 spans: position 2 gets 4, 8, 4, 8 and position 5 gets
        // top 0.
        outRect.set(gap / 2, if (position in 0 until spanCount) gap else 0, gap / 2, gap)
    }
}
