/*
 * Sealed set of outcomes the live list reports: a clicked live item, or a load failure given as
 * text.
 */
package com.privovio.publicfeature.feature.media.view.live.list.data

import com.privovio.publicfeature.feature.media.view.live.common.LiveItem

sealed class LiveListUiEvent {
    data class ClickLive(val item: LiveItem) : LiveListUiEvent()

    data class LoadLiveError(val errorMessage: String) : LiveListUiEvent()
}
