@file:JvmName("ForumNewFeatureGuideTypeKt")

package com.privovio.publicfeature.domain.usecase.forum.newfeature.data

import com.privovio.publicfeature.datacenter.repository.forum.newfeature.data.RepoForumNewFeatureGuideType

/**
 * 轉成repository type
 */
internal fun ForumNewFeatureGuideType.toRepoNewFeatureGuideType(): RepoForumNewFeatureGuideType {
    // This when has no else branch, so a new ForumNewFeatureGuideType subclass will not compile
    // until it is mapped here.
    return when (this) {
        ForumNewFeatureGuideType.PostWithTitle -> {
            RepoForumNewFeatureGuideType.PostWithTitle
        }
        ForumNewFeatureGuideType.QuestionRules -> {
            RepoForumNewFeatureGuideType.QuestionRules
        }
    }
}
