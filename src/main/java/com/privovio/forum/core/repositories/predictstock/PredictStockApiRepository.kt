/*
 * Requests predicted stock tags for a piece of text from the backend service and wraps the payload
 * in BackendPredictStockDTO.
 */
package com.privovio.forum.core.repositories.predictstock

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.repositories.predictstock.dto.BackendPredictStockDTO
import com.privovio.forum.core.repositories.predictstock.dto.PredictStockTagsDTO

class PredictStockApiRepository(private val forumOceanWeb: ForumOceanWeb) : PredictStockRepository {
    override suspend fun getPredictStockTags(content: String): Result<PredictStockTagsDTO> {
        // Failures are returned without backend2ExceptionParsed; mapCatching also catches
        // exceptions thrown by the wrapper constructor.
        return forumOceanWeb.fetchPredictStockTags(content).mapCatching { BackendPredictStockDTO(it) }
    }
}
