package com.privovio.forum.core.articles.entities

/**
 * A recommendation type that is used to describe what type that [RecommendationsApi.getRecommendations][com.privovio.forum.core.articles.repositories.RecommendationsApi.getRecommendations] wants to be.
 *
 * @see General Return community general articles.
 * @see ArticleWithAlgorithm We will use algorithm([ArticleWithAlgorithm.algorithm])'s setting to determine what articles that we response.
 * @see PollContentWithoutAlgorithm Like [General], but will just get poll-content articles.
 */
sealed class RecommendationsType {

    /**
     * A data class, so two requests with the same algorithm string are equal. General and
     * PollContentWithoutAlgorithm carry no settings and are singletons.
     */
    data class ArticleWithAlgorithm(val algorithm: String) : RecommendationsType()

    object General : RecommendationsType()

    object PollContentWithoutAlgorithm : RecommendationsType()
}
