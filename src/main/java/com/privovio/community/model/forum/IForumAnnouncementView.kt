package com.privovio.community.model.forum

import android.view.View
import com.privovio.community.variable.forum.post.ForumPost

/**
 * What the announcement rows of the forum list ask of the forum screen.
 */
interface IForumAnnouncementView {
    fun clickAnnouncementMoreAction(data: ForumPost, showBookmark: Boolean)

    fun clickFoldButton(view: View?, isSelected: Boolean)
}
