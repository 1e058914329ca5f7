/*
 * Shows one fixed, non-interactive line of text from a string resource in a theme color constant.
 * The text is held inside a box whose size and position come from the caller's modifier. One
 * preview renders it under the app theme.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868

@Composable
fun PocketFlashOrderEnvironmentHint(
    modifier: Modifier = Modifier
) {
    // TopStart alignment keeps the text pinned to the top-start corner when the caller's modifier
    // makes the box larger than the text.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = stringResource(id = R.string.order_pocket_order_at_pocket_environment),
            color = ColorFFF95868,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Preview
@Composable
private fun PocketFlashOrderEnvironmentHintPreview() {
    // Wrapping in the theme lets the preview resolve theme-provided values the same way the app
    // does.
    PublicFeatureTheme {
        PocketFlashOrderEnvironmentHint()
    }
}
