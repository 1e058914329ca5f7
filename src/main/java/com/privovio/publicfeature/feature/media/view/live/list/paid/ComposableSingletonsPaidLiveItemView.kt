/*
 * Provides two ready-made composable lambdas that each render PaidLiveItemView with one fixed
 * sample paid live item, so the item can be previewed in two states. Each lambda builds its own
 * LiveItem.Paid, passes an empty click handler and a full-width modifier, and differs from the
 * other only in liveStatus. The lambdas are vals of an internal object, so each is created once
 * when the object is first used and then reused. They share no state and need no particular call
 * order.
 */
package com.privovio.publicfeature.feature.media.view.live.list.paid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.media.view.live.common.LiveItem
import com.privovio.publicfeature.feature.media.view.live.common.LiveStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929
import com.privovio.publicfeature.utils.android.extension.taiwanTime

/**
 * 付費直播列表項目元件預覽
 *
 */
internal object ComposableSingletonsPaidLiveItemView {
    /**
     * 直播中
     */
    val liveLambda = @Composable {
        // Every field matches notLiveLambda except liveStatus, so comparing the two previews shows
        // only how LiveStatus.Live changes the item. The dark ColorFF292929 background comes from
        // the modifier passed in here, so the item is previewed on that surface.
        PaidLiveItemView(
            item = LiveItem.Paid(
                id = 0,
                title = "09.16[付費直播]示範講師-當沖活寶精華班,看懂轉折,突破,回測與風控!",
                imageUrl = "",
                groupId = 1026,
                startTime = taiwanTime,
                endTime = taiwanTime,
                liveStatus = LiveStatus.Live,
                canBrowse = true,
                liveTags = listOf(
                    LiveItem.LiveTag(tagId = 0, tagName = "股票"),
                    LiveItem.LiveTag(tagId = 0, tagName = "選股"),
                    LiveItem.LiveTag(tagId = 0, tagName = "當沖")
                ),
                ownerName = "示範講師",
                cost = 6888
            ),
            onClickItem = { },
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF292929)
        )
    }

    /**
     * 未開播
     */
    val notLiveLambda = @Composable {
        // Renders the not-yet-started case with LiveStatus.NotLive. The empty onClickItem means a
        // tap on this preview does nothing. Any change to the sample fields here should be copied
        // into liveLambda as well, so that the two previews still differ only in liveStatus.
        PaidLiveItemView(
            item = LiveItem.Paid(
                id = 0,
                title = "09.16[付費直播]示範講師-當沖活寶精華班,看懂轉折,突破,回測與風控!",
                imageUrl = "",
                groupId = 1026,
                startTime = taiwanTime,
                endTime = taiwanTime,
                liveStatus = LiveStatus.NotLive,
                canBrowse = true,
                liveTags = listOf(
                    LiveItem.LiveTag(tagId = 0, tagName = "股票"),
                    LiveItem.LiveTag(tagId = 0, tagName = "選股"),
                    LiveItem.LiveTag(tagId = 0, tagName = "當沖")
                ),
                ownerName = "示範講師",
                cost = 6888
            ),
            onClickItem = { },
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF292929)
        )
    }
}
