/*
 * Exposes one search response item as a SearchStockResultDTO, turning a null key or name into an
 * empty string and passing the integer fields through.
 */
package com.privovio.forum.core.repositories.stockdata.dto

import com.privovio.backend2.forumocean.service.api.stockdata.SearchStocksByAppIdResponseBody

class BackendSearchStockResultDTO(
    private val response: SearchStocksByAppIdResponseBody
) : SearchStockResultDTO {
    override fun key(): String = response.key.orEmpty()

    override fun marketType(): Int = response.marketType

    override fun name(): String = response.name.orEmpty()

    override fun type(): Int = response.type
}
