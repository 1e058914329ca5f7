/*
 * Asks the repository for predicted stock tags for a piece of text and wraps the returned DTO as
 * PredictStockTags.
 */
package com.privovio.forum.core.predictstock

import com.privovio.forum.core.predictstock.entities.DTOPredictStockTags
import com.privovio.forum.core.predictstock.entities.PredictStockTags
import com.privovio.forum.core.repositories.predictstock.PredictStockRepository

class GetPredictStock(
    private val predictStockRepository: PredictStockRepository
) {

    suspend fun execute(content: String): Result<PredictStockTags> {
        return predictStockRepository.getPredictStockTags(content)
            .mapCatching {
                DTOPredictStockTags(it)
            }
    }
}
