/*
 * Describes one-off outcomes the member media list reports outward: a clicked item to open, or the
 * message from a failed load.
 */
package com.privovio.publicfeature.feature.media.view.member.list.data

import com.privovio.publicfeature.feature.media.view.member.common.MemberAuthorizedMediaItem

sealed class MemberAuthorizedMediaListUiEvent {

    data class ClickMedia(val item: MemberAuthorizedMediaItem) : MemberAuthorizedMediaListUiEvent()

    data class LoadMediaError(val errorMessage: String) : MemberAuthorizedMediaListUiEvent()
}
