/*
 * Implemented by DTOExchangeCounter, which reads both values from the server's DTO.
 */
package com.privovio.forum.core.articles.entities

/**
 * 兌換次數與上限
 */
interface ExchangeCounter {
    fun limit(): Int
    fun count(): Int
}
