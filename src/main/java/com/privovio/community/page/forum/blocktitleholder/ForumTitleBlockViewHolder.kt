/*
 * Binds a block title row that cannot fold. onBind casts the item to BlockTitle and applies its
 * title text plus the title and background colors from the style. It sets no listener, arrow or
 * visibility, which the announcement holder does.
 */
package com.privovio.community.page.forum.blocktitleholder

import androidx.core.content.ContextCompat
import com.privovio.community.page.forum.postviewholder.ForumBaseViewHolder
import com.privovio.community.style.forum.blocktitle.ForumBlockTitleStyle
import com.privovio.community.variable.forum.post.BlockTitle
import com.privovio.community.variable.forum.post.ForumViewData
import com.privovio.integration.databinding.CommunityLayoutForumBlockTitleBinding

class ForumTitleBlockViewHolder(
    private val binding: CommunityLayoutForumBlockTitleBinding,
    private val forumBlockTitleStyle: ForumBlockTitleStyle
) : ForumBaseViewHolder(binding.root) {

    fun onBind(forumViewData: ForumViewData) {
        // The cast throws ClassCastException for any item that is not a BlockTitle.
        val data = forumViewData as BlockTitle
        binding.textHeadInclude.folderHeadTitleTextView.text = data.titleName
        binding.textHeadInclude.folderHeadTitleTextView.setTextColor(ContextCompat.getColor(itemView.context, forumBlockTitleStyle.titleTextColor))
        binding.textHeadInclude.root.setBackgroundColor(ContextCompat.getColor(itemView.context, forumBlockTitleStyle.backgroundColor))
    }
}
