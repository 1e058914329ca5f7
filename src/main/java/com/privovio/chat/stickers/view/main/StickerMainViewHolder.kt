/*
 * Renders one sticker folder row in a RecyclerView list, switching between an edit layout with a
 * delete icon and drag handle and a normal layout with download controls. The full onBind sets the
 * title, wires the row click, delete, download and retry actions, and sizes the progress bar to
 * the folder's sticker count. It then calls the state-only onBind, which can also be called alone
 * to refresh the controls. The folder icon loads in a coroutine on mainScope, getFolderBitmapJob
 * tracks the latest load so a rebind can cancel it, and resetScope cancels every pending load at
 * once.
 */
package com.privovio.chat.stickers.view.main

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.stickers.view.FolderBitmapProvider
import com.privovio.integration.R
import com.privovio.integration.databinding.ChatStickerLayoutStickerMainBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * ViewHolder for Sticker main folder item
 */
internal class StickerMainViewHolder(
    private val binding: ChatStickerLayoutStickerMainBinding,
    private val touchHelper: ItemTouchHelper,
    private val folderBitmapProvider: FolderBitmapProvider,
    private val iDownloadStickers: IDownloadStickers,
    private val stickerMainClickListener: StickerMainClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the icon load started by the latest full bind; null until the first bind.
     */
    private var getFolderBitmapJob: Job? = null

    /**
     * Main-thread scope that owns every icon load; it is a var because resetScope replaces it
     * after cancelling it.
     */
    private var mainScope = MainScope()

    /**
     * Bind folder data into ui
     *
     * @param data folder to show
     * @param editMode whether the list is in edit mode
     */
    @SuppressLint("ClickableViewAccessibility")
    fun onBind(data: StickerMain, editMode: Boolean) {
        // Listeners are reassigned on each bind so they capture the current folder, and a recycled
        // holder never acts on the ids of a folder it showed before.
        itemView.setOnClickListener {
            stickerMainClickListener.onClick(it, data)
        }
        // Title
        binding.chatStickerFolderNameTextView.text = data.folderName

        // Delete button
        binding.chatStickerFolderDeleteImageView.setOnClickListener {
            // Delete and download both receive the folder id together with its full list of
            // sticker ids.
            iDownloadStickers.delete(data.folderId, data.stickerIds)
        }

        // Download button
        binding.chatStickerDownloadButton.setOnClickListener {
            iDownloadStickers.download(data.folderId, data.stickerIds)
        }
        // Retry makes the same download call as the download button, restarting with the whole
        // sticker list.
        binding.chatStickerDownloadFailedRetryImageView.setOnClickListener {
            iDownloadStickers.download(data.folderId, data.stickerIds)
        }
        // The maximum is the sticker count, so Progress.successCount maps onto it directly: with
        // 12 stickers, 3 successes fill a quarter of the bar. It is only set here, so a state-only
        // rebind keeps the maximum from the last full bind.
        binding.chatStickerDownloadProgressingProgressBar.max = data.stickerIds.size

        // State and edit-mode visuals are applied before the icon load starts, so the controls
        // update at once while the icon is still pending.
        onBind(state = data.downloadState, editMode = editMode)

        // Setup folder image icon
        getFolderBitmapJob?.cancel()
        // Cancelling the earlier job first stops a load for a previous folder from finishing later
        // and showing the wrong icon on this recycled row.
        getFolderBitmapJob = mainScope.launch {
            val bitmap = folderBitmapProvider.getFolderIcon(
                folderId = data.folderId,
                isSmall = true
            )
            // A null result falls back to the placeholder, so the row does not keep the bitmap of
            // a previously bound folder.
            if (bitmap == null) {
                binding.chatStickerFolderImageImageView.setImageResource(R.drawable.chat_sticker_icon_image_placeholder)
            } else {
                binding.chatStickerFolderImageImageView.setImageBitmap(bitmap)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun onBind(state: StickerMain.DownloadState, editMode: Boolean) {
        // Edit mode hides every download control whatever the state; only the delete icon still
        // depends on the state.
        if (editMode) {
            // Delete appears only for a Complete folder that has already been added to the show
            // list; INVISIBLE rather than GONE keeps its layout space.
            binding.chatStickerFolderDeleteImageView.visibility =
                if (state is StickerMain.DownloadState.Complete && state.hasAddToShowList) View.VISIBLE
                else View.INVISIBLE

            // A new listener is set on each edit-mode bind; ACTION_DOWN on the handle starts an
            // ItemTouchHelper drag of this holder at once.
            binding.chatStickerDetailFolderMoveImageView.setOnTouchListener(object :
                View.OnTouchListener {
                private val clickRangeThreshold = 10
                private val previousPosition: Pair<Float, Float> = Pair(0f, 0f)
                override fun onTouch(
                    v: View?,
                    event: MotionEvent?
                ): Boolean {
                    if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
                        touchHelper.startDrag(this@StickerMainViewHolder)
                    }

                    if (event?.actionMasked == MotionEvent.ACTION_UP
                        && kotlin.math.abs(previousPosition.first - event.x) < clickRangeThreshold
                        && kotlin.math.abs(previousPosition.second - event.y) < clickRangeThreshold
                        && !editMode
                        && v != null) {
                        v.performClick()
                    }

                    // Returning true consumes every touch on the handle, so the handle's own click
                    // and press handling do not run.
                    return true
                }
            })
            binding.chatStickerDetailFolderMoveImageView.visibility = View.VISIBLE
            binding.chatStickerDownloadCompletedButton.visibility = View.GONE
            binding.chatStickerDownloadButton.visibility = View.GONE
            binding.chatStickerDownloadProgressingProgressBar.visibility = View.GONE
            binding.chatStickerDownloadProgressingInfoTextView.visibility = View.GONE
            binding.chatStickerDownloadFailedRetryImageView.visibility = View.GONE
        } else {
            binding.chatStickerFolderDeleteImageView.visibility = View.GONE
            binding.chatStickerDetailFolderMoveImageView.visibility = View.GONE
            // Removing the listener stops the handle from starting drags outside edit mode.
            binding.chatStickerDetailFolderMoveImageView.setOnTouchListener(null)

            updateDownloadState(downloadState = state)
        }
    }

    private fun updateDownloadState(downloadState: StickerMain.DownloadState) {
        when (downloadState) {
            // Fail keeps the progress bar visible with its last progress beside the retry icon,
            // but hides the progress text.
            StickerMain.DownloadState.Fail -> {
                binding.chatStickerDownloadButton.visibility = View.GONE
                binding.chatStickerDownloadCompletedButton.visibility = View.GONE
                binding.chatStickerDownloadProgressingInfoTextView.visibility = View.GONE
                binding.chatStickerDownloadProgressingProgressBar.visibility = View.VISIBLE
                binding.chatStickerDownloadFailedRetryImageView.visibility = View.VISIBLE
            }
            // None leaves only the download button visible.
            StickerMain.DownloadState.None -> {
                binding.chatStickerDownloadButton.visibility = View.VISIBLE
                binding.chatStickerDownloadCompletedButton.visibility = View.GONE
                binding.chatStickerDownloadProgressingProgressBar.visibility = View.GONE
                binding.chatStickerDownloadProgressingInfoTextView.visibility = View.GONE
                binding.chatStickerDownloadFailedRetryImageView.visibility = View.GONE
            }
            is StickerMain.DownloadState.Progress -> {
                binding.chatStickerDownloadButton.visibility = View.GONE
                binding.chatStickerDownloadCompletedButton.visibility = View.GONE
                binding.chatStickerDownloadFailedRetryImageView.visibility = View.GONE
                binding.chatStickerDownloadProgressingProgressBar.visibility = View.VISIBLE
                binding.chatStickerDownloadProgressingInfoTextView.visibility = View.VISIBLE
                // Progress is measured against the maximum set from the sticker count in the full
                // bind.
                binding.chatStickerDownloadProgressingProgressBar.progress =
                    downloadState.successCount
            }
            is StickerMain.DownloadState.Complete -> {
                // Complete switches on hasAddToShowList: false brings the download button back and
                // true shows the completed button, so exactly one of the two is visible.
                binding.chatStickerDownloadButton.visibility =
                    if (downloadState.hasAddToShowList) View.GONE else View.VISIBLE
                binding.chatStickerDownloadCompletedButton.visibility =
                    if (!downloadState.hasAddToShowList) View.GONE else View.VISIBLE
                binding.chatStickerDownloadProgressingProgressBar.visibility = View.GONE
                binding.chatStickerDownloadProgressingInfoTextView.visibility = View.GONE
                binding.chatStickerDownloadFailedRetryImageView.visibility = View.GONE
            }
        }
    }

    /**
     * Reset coroutine scope
     */
    fun resetScope() {
        // A cancelled scope starts every new coroutine already cancelled, so the scope is replaced
        // here; without this, later binds would never load icons.
        this.mainScope.cancel()
        this.mainScope = MainScope()
    }
}
