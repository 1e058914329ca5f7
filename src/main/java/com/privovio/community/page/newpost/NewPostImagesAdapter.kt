/*
 * Lists the images picked for a new post. It creates NewPostImageViewHolders that share one style,
 * one Glide request manager and one weak cancel listener. Items are matched by file path and then
 * compared for content with equals. With no change payload, a changed item gets the animator's
 * default change handling.
 */
package com.privovio.community.page.newpost

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.bumptech.glide.RequestManager
import com.privovio.community.model.newpost.ICancelUploadImage
import com.privovio.community.style.newpost.SendPhotoCardStyle
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.integration.databinding.CommunityLayoutNewPostImageBinding

import java.lang.ref.WeakReference

class NewPostImagesAdapter(
    diffCallback: DiffUtil.ItemCallback<Image> = object : DiffUtil.ItemCallback<Image>() {
        override fun areItemsTheSame(oldItem: Image, newItem: Image): Boolean {
            // An image whose filePath is null never matches any item, so DiffUtil treats it as
            // removed and re-added on every submission. Otherwise the two paths must compare
            // equal.
            return oldItem.filePath != null && oldItem.filePath?.compareTo(newItem.filePath) == 0
        }

        override fun areContentsTheSame(oldItem: Image, newItem: Image): Boolean {
            return oldItem == newItem
        }
    },
    private val style: SendPhotoCardStyle,
    private val requestManager: RequestManager,
    private val iCancelUploadImage: WeakReference<ICancelUploadImage?>
) : ListAdapter<Image, NewPostImageViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewPostImageViewHolder {
        val binding = CommunityLayoutNewPostImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every holder gets the same style and listener objects, so the adapter holds no per-item
        // state.
        return NewPostImageViewHolder(binding, style, requestManager, iCancelUploadImage)
    }

    /**
     * Bind item views
     * @param holder NewPostImageViewHolder
     * @param position Int
     */
    override fun onBindViewHolder(holder: NewPostImageViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }
}
