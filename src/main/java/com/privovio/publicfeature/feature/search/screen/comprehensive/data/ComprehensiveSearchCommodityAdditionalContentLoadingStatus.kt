/*
 * Models the loading state of extra commodity content: idle, loading, or loaded.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive.data

sealed class ComprehensiveSearchCommodityAdditionalContentLoadingStatus {
  data object Idle : ComprehensiveSearchCommodityAdditionalContentLoadingStatus()

  data object Loading : ComprehensiveSearchCommodityAdditionalContentLoadingStatus()

  /**
   * Loaded still tells an empty result apart from one with data.
   */
  data class Loaded(val hasData: Boolean) : ComprehensiveSearchCommodityAdditionalContentLoadingStatus()
}
