/*
 * Supplies a composable lambda that previews MemberAuthorizedMediaDateTimeView at full width for a
 * CMoney source with null start time and content, exercising its empty-data rendering.
 */
package com.privovio.publicfeature.feature.media.view.member.list.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.domain.usecase.media.data.MediaSourceType

val memberAuthorizedMediaDateTimeViewPreviewContent: @Composable () -> Unit = {
    MemberAuthorizedMediaDateTimeView(
        sourceType = MediaSourceType.CMoney,
        startTime = null,
        content = null,
        modifier = Modifier.fillMaxWidth()
    )
}
