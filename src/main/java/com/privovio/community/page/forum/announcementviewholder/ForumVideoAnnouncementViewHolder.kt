/*
 * Binds a video post as an announcement card. Rendering and playback setup are left to
 * ForumVideoBaseViewHolder. This subclass adds only the more-action tap, which it forwards to a
 * weakly held announcement view, so the card never keeps that view from being collected.
 */
package com.privovio.community.page.forum.announcementviewholder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumAnnouncementView
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.page.forum.forumbaseviewholder.ForumVideoBaseViewHolder
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.integration.databinding.CommunityLayoutForumPostVideoBinding
import java.lang.ref.WeakReference

internal class ForumVideoAnnouncementViewHolder(
    private val binding: CommunityLayoutForumPostVideoBinding,
    style: ForumPostCardStyle,
    showUserRanking: ShowUserRanking,
    stockTagPool: RecyclerView.RecycledViewPool,
    requestManager: RequestManager,
    contentWidth: Int,
    postView: WeakReference<IForumPostView>,
    timeFormat: IFormatTime,
    private val announceView: WeakReference<IForumAnnouncementView>
) : ForumVideoBaseViewHolder(
    view = binding.root,
    style = style,
    showUserRanking = showUserRanking,
    stockTagPool = stockTagPool,
    requestManager = requestManager,
    contentWidth = contentWidth,
    postView = postView,
    timeFormat = timeFormat
) {
    /**
     * The base bind runs first. The click listener assigned afterwards is the one that stays on
     * the touch view.
     */
    override fun onBind(data: ForumPost) {
        super.onBind(data)

        binding.moreActionTouchView.setOnClickListener {
            // The lambda holds the post from this bind, and each rebind installs a fresh one. If
            // the weak reference has been cleared the tap is ignored, and the bookmark choice
            // follows the card's footer style.
            announceView.get()?.clickAnnouncementMoreAction(data, showBookmark = style.footerStyle.showBookmarkOption)
        }
    }
}
