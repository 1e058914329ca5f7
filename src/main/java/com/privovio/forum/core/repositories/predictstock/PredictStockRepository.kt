/*
 * Suspending contract for getting predicted stock tags for given text content, as a Result.
 */
package com.privovio.forum.core.repositories.predictstock

import com.privovio.forum.core.repositories.predictstock.dto.PredictStockTagsDTO

interface PredictStockRepository {
    suspend fun getPredictStockTags(content: String): Result<PredictStockTagsDTO>
}
