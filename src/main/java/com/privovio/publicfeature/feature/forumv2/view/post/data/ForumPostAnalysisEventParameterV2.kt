/*
 * Carries analytics context in a launch intent through Parcelize: the ForumPost entry source and
 * the Forum source for a successful post, either of which may be null.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.data

import android.os.Parcelable
import com.privovio.publicfeature.feature.analytics.model.event.forum.Forum
import com.privovio.publicfeature.feature.analytics.model.event.forum.ForumPost
import kotlinx.parcelize.Parcelize

@Parcelize
data class ForumPostAnalysisEventParameterV2(
    val enterFrom: ForumPost.Param.EnterFrom?,
    val postSuccessFrom: Forum.Param.From?
): Parcelable {
    companion object {
        /**
         * EMPTY sets both sources to null, for launches that have no analytics context.
         */
        val EMPTY = ForumPostAnalysisEventParameterV2(
            enterFrom = null,
            postSuccessFrom = null
        )
    }
}
