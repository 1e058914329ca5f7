/*
 * Drives the personal page sticker list: ListAdapter diffs each submitted StickerMain list, and
 * StickerMainViewHolder binds each row with a shared edit-mode flag. A change to the download
 * state alone reaches the holder as a payload. Other changes, and toggleEditMode, rebind the whole
 * row.
 */
package com.privovio.chat.stickers.view.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chat.stickers.view.FolderBitmapProvider
import com.privovio.integration.databinding.ChatStickerLayoutStickerMainBinding

/**
 * 貼圖個人頁 - adapter
 */
internal class StickerMainAdapter(
    private val touchHelper: ItemTouchHelper,
    private val folderBitmapProvider: FolderBitmapProvider,
    private val iDownloadStickers: IDownloadStickers,
    private val stickerMainClickListener: StickerMainClickListener,
    diffCallback: StickerMainDiffCallback = StickerMainDiffCallback()
) : ListAdapter<StickerMain, StickerMainViewHolder>(diffCallback) {

    //是否為編輯模式
    private var editMode = false

    class StickerMainDiffCallback : DiffUtil.ItemCallback<StickerMain>() {
        override fun areItemsTheSame(oldItem: StickerMain, newItem: StickerMain): Boolean {
            // Rows match by folderId, so a renamed folder updates its row in place.
            return oldItem.folderId == newItem.folderId
        }

        override fun areContentsTheSame(oldItem: StickerMain, newItem: StickerMain): Boolean {
            return oldItem == newItem
        }

        override fun getChangePayload(oldItem: StickerMain, newItem: StickerMain): Any? {
            // The new state becomes a payload only when it is the sole difference. For example,
            // old None and new Progress(5, 2, 0) with an equal id, name and ids give that
            // Progress. If the name also changed, the copy differs, and the null default forces a
            // full bind.
            return if (oldItem.downloadState != newItem.downloadState &&
                oldItem.copy(downloadState = newItem.downloadState) == newItem
            ) {
                newItem.downloadState
            } else {
                super.getChangePayload(oldItem, newItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerMainViewHolder {
        val binding = ChatStickerLayoutStickerMainBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StickerMainViewHolder(
            binding,
            touchHelper,
            folderBitmapProvider,
            iDownloadStickers,
            stickerMainClickListener
        )
    }

    override fun onViewRecycled(holder: StickerMainViewHolder) {
        // resetScope runs on each recycled holder before the base call.
        holder.resetScope()
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(
        holder: StickerMainViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when {
            payloads.isNotEmpty() -> {
                // Payloads that are not a DownloadState are skipped, so they leave the row as it
                // is.
                payloads.forEach { payload ->
                    when (payload) {
                        is StickerMain.DownloadState -> {
                            holder.onBind(payload, editMode)
                        }

                        else -> Unit
                    }
                }
            }

            else -> {
                onBindViewHolder(holder, position)
            }
        }
    }

    override fun onBindViewHolder(holder: StickerMainViewHolder, position: Int) {
        val stickMainData = getItem(position)
        holder.onBind(stickMainData, editMode)
    }

    /**
     * 更新編輯模式狀態
     */
    fun toggleEditMode(enabled: Boolean) {
        editMode = enabled
        // Rebinds every row without a payload, so each one takes the full bind with the new flag.
        notifyItemRangeChanged(0, itemCount)
    }

}
