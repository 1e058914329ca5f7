/*
 * Defines the domain-side forum new-feature guide types and maps each one to the matching
 * repository type. This lets the use cases accept domain types while the repository works with its
 * own.
 */
package com.privovio.publicfeature.domain.usecase.forum.newfeature.data

import com.privovio.publicfeature.datacenter.repository.forum.newfeature.data.RepoForumNewFeatureGuideType

/**
 * 新功能導覽類型
 */
sealed class ForumNewFeatureGuideType {
    /**
     * 貼文加入標題
     */
    object PostWithTitle : ForumNewFeatureGuideType()

    /**
     * 問答提問規則
     */
    object QuestionRules : ForumNewFeatureGuideType()
}

/**
 * 轉成repository type
 */
internal fun ForumNewFeatureGuideType.toRepoNewFeatureGuideType(): RepoForumNewFeatureGuideType {
    // Because the class is sealed and this when is used as an expression, adding a guide type
    // without a branch here fails to compile.
    return when (this) {
        ForumNewFeatureGuideType.PostWithTitle -> {
            RepoForumNewFeatureGuideType.PostWithTitle
        }
        ForumNewFeatureGuideType.QuestionRules -> {
            RepoForumNewFeatureGuideType.QuestionRules
        }
    }
}
