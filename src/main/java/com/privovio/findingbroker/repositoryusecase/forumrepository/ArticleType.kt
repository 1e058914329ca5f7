/*
 * Names the five kinds of forum article, from regular posts to retweets.
 */
package com.privovio.findingbroker.repositoryusecase.forumrepository

enum class ArticleType {
    Regular, Reply, Question, Answer, Retweet
}
