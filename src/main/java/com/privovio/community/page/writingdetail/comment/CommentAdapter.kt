/*
 * Shows `Comment` rows in a RecyclerView, inflating one item layout per holder and giving each
 * holder the shared click listener. A DiffUtil callback compares submitted lists: rows match by
 * `memberId` and rebind when the comments are unequal.
 */
package com.privovio.community.page.writingdetail.comment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.community.model.usecase.getcomment.Comment
import com.privovio.integration.R

internal class CommentAdapter : ListAdapter<Comment, CommentViewHolder>(DIFF_CALLBACK) {

    /**
     * Read only in `onCreateViewHolder`, so set it before rows are created. Existing holders keep
     * the listener they were built with.
     */
    var onCommentClickListener: OnCommentClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.community_item_comment_dialog_fragment,
            parent,
            false
        )
        return CommentViewHolder(view, onCommentClickListener)
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val item = getItem(position)
        holder.onBind(item)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Comment>() {
            override fun areItemsTheSame(oldItem: Comment, newItem: Comment): Boolean {
                // Identity is the author's `memberId`, so two comments by one member count as the
                // same row.
                return oldItem.memberId == newItem.memberId
            }

            override fun areContentsTheSame(oldItem: Comment, newItem: Comment): Boolean {
                // Uses `Comment.equals`, so a row rebinds only when `equals` reports a difference.
                return oldItem == newItem
            }
        }
    }
}
