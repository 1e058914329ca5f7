/*
 * Holds four fixed composable lambdas that each render InternalScreen in one state: loading,
 * error, loaded with no items, and loaded with three sample items. Every call passes empty click,
 * load-more and refresh callbacks, isRefreshing false, and the same full-size modifier on a
 * ColorFF333333 background, so the lambdas differ only in data and working state. They share no
 * state and need no call order.
 */
package com.privovio.publicfeature.feature.media.view.member.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.domain.usecase.media.data.MediaSourceType
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.model.fetch.MediaFetchStatus
import com.privovio.publicfeature.feature.media.view.member.common.MemberAuthorizedMediaItem
import com.privovio.publicfeature.feature.media.view.member.list.data.MemberAuthorizedMediaListData
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

/**
 * The fields are set once, when the object is first accessed. Each holds a lambda, so its body
 * runs only when it is composed.
 */
object ComposableSingletonsMemberAuthorizedMediaListScreen {
    /**
     * Pairs empty data with WorkingState.Loading, the state before any result exists.
     */
    val loadingLambda: @Composable () -> Unit = {
        InternalScreen(
            data = MemberAuthorizedMediaListData.empty,
            working = WorkingState.Loading,
            isRefreshing = false,
            onMediaClick = {},
            onLoadMore = {},
            onRefresh = {},
            modifier = Modifier
                .fillMaxSize()
                .background(ColorFF333333)
        )
    }

    /**
     * The error is a plain Throwable with a fixed message, so this state has message text without
     * any failed call.
     */
    val errorLambda: @Composable () -> Unit = {
        InternalScreen(
            data = MemberAuthorizedMediaListData.empty,
            working = WorkingState.Error(Throwable(message = "載入影音異常，請稍後再試。")),
            isRefreshing = false,
            onMediaClick = {},
            onLoadMore = {},
            onRefresh = {},
            modifier = Modifier
                .fillMaxSize()
                .background(ColorFF333333)
        )
    }

    /**
     * Also uses Loaded, like hasMediaLambda, but with empty data, so it gives the
     * finished-yet-empty case.
     */
    val loadedLambda: @Composable () -> Unit = {
        InternalScreen(
            data = MemberAuthorizedMediaListData.empty,
            working = WorkingState.Loaded,
            isRefreshing = false,
            onMediaClick = {},
            onLoadMore = {},
            onRefresh = {},
            modifier = Modifier
                .fillMaxSize()
                .background(ColorFF333333)
        )
    }

    /**
     * The three items cover a date one day ahead, one day behind, and no dates at all, across
     * Youtube and CMoneyLive sources. The paid status has a null cursor and canFetchMore set to
     * false, which marks no further page.
     */
    val hasMediaLambda: @Composable () -> Unit = {
        val tomorrow = taiwanTime.apply {
            // apply shifts the Calendar from taiwanTime in place and returns it. The dates are
            // built each time this lambda runs.
            add(Calendar.DAY_OF_YEAR, 1)
        }
        val yesterday = taiwanTime.apply {
            // Each item passes one Calendar to all three of its date fields, so they share a
            // single object.
            add(Calendar.DAY_OF_YEAR, -1)
        }
        InternalScreen(
            data = MemberAuthorizedMediaListData(
                listData = listOf(
                    MemberAuthorizedMediaItem(
                        groupId = 1L,
                        title = "[絕對主力] 軟體教學篇EP99",
                        0,
                        0,
                        "",
                        "",
                        mediaSourceType = MediaSourceType.Youtube,
                        createdAt = tomorrow,
                        updateAt = tomorrow,
                        publishedAt = tomorrow,
                        0L,
                        0,
                        emptyList()
                    ),
                    MemberAuthorizedMediaItem(
                        groupId = 1L,
                        title = "LENA EP.292 | 12.16大盤與個股分享 x 語音直播",
                        0,
                        0,
                        "",
                        "",
                        mediaSourceType = MediaSourceType.CMoneyLive,
                        createdAt = yesterday,
                        updateAt = yesterday,
                        publishedAt = yesterday,
                        0L,
                        0,
                        emptyList()
                    ),
                    MemberAuthorizedMediaItem(
                        groupId = 1L,
                        title = "[最新大盤更新] 後市如何?",
                        0,
                        0,
                        "",
                        "",
                        mediaSourceType = MediaSourceType.CMoneyLive,
                        createdAt = null,
                        updateAt = null,
                        publishedAt = null,
                        0L,
                        0,
                        emptyList()
                    )
                ),
                paidMediaStatus = MediaFetchStatus.HasMedia.PaidMediaStatus(
                    nextPageCursor = null,
                    canFetchMore = false
                )
            ),
            working = WorkingState.Loaded,
            isRefreshing = false,
            onMediaClick = {},
            onLoadMore = {},
            onRefresh = {},
            modifier = Modifier
                .fillMaxSize()
                .background(ColorFF333333)
        )
    }
}
