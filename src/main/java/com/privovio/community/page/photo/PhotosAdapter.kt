/*
 * Shows the photos in a RecyclerView ListAdapter. DiffUtil compares submitted lists of (index,
 * link) pairs. Each new row inflates its own binding and shares the requestManager and the
 * iPhotoView reference.
 */
package com.privovio.community.page.photo

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.bumptech.glide.RequestManager
import com.privovio.community.model.photo.IPhotoView
import com.privovio.integration.databinding.CommunityLayoutPhotoSingleBinding

import java.lang.ref.WeakReference

/**
 * 扮演照片陳列的Adapter角色
 *
 * @param diffItemCallback 用來處理item異動照片的結果, 不需外來提供
 * @param requestManager 載入照片的物件
 * @param iPhotoView 顯示照片畫面的生命週期物件
 */
internal class PhotosAdapter(
    diffItemCallback: DiffUtil.ItemCallback<Pair<Int, String>> = object :
        DiffUtil.ItemCallback<Pair<Int, String>>() {
        /**
         * Rows are matched by index alone, so a new link at the same index updates the row in
         * place instead of removing and inserting it.
         */
        override fun areItemsTheSame(
            oldItem: Pair<Int, String>,
            newItem: Pair<Int, String>
        ): Boolean {
            return oldItem.first == newItem.first
        }

        override fun getChangePayload(
            oldItem: Pair<Int, String>,
            newItem: Pair<Int, String>
        ): Any? {
            // A non-null payload lets the default item animator rebind the existing holder instead
            // of cross-fading a second one.
            return 0
        }

        override fun areContentsTheSame(
            oldItem: Pair<Int, String>,
            newItem: Pair<Int, String>
        ): Boolean {
            // Pair equality checks both the index and the link.
            return oldItem == newItem
        }
    },
    private val requestManager: RequestManager,
    private val iPhotoView: WeakReference<IPhotoView>
) :
    ListAdapter<Pair<Int, String>, PhotoViewHolder>(diffItemCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder =
        CommunityLayoutPhotoSingleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).let {
            PhotoViewHolder(it, requestManager, iPhotoView)
        }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // The payload-taking bind is not overridden, so payload updates also end up here.
        holder.onBind(getItem(position))
    }
}
