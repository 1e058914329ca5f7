/*
 * Minimal view of one recommended stock: its id as a string.
 */
package com.privovio.forum.core.repositories.recommendationstock.dto

interface RecommendationStockDTO {
    fun stockId(): String
}
