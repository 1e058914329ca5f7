/*
 * Binds one grid cell by loading the pair's second element into the image view with the shared
 * Glide request manager. Taps are forwarded to the weakly held IPhotoView, so a tap does nothing
 * once that view has been collected.
 */
package com.privovio.community.page.photo

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.model.photo.IPhotoView
import com.privovio.integration.databinding.CommunityLayoutPhotoSingleBinding
import java.lang.ref.WeakReference

internal class PhotoViewHolder(
    private val binding: CommunityLayoutPhotoSingleBinding,
    private val requestManager: RequestManager,
    private val iPhotoView: WeakReference<IPhotoView>
) : RecyclerView.ViewHolder(binding.root) {

    fun onBind(data: Pair<Int, String>) {
        requestManager
            .load(data.second)
            .into(binding.photoImageView)
        // The listener is replaced on each bind, so a recycled holder reports the data it was last
        // bound to.
        itemView.setOnClickListener {
            iPhotoView.get()?.clickToDetail(data)
        }
    }
}
