/*
 * Shows a list of WritingPost items in a RecyclerView, with each inflated row handed to a
 * WritingPostViewHolder together with the shared card style and time formatter. Items arrive
 * through ListAdapter's submitList, and DIFF_CALLBACK decides which rows move or get redrawn. The
 * click callback is handed to each holder when it is bound.
 */
package com.privovio.community.page.writing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.style.writing.post.WritingPostCardStyle
import com.privovio.community.utils.WritingTimeFormat
import com.privovio.community.variable.writing.WritingPost
import com.privovio.integration.databinding.CommunityLayoutWritingPostBinding

internal class WritingPostAdapter(
    private val style: WritingPostCardStyle,
    private val timeFormat: IFormatTime = WritingTimeFormat()
) : ListAdapter<WritingPost, WritingPostViewHolder>(DIFF_CALLBACK) {

    /**
     * The row's click listener captures this value when the row is bound. Assigning it later only
     * reaches a row once that row is bound again. While it is null, taps do nothing.
     */
    var onItemClick: ((Int, WritingPost) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WritingPostViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the root's layout params resolve.
        val binding = CommunityLayoutWritingPostBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return WritingPostViewHolder(
            binding = binding,
            style = style,
            timeFormat = timeFormat
        )
    }

    override fun onBindViewHolder(
        holder: WritingPostViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.onBind(item, onItemClick)
    }

    companion object {
        /**
         * A comparator for calculating the difference between two lists, providing information about
         * when comparing the contents of different [WritingPost] items.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WritingPost>() {
            override fun areItemsTheSame(oldItem: WritingPost, newItem: WritingPost): Boolean {
                // Rows are matched by id, so a post whose fields changed is redrawn in place
                // rather than removed and inserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: WritingPost, newItem: WritingPost): Boolean {
                // Uses WritingPost's equals. When it returns false, the row is bound again.
                return oldItem == newItem
            }
        }
    }
}
