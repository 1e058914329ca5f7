/*
 * Reports an exchange limit and the current exchange count, each reading 0 when the backend leaves
 * it null.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.forumocean.service.api.article.ExchangeCount

class Backend2ExchangeCountDTO(private val dto: ExchangeCount) : ExchangeCounterDTO {
    override fun limit(): Int {
        return dto.limit ?: 0
    }

    override fun count(): Int {
        return dto.exchangeCount ?: 0
    }
}
