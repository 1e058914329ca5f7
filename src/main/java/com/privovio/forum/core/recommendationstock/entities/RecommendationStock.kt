/*
 * Read-only view of one recommended stock that exposes only its id.
 */
package com.privovio.forum.core.recommendationstock.entities

interface RecommendationStock {
    fun stockId(): String
}
