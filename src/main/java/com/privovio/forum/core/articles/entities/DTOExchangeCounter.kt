/*
 * Forwards the exchange limit and count to the DTO on each call.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.repositories.articles.dto.ExchangeCounterDTO

class DTOExchangeCounter(private val dto: ExchangeCounterDTO) : ExchangeCounter {
    override fun limit(): Int = dto.limit()
    override fun count(): Int = dto.count()
}
