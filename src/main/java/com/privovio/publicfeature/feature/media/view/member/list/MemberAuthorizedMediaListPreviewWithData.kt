/*
 * Previews the member media list in the Loaded state with three sample items. Two Calendars are
 * built from taiwanTime, one moved a day forward and one a day back, so that rows dated in the
 * future and in the past can be compared. The third row passes null for all of its dates. The
 * items are wrapped with a paid-media fetch status that has no last channel id and no next page,
 * and every callback is empty.
 */
package com.privovio.publicfeature.feature.media.view.member.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.domain.usecase.media.data.MediaSourceType
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.model.fetch.MediaFetchStatus
import com.privovio.publicfeature.feature.media.view.member.common.MemberAuthorizedMediaItem
import com.privovio.publicfeature.feature.media.view.member.list.data.MemberAuthorizedMediaListData
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.utils.android.extension.taiwanTime

import java.util.Calendar

@Preview(showBackground = true)
@Composable
private fun MemberAuthorizedMediaListPreviewWithData() {
    // One shared instance per item is used for all of its timestamps
    val tomorrow = taiwanTime.also {
        // The also block calls add on the Calendar obtained from taiwanTime and returns that same
        // Calendar, so tomorrow is the shifted instance itself.
        it.add(Calendar.DAY_OF_YEAR, 1)
    }
    // Same pattern in the other direction: adding -1 to DAY_OF_YEAR moves the Calendar back one
    // day, and Calendar rolls the month and year over when needed.
    val yesterday = taiwanTime.also {
        it.add(Calendar.DAY_OF_YEAR, -1)
    }
    // Each item's three Calendar arguments are a single object, so mutating any one of them would
    // move the other two as well. Every item uses id 1 and zero for its numeric fields.
    InternalScreen(
        data = MemberAuthorizedMediaListData(
            listOf(
                MemberAuthorizedMediaItem(
                    1,
                    "[絕對主力] 軟體教學篇EP99",
                    0,
                    0,
                    "",
                    "",
                    MediaSourceType.Youtube,
                    tomorrow,
                    tomorrow,
                    tomorrow,
                    0L,
                    0,
                    emptyList()
                ),
                MemberAuthorizedMediaItem(
                    1,
                    "ALEX EP.292 | 12.16大盤與個股分享 x 語音直播",
                    0,
                    0,
                    "",
                    "",
                    MediaSourceType.CMoneyLive,
                    yesterday,
                    yesterday,
                    yesterday,
                    0L,
                    0,
                    emptyList()
                ),
                MemberAuthorizedMediaItem(
                    1,
                    "[最新大盤更新] 後市如何?",
                    0,
                    0,
                    "",
                    "",
                    MediaSourceType.CMoneyLive,
                    null,
                    null,
                    null,
                    0L,
                    0,
                    emptyList()
                )
            ),
            mediaFetchStatus = MediaFetchStatus.HasMedia.PaidMediaStatus(
                lastChannelId = null,
                hasNextPage = false
            )
        ),
        false,
        workingState = WorkingState.Loaded,
        modifier = Modifier.fillMaxSize()
            .background(ColorFF333333),
        onItemClick = {

        },
        onRefresh = {

        },
        onRetry = {

        }
    )
}
