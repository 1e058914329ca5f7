/*
 * Maps a nullable forum poll entity to a backend2 PostPoll, returning null for a null receiver.
 * Close time and title are copied, and each option string becomes an Option title in the same
 * order.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.forumocean.service.api.article.Option
import com.privovio.backend2.forumocean.service.api.article.PostPoll

fun com.privovio.forum.core.articles.entities.poll.post.PostPoll?.toBackend2PostPoll(): PostPoll? {
    return this?.let { postPoll ->
        PostPoll(
            closeTime = postPoll.closeTime(),
            options = postPoll.options().map {
                Option(
                    title = it
                )
            },
            title = postPoll.title()
        )
    }
}
