/*
 * Adapts a backend predict-stock tags response to PredictStockTagsDTO; stockTags returns the
 * response's predictStockTags list as is, with no filtering or reordering.
 */
package com.privovio.forum.core.repositories.predictstock.dto

import com.privovio.backend2.forumocean.service.api.article.predictstock.GetPredictStockTagsResponse

class BackendPredictStockDTO(private val predictStockTagsResponse: GetPredictStockTagsResponse) :
    PredictStockTagsDTO {
    override fun stockTags(): List<String> {
        return predictStockTagsResponse.predictStockTags
    }
}
