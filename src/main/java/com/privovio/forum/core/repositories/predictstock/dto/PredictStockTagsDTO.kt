/*
 * Declares one accessor for predicted-stock tags; BackendPredictStockDTO implements it over a
 * backend response.
 */
package com.privovio.forum.core.repositories.predictstock.dto

interface PredictStockTagsDTO {

    /**
     * 預測股名稱.
     */
    fun stockTags(): List<String>
}
