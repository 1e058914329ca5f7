/*
 * Exposes a limit and a count as Ints; the interface itself sets no relation between them.
 */
package com.privovio.forum.core.repositories.articles.dto


interface ExchangeCounterDTO {
    fun limit() : Int

    fun count() : Int
}
