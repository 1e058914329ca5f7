/*
 * Pairs the media items fetched so far with the status of the latest page fetch, so one value
 * carries both list content and paging progress.
 */
package com.privovio.publicfeature.feature.media.view.member.list.data

import com.privovio.publicfeature.feature.media.model.fetch.MediaFetchStatus
import com.privovio.publicfeature.feature.media.view.member.common.MemberAuthorizedMediaItem

/**
 * 會員限定 media 列表
 *
 * @property mediaList 已取得的資料清單
 * @property fetchStatus 最新的分頁取得資料狀態
 */
data class MemberAuthorizedMediaListData(
    val mediaList: List<MemberAuthorizedMediaItem>,
    val fetchStatus: MediaFetchStatus
) {
    companion object {
        /**
         * Starting value with no items and a None fetch status, used by
         * MemberAuthorizedMediaListUiState as its default mediaListData.
         */
        val Empty = MemberAuthorizedMediaListData(
            mediaList = emptyList(),
            fetchStatus = MediaFetchStatus.None
        )
    }
}
