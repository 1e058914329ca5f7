/*
 * Shows a foldable title row for an announcement block in a forum list. The constructor sets the
 * fold arrow visible and marks the click area as selected. It then installs one toggle listener
 * that flips that selected flag, reports the new state to the announcement view held by weak
 * reference, and rotates the arrow to match. onBind fills only the title, the visibility of the
 * body layout, the colors and the arrow icon. The fold state therefore lives in the click view's
 * selected flag, not in the bound data.
 */
package com.privovio.community.page.forum.blocktitleholder

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import com.privovio.community.model.forum.IForumAnnouncementView
import com.privovio.community.page.forum.postviewholder.ForumBaseViewHolder
import com.privovio.community.style.forum.blocktitle.ForumBlockTitleStyle
import com.privovio.community.variable.forum.post.BlockTitle
import com.privovio.community.variable.forum.post.ForumViewData
import com.privovio.integration.databinding.CommunityLayoutForumBlockTitleBinding
import java.lang.ref.WeakReference

class ForumAnnouncementBlockViewHolder(
    private val binding: CommunityLayoutForumBlockTitleBinding,
    private val titleView: WeakReference<IForumAnnouncementView>,
    private val forumBlockTitleStyle: ForumBlockTitleStyle
) : ForumBaseViewHolder(binding.root) {

    init {
        binding.textHeadInclude.folderHeadFoldStateImageView.visibility = View.VISIBLE
        // Starting selected means the first tap deselects the view, which takes the branch that
        // rotates the arrow from 0 to 180 degrees.
        binding.textHeadInclude.folderClickView.isSelected = true
        binding.textHeadInclude.folderClickView.setOnClickListener {
            it.isSelected = !it.isSelected
            // The flag is flipped before this call, so the callback gets the new state. If the
            // weak reference has been cleared, nobody is notified, but the arrow still animates.
            titleView.get()?.clickFoldButton(view = it, isSelected = it.isSelected)
            if (!it.isSelected) {
                binding.textHeadInclude.folderHeadFoldStateImageView
                    .startAnimation(RotateAnimation(0f, 180f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f).apply {
                        // fillAfter keeps the arrow at its end angle once the 500 ms animation
                        // finishes. The other branch runs from 180 to 360 degrees, which looks the
                        // same as 0, so the arrow returns to its starting pose.
                        fillAfter = true
                        duration = 500
                        interpolator = AccelerateInterpolator()
                    })
            } else {
                binding.textHeadInclude.folderHeadFoldStateImageView
                    .startAnimation(RotateAnimation(180f, 360f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f).apply {
                        fillAfter = true
                        duration = 500
                        interpolator = AccelerateInterpolator()
                    })
            }
        }
    }

    fun onBind(forumViewData: ForumViewData) {
        // The cast throws ClassCastException if the item is not a BlockTitle.
        val data = forumViewData as BlockTitle
        binding.textHeadInclude.folderHeadTitleTextView.text = data.titleName
        binding.showLayout.visibility = if (data.isShowTitle) View.VISIBLE else View.GONE
        binding.textHeadInclude.folderHeadTitleTextView.setTextColor(ContextCompat.getColor(itemView.context, forumBlockTitleStyle.titleTextColor))
        binding.textHeadInclude.root.setBackgroundColor(ContextCompat.getColor(itemView.context, forumBlockTitleStyle.backgroundColor))
        binding.textHeadInclude.folderHeadFoldStateImageView.setImageResource(forumBlockTitleStyle.foldArrow)
    }
}
