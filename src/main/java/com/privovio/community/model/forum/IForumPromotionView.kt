package com.privovio.community.model.forum

import com.privovio.community.variable.forum.promotion.ForumPromotion

/**
 * What the header row of the forum list (announcement, promotions, new-post entry) asks of the
 * forum screen.
 */
interface IForumPromotionView {
    fun clickPromotion(promotion: ForumPromotion)

    fun clickNewPost()

    fun clickAnnouncement(announcement: String)
}
