/*
 * Shows one sticker in a grid cell and loads its bitmap from the provider in a coroutine on the
 * main-thread scope. The adapter calls onBind for each bind and resetScope when the view is
 * recycled.
 */
package com.privovio.chat.view.sticker

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.integration.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class StickerViewHolder(
    view: View,
    private val chatStickerProvider: ChatStickerProvider
) : RecyclerView.ViewHolder(view) {
    private val stickersImageView: ImageView =
        view.findViewById(R.id.stickers_imageView)

    /** create coroutine scope */
    private var mainScope: CoroutineScope = MainScope()
    private var getStickerJob: Job? = null

    fun onBind(folderId: Int, stickerId: Int) {
        // cancel first
        getStickerJob?.cancel()

        // If getSticker returns null, the view keeps the bitmap it already had.
        getStickerJob = mainScope.launch {
            chatStickerProvider.getSticker(folderId, stickerId)?.also {
                stickersImageView.setImageBitmap(it)
            }
        }
    }

    /**
     * Cancels every job in the scope, so a pending load cannot write into a view that now shows
     * another item.
     */
    fun resetScope() {
        // cancel running coroutine for reuse
        mainScope.cancel()
        // create new coroutine scope for reuse.
        mainScope = MainScope()
    }
}
