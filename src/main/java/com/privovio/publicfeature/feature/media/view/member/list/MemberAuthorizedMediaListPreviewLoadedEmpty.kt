/*
 * Previews InternalScreen in the Loaded state with empty data, the case where fetching finished
 * but returned no media. It differs from the Loading preview only in the working state passed.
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
private fun MemberAuthorizedMediaListPreviewLoadedEmpty() {
    // The modifier fills the preview and paints ColorFF333333 behind the screen. The three
    // callbacks stay empty because the preview takes no input.
    InternalScreen(
        data = MemberAuthorizedMediaListData.empty,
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
