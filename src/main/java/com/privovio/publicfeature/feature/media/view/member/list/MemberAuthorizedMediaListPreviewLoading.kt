/*
 * Shows InternalScreen in its Loading state over empty data, on the same full-size ColorFF333333
 * background that the other previews of this screen use.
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
private fun MemberAuthorizedMediaListPreviewLoading() {
    // The data stays empty so only the loading presentation is visible. The item click, refresh
    // and retry callbacks do nothing here.
    InternalScreen(
        data = MemberAuthorizedMediaListData.empty,
        false,
        workingState = WorkingState.Loading,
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
