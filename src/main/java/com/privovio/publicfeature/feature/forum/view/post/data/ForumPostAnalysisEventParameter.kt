/*
 * Carries the analytics context for the post screen: where the user entered from and the source
 * logged when a post succeeds. It is Parcelable, so it can travel in the launch intent.
 */
package com.privovio.publicfeature.feature.forum.view.post.data

import android.os.Parcelable
import com.privovio.publicfeature.feature.analytics.model.event.forum.Forum
import com.privovio.publicfeature.feature.analytics.model.event.forum.ForumPost
import kotlinx.parcelize.Parcelize

/**
 * @param enterFrom 進到此頁面的來源
 * @param postSuccessFrom 發文成功來源
 */
@Parcelize
data class ForumPostAnalysisEventParameter(
    val enterFrom: ForumPost.Param.EnterFrom?,
    val postSuccessFrom: Forum.Param.From?,
) : Parcelable {
    companion object {
        /**
         * Both sources are null, for launches that have no analytics origin.
         */
        val EMPTY = ForumPostAnalysisEventParameter(
            enterFrom = null,
            postSuccessFrom = null,
        )
    }
}
