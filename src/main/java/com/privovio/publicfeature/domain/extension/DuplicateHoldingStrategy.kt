/*
 * Enum of two strategies for handling repeated holding entries.
 */
package com.privovio.publicfeature.domain.extension

/**
 * 重複持股項目的處理策略。
 */
enum class DuplicateHoldingStrategy {
    DeduplicateIdentical,

    SumAll,
}
