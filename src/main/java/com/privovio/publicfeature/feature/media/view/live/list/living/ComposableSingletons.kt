/*
 * Holds ready-made sample content lambdas that render the living-list composables with fixed data:
 * LivingImageContainer, LivingInfoSection and LivingItemView. Each value is built once through
 * composableLambdaInstance with its own integer key and cast to a plain composable function type,
 * so every use shares one instance. Each lambda builds its own inputs when it runs, then hands
 * them to the target composable. No state is shared between lambdas, and nothing needs to be
 * called in any order.
 */
package com.privovio.publicfeature.feature.media.view.live.list.living

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.media.view.live.common.LiveItem
import com.privovio.publicfeature.feature.media.view.live.common.LiveStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929
import java.util.Calendar

/**
 * The objects which are used as Compose content lambdas.
 */
object ComposableSingletons {
    /**
     * Three image-container cases: live with a 90-minute window, not live with a 120-minute
     * window, and live with no times at all.
     */
    object LivingImageContainerKt {
        /**
         * Both Calendar instances start at the current moment in the default time zone; only
         * endTime is moved afterwards.
         */
        internal val `lambda$1101330346`: @Composable () -> Unit = composableLambdaInstance(1101330346, false) @Composable {
            val startTime = Calendar.getInstance()
            val endTime = Calendar.getInstance()
            // 90 * 60 * 1000L gives 5,400,000 ms, so the end is 90 minutes after the start.
            // Because 1000L is a Long, the product becomes Long at the last step.
            endTime.timeInMillis = startTime.timeInMillis + 90 * 60 * 1000L

            LivingImageContainer(
                startTime = startTime,
                endTime = endTime,
                imageUrl = "https://via.placeholder.com/800x270",
                newFollower = 1200,
                isLiveOn = true
            )
        } as @Composable () -> Unit

        /**
         * Same as the previous case, but with a 120-minute window (7,200,000 ms), newFollower 5000
         * and isLiveOn false, to show the not-live state.
         */
        internal val `lambda$1193997112`: @Composable () -> Unit = composableLambdaInstance(1193997112, false) @Composable {
            val startTime = Calendar.getInstance()
            val endTime = Calendar.getInstance()
            endTime.timeInMillis = startTime.timeInMillis + 120 * 60 * 1000L

            LivingImageContainer(
                startTime = startTime,
                endTime = endTime,
                imageUrl = "https://via.placeholder.com/800x270",
                newFollower = 5000,
                isLiveOn = false
            )
        } as @Composable () -> Unit

        /**
         * Passes null for both times and zero followers, so the container gets no time window at
         * all.
         */
        internal val `lambda$_1155452713`: @Composable () -> Unit = composableLambdaInstance(-1155452713, false) @Composable {
            LivingImageContainer(
                startTime = null,
                endTime = null,
                imageUrl = "https://via.placeholder.com/800x270",
                newFollower = 0,
                isLiveOn = true
            )
        } as @Composable () -> Unit
    }

    /**
     * Three info-section cases that differ in tag count (three, one, none), in isFree, and in
     * whether memberId is supplied.
     */
    object LivingInfoSectionKt {
        /**
         * The long title is meant to test how the section handles titles that take more than one
         * line. The fillMaxWidth and ColorFF292929 background give each case the same width and
         * backdrop.
         */
        internal val `lambda$347685672`: @Composable () -> Unit = composableLambdaInstance(347685672, false) @Composable {
            val tags = listOf(
                LiveItem.LiveTag(id = 1, name = "技術"),
                LiveItem.LiveTag(id = 2, name = "投資"),
                LiveItem.LiveTag(id = 3, name = "分析")
            )
            LivingInfoSection(
                name = "講師 A",
                title = "這是一個很長的直播標題，可能會超過兩行所以需要省略號處理",
                isFree = true,
                tags = tags,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorFF292929)
            )
        } as @Composable () -> Unit

        /**
         * This is the only info-section case that passes memberId (99) and isFree false. The other
         * cases leave memberId at its default.
         */
        internal val `lambda$1331110136`: @Composable () -> Unit = composableLambdaInstance(1331110136, false) @Composable {
            val tags = listOf(
                LiveItem.LiveTag(id = 1, name = "直播")
            )
            LivingInfoSection(
                name = "講師 B",
                title = "短標題",
                isFree = false,
                tags = tags,
                memberId = 99,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorFF292929)
            )
        } as @Composable () -> Unit

        /**
         * Passes an empty tag list to cover the case with no tags.
         */
        internal val `lambda$140818818`: @Composable () -> Unit = composableLambdaInstance(140818818, false) @Composable {
            LivingInfoSection(
                name = "講師 C",
                title = "無標籤的直播",
                isFree = true,
                tags = emptyList(),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorFF292929)
            )
        } as @Composable () -> Unit
    }

    /**
     * Two full list-row cases built from LiveItem.Paid. Both use LiveStatus.Live, but they differ
     * in isReserved, memberId, tag count and time span.
     */
    object LivingItemViewKt {
        /**
         * The end time is set 90 minutes after the current moment before the item is built,
         * because LiveItem.Paid takes both Calendar values.
         */
        internal val `lambda$1124533146`: @Composable () -> Unit = composableLambdaInstance(1124533146, false) @Composable {
            val startTime = Calendar.getInstance()
            val endTime = Calendar.getInstance()
            endTime.timeInMillis = startTime.timeInMillis + 90 * 60 * 1000L

            val item = LiveItem.Paid(
                channelId = 1L,
                name = "最新的投資技巧分享與市場分析",
                url = "https://via.placeholder.com/800x270",
                newFollower = 1523,
                startTime = startTime,
                endTime = endTime,
                liveStatus = LiveStatus.Live,
                isReserved = true,
                tags = listOf(
                    LiveItem.LiveTag(id = 1, name = "技術分析"),
                    LiveItem.LiveTag(id = 2, name = "投資"),
                    LiveItem.LiveTag(id = 3, name = "實戰")
                ),
                presenterName = "講師 A",
                memberId = 0
            )
            // The click handler does nothing. It is wrapped in remember so LivingItemView gets the
            // same function instance on every recomposition.
            val onClick = remember { { _: LiveItem -> } }
            LivingItemView(
                item = item,
                onClickItem = onClick,
                modifier = Modifier.fillMaxWidth()
            )
        } as @Composable () -> Unit

        internal val `lambda$_838173788`: @Composable () -> Unit = composableLambdaInstance(-838173788, false) @Composable {
            val startTime = Calendar.getInstance()
            val endTime = Calendar.getInstance()
            endTime.timeInMillis = startTime.timeInMillis + 120 * 60 * 1000L

            // Second row: channelId 2, isReserved false and memberId 99, compared with reserved
            // and memberId 0 in the first row.
            val item = LiveItem.Paid(
                channelId = 2L,
                name = "進階股票選股策略",
                url = "https://via.placeholder.com/800x270",
                newFollower = 3200,
                startTime = startTime,
                endTime = endTime,
                liveStatus = LiveStatus.Live,
                isReserved = false,
                tags = listOf(
                    LiveItem.LiveTag(id = 1, name = "選股")
                ),
                presenterName = "講師 B",
                memberId = 99
            )
            val onClick = remember { { _: LiveItem -> } }
            LivingItemView(
                item = item,
                onClickItem = onClick,
                modifier = Modifier.fillMaxWidth()
            )
        } as @Composable () -> Unit
    }
}
