/*
 * Pairs the fetched live items with the status of fetching them. By default it holds an empty list
 * with status None.
 */
package com.privovio.publicfeature.feature.media.view.live.list.data

import com.privovio.publicfeature.feature.media.model.fetch.MediaFetchStatus
import com.privovio.publicfeature.feature.media.view.live.common.LiveItem

data class LiveListData(
    val liveItemList: List<LiveItem> = emptyList(),
    val fetchStatus: MediaFetchStatus = MediaFetchStatus.None,
)
