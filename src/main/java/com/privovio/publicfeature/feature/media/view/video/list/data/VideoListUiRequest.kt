/*
 * Requests the list view sends in: scroll to the latest item, load more videos, open a clicked
 * video, or report that a scroll has finished.
 */
package com.privovio.publicfeature.feature.media.view.video.list.data

import com.privovio.publicfeature.feature.media.view.video.common.VideoItem

sealed class VideoListUiRequest {
    data object ScrollToLatestItem : VideoListUiRequest()

    data object LoadMoreVideo : VideoListUiRequest()

    data class ClickVideo(val item: VideoItem) : VideoListUiRequest()

    data object OnCompleteScroll : VideoListUiRequest()
}
