/*
 * Names the two hot-topic categories, Stock and USStock.
 */
package com.privovio.forum.core.repositories.hottopic.dto

enum class HotTopicCategory {
    Stock,
    USStock
}
