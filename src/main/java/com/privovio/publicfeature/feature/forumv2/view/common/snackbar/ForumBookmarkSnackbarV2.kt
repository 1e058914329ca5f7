/*
 * Draws a full-width dark bar with rounded corners, showing a bookmark message at the start and an
 * action label at the end, both in white 16-size text. Tapping anywhere on the bar runs the
 * supplied callback. A preview shows it inside the app theme.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.snackbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5A5A5A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
fun ForumBookmarkSnackbarV2(
    onClickView: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so any padding it adds sits outside the bar. Background
    // and clickable come before padding, so the coloured shape and the tap area also cover the 16
    // by 14 inner padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = ColorFF5A5A5A,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(onClick = onClickView)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Arrangement.SpaceBetween places this message at the start of the row and the action
        // label at the end.
        Text(
            text = stringResource(R.string.public_feature_feature_forumv2_bookmark_snackbar_message),
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            letterSpacing = 0.35.sp
        )

        Text(
            text = stringResource(R.string.public_feature_feature_forumv2_bookmark_snackbar_action),
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            letterSpacing = 0.35.sp
        )
    }
}

@Preview
@Composable
private fun ForumBookmarkSnackbarV2Preview() {
    PublicFeatureTheme {
        // The outer padding in the preview keeps the rounded corners visible against the preview
        // edge.
        ForumBookmarkSnackbarV2(
            onClickView = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}
