/*
 * Holds the market event status for the view, defaulting to None.
 */
package com.privovio.publicfeature.feature.common.view.usaindex.data

internal data class UsaIndexMarketEventViewState(
  val marketEventStatus: UsaIndexMarketEventStatus = UsaIndexMarketEventStatus.None
)
