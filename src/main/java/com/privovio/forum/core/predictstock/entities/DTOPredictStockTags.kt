/*
 * Adapts a repository PredictStockTagsDTO to the PredictStockTags interface that callers use.
 */
package com.privovio.forum.core.predictstock.entities

import com.privovio.forum.core.repositories.predictstock.dto.PredictStockTagsDTO

/**
 * Dto layer's PredictStockTagsDTO response.
 */
internal class DTOPredictStockTags(private val predictStockTagsDTO: PredictStockTagsDTO) :
    PredictStockTags {
    override fun stockTags(): List<String> {
        // Passes the DTO's result through unchanged.
        return predictStockTagsDTO.stockTags()
    }
}
