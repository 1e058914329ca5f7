/*
 * Holds one compile-time constant: the positive trade-fit score threshold, 75.0.
 */
package com.privovio.publicfeature.feature.inventory.model.common

/**
 * 庫存 trade-fit 分數的正向門檻。
 */
internal object InventoryFitScoreConfig {
  const val MATCH_THRESHOLD: Double = 75.0
}
