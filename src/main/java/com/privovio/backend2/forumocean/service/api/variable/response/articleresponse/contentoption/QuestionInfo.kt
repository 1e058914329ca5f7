/*
 * Exposes a question's point value and its best-answer comment id, and both may be null.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption

interface QuestionInfo {
    /**
     * 提問幣值
     */
    val askPoint: Int?

    /**
     * 已獲得的最佳解答ID
     */
    val bestAnswerCommentId: Long?
}
