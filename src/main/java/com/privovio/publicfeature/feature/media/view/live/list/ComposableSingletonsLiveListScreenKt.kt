/*
 * Holds two composable lambdas as single shared instances for previewing the live list screen. The
 * first gives LiveListLoadedView a fixed LiveListData of two paid items with no-op callbacks. The
 * second shows LiveListLoadedEmptyView for the paid live type. Both draw on a ColorFF333333
 * background.
 */
package com.privovio.publicfeature.feature.media.view.live.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.media.view.live.common.LiveItem
import com.privovio.publicfeature.feature.media.view.live.common.LiveStatus
import com.privovio.publicfeature.feature.media.view.live.common.LiveType
import com.privovio.publicfeature.feature.media.view.live.list.data.LiveListData
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

/**
 * 直播列表畫面的預覽內容
 */
internal object ComposableSingletonsLiveListScreenKt {
    /**
     * The two paid items differ in liveStatus, hasPrivilege and tag count: the first is NotLive
     * with hasPrivilege true and three tags, and the second is Live with hasPrivilege false and
     * two tags. Each start and end time comes from a separate getTaiwanTime() call made when the
     * lambda runs. All tags share id 0, and isRefreshing is false.
     */
    internal val lambda360008803: @Composable () -> Unit = {
        LiveListLoadedView(
            liveListData = LiveListData(success = listOf(
                LiveItem.Paid(
                    liveId = 0L,
                    liveMode = 1026,
                    mediaId = 6888,
                    imagePath = "",
                    title = "09.16[付費直播]範例講師-當沖活寶精華班,看懂轉折,突破,回測與風控!",
                    liveStartTime = getTaiwanTime(),
                    liveEndTime = getTaiwanTime(),
                    liveStatus = LiveStatus.NotLive,
                    hasPrivilege = true,
                    liveTag = listOf(
                        LiveItem.LiveTag(
                            id = 0,
                            name = "股票"
                        ),
                        LiveItem.LiveTag(
                            id = 0,
                            name = "選股"
                        ),
                        LiveItem.LiveTag(
                            id = 0,
                            name = "當沖"
                        ),
                    ),
                    broadcaster = "範例講師",
                ),
                LiveItem.Paid(
                    liveId = 1L,
                    liveMode = 1026,
                    mediaId = 3220,
                    imagePath = "",
                    title = "09.20[付費直播]範例講師-當沖活寶精華班,看懂轉折,突破,回測與風控!",
                    liveStartTime = getTaiwanTime(),
                    liveEndTime = getTaiwanTime(),
                    liveStatus = LiveStatus.Live,
                    hasPrivilege = false,
                    liveTag = listOf(
                        LiveItem.LiveTag(
                            id = 0,
                            name = "股票"
                        ),
                        LiveItem.LiveTag(
                            id = 0,
                            name = "選股"
                        ),
                    ),
                    broadcaster = "範例講師",
                )
            )),
            onLiveItemClick = {},
            onRetryClick = {},
            onPrivilegeBadgeTextClick = {},
            isRefreshing = false,
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
        )
    }

    /**
     * Passes LiveType.Paid to the empty view and uses fillMaxSize, so it fills the whole preview
     * area, while the loaded view above only fills the width.
     */
    internal val lambda943475336: @Composable () -> Unit = {
        LiveListLoadedEmptyView(
            liveType = LiveType.Paid,
            modifier = Modifier
                .fillMaxSize()
                .background(ColorFF333333)
        )
    }
}
