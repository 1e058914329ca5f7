package com.privovio.forum.core.repositories.articles

import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.QuestionContentDTO
import com.privovio.forum.core.repositories.articles.dto.WrappedArticleDTO

/**
 * Cached view after showing interest in a question: one more interested member, and the member
 * may now read the answers.
 */
class InterestArticleDTO(private val articleDTO: ArticleDTO) : WrappedArticleDTO(articleDTO) {
    override fun questionContent(): QuestionContentDTO {
        val origin = articleDTO.questionContent()
        return object : QuestionContentDTO by origin {
            override fun hasAuthToReply(): Boolean = true
            override fun interestedCount(): Int =
                if (origin.hasAuthToReply()) origin.interestedCount() else origin.interestedCount() + 1
        }
    }
}
