/*
 * Why a stock is excluded; value is the integer sent to the backend.
 */
package com.privovio.forum.core.repositories.recommendationstock

enum class ExcludeReason(val value: Int) {
    NOT_INTERESTED(0),
    ADDED_TO_STOCK_GROUP(1),
}
