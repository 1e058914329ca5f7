/*
 * Exposes recommended and popular stock id lists; unlike ExpertDTO, neither list is nullable.
 */
package com.privovio.forum.core.repositories.onboard.dto

interface RecommendStockDTO {
    fun recommendStockIds(): List<String>
    fun popularStockIds(): List<String>
}
