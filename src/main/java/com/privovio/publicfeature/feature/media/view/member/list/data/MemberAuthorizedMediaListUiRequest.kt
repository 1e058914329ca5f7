/*
 * Lists the actions the member media list screen can ask for: loading another page, scrolling to
 * the newest item, clicking an item and closing the live-not-ready dialog.
 */
package com.privovio.publicfeature.feature.media.view.member.list.data

import com.privovio.publicfeature.feature.media.view.member.common.MemberAuthorizedMediaItem

sealed class MemberAuthorizedMediaListUiRequest {

    data object LoadMoreMedia : MemberAuthorizedMediaListUiRequest()

    data object ScrollToLatestItem : MemberAuthorizedMediaListUiRequest()

    data object OnCompleteScroll : MemberAuthorizedMediaListUiRequest()

    /**
     * Incoming counterpart of the ClickMedia event; the request carries the same item type the
     * event sends back out.
     */
    data class ClickMediaItem(val item: MemberAuthorizedMediaItem) : MemberAuthorizedMediaListUiRequest()

    data object CloseLiveNotReadyDialog : MemberAuthorizedMediaListUiRequest()
}
