package com.privovio.publicfeature.domain.usecase.forum.newfeature.data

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
