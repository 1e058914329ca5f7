/*
 * Exposes a RecommendStockDTO as RecommendStock; both id lists are read from the DTO on every
 * property access.
 */
package com.privovio.forum.core.onboard.entities

import com.privovio.forum.core.repositories.onboard.dto.RecommendStockDTO

class DTORecommendStock(val dto: RecommendStockDTO): RecommendStock {
    override val recommendStockIds: List<String>
        get() = dto.recommendStockIds()
    override val popularStockIds: List<String>
        get() = dto.popularStockIds()
}
