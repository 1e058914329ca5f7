/*
 * Adapts a repository PopularRankStockDTO to PopularRankStock, taking the id from the DTO and the
 * name from the caller.
 */
package com.privovio.forum.core.ranks.entity

import com.privovio.forum.core.repositories.ranks.dto.PopularRankStockDTO

internal class DTOPopularRankStock(
    private val dto: PopularRankStockDTO,
    private val name: String
) : PopularRankStock {

    override fun id(): String = dto.stockId()

    override fun name(): String = name

}
