/*
 * Sealed set of requests from the live list: a clicked item, loading more live items, and two
 * objects for scrolling to the latest item.
 */
package com.privovio.publicfeature.feature.media.view.live.list.data

import com.privovio.publicfeature.feature.media.view.live.common.LiveItem

sealed class LiveListUiRequest {

    data class ClickLiveItem(
        val item: LiveItem
    ) : LiveListUiRequest()

    data object ScrollToLatestItem : LiveListUiRequest()

    data object OnCompleteScroll : LiveListUiRequest()

    data object LoadMoreLive : LiveListUiRequest()
}
