/*
 * Renders InternalScreen in the IDE preview with empty MemberAuthorizedMediaListData and an Error
 * working state, so the failure layout can be checked without any live data source.
 */
package com.privovio.publicfeature.feature.media.view.member.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.view.member.list.data.MemberAuthorizedMediaListData
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

@Preview(showBackground = true)
@Composable
private fun MemberAuthorizedMediaListPreviewError() {
    // The error wraps a plain Throwable with a fixed message. The click, refresh and retry lambdas
    // are empty because nothing in a preview can reload or open an item.
    InternalScreen(
        data = MemberAuthorizedMediaListData.empty,
        false,
        workingState = WorkingState.Error(Throwable("載入影音異常，請稍後再試。")),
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
