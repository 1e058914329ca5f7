package com.privovio.forum.core.predictstock.entities

/**
 * Predict stock's tags.
 */
interface PredictStockTags {
    /**
     * @return tags string list
     */
    fun stockTags(): List<String>
}
