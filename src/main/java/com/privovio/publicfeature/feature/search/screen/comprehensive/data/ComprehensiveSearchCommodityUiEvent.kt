/*
 * Lists the events the search screen can get: an error, a scroll request, or a custom-group limit.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive.data

sealed class ComprehensiveSearchCommodityUiEvent {

  data class Error(val throwable: Throwable) : ComprehensiveSearchCommodityUiEvent()

  /**
   * Nothing here checks that index is in range.
   */
  data class ScrollToItem(val index: Int) : ComprehensiveSearchCommodityUiEvent()

  data object AddCustomGroupReachLimit : ComprehensiveSearchCommodityUiEvent()
}
