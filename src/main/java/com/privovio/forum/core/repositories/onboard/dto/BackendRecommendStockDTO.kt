/*
 * Wraps a backend stock recommendation response and returns its recommended and popular stock id
 * lists as the response holds them.
 */
package com.privovio.forum.core.repositories.onboard.dto

import com.privovio.backend2.forumocean.service.api.variable.response.onBoardresponse.StockRecommended

class BackendRecommendStockDTO(
    private val dto: StockRecommended
) : RecommendStockDTO {
    override fun recommendStockIds(): List<String> = dto.recommendStockIds

    override fun popularStockIds(): List<String> = dto.popularStockIds
}
