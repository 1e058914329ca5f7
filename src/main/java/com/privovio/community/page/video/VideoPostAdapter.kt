/*
 * Feeds a list of VideoPost items into a RecyclerView, letting ListAdapter diff each new list
 * against the old one. Every row inflates its own binding and gets a VideoPostViewHolder that
 * shares the adapter's single style, time formatter, image loader and weak callback. Binding then
 * just passes the item at that position to the holder.
 */
package com.privovio.community.page.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.video.IVideoPostView
import com.privovio.community.style.video.post.VideoPostCardStyle
import com.privovio.community.utils.TimeFormat
import com.privovio.community.variable.video.VideoPost
import com.privovio.integration.databinding.CommunityLayoutVideoPostBinding
import java.lang.ref.WeakReference

class VideoPostAdapter(
    diffItemCallback: DiffUtil.ItemCallback<VideoPost> = object : DiffUtil.ItemCallback<VideoPost>() {
        override fun areItemsTheSame(oldItem: VideoPost, newItem: VideoPost): Boolean {
            // Rows count as the same post when their ids match, so an edited post keeps its row
            // and is rebound rather than removed and inserted again.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: VideoPost, newItem: VideoPost): Boolean {
            return oldItem == newItem
        }

        override fun getChangePayload(oldItem: VideoPost, newItem: VideoPost): Any? {
            // Any non-null payload marks the change as partial, so the existing holder is rebound
            // in place. The value itself is never read, because only the two-argument
            // onBindViewHolder is overridden.
            return 0
        }
    },
    private val style: VideoPostCardStyle,
    private val requestManager: RequestManager,
    private val iVideoPostView: WeakReference<IVideoPostView>,
    private val timeFormat: IFormatTime = TimeFormat()
) : ListAdapter<VideoPost, VideoPostViewHolder>(diffItemCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VideoPostViewHolder {
        val binding = CommunityLayoutVideoPostBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VideoPostViewHolder(
            binding,
            style,
            timeFormat,
            requestManager,
            iVideoPostView
        )
    }

    override fun onBindViewHolder(
        holder: VideoPostViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.onBind(item)
    }

}
