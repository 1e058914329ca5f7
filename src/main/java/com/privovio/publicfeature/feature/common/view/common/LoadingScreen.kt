/*
 * Shows a centered white progress spinner with an optional message beneath it, drawn over whatever
 * lies behind. The previews render it with and without a message, each in light and night mode.
 */
package com.privovio.publicfeature.feature.common.view.common

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 共用的 Loading 畫面，使用於約 loading 的狀態，畫面會透明疊加在原本畫面上
 *
 * @param modifier modifier
 * @param text 訊息
 * @return Unit
 */
@Composable
fun LoadingScreen(
    modifier: Modifier = Modifier,
    text: String? = null
) {
    // The caller's modifier is applied before fillMaxSize, so its own constraints come first. The
    // Column sets no background, so content beneath stays visible.
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The white color is fixed rather than taken from the theme, so it relies on a darker
        // backdrop behind it.
        CircularProgressIndicator(color = Color.White)
        // When text is null, neither the spacer nor the label is emitted, leaving only the spinner
        // centered.
        text?.let {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = text,
                color = Color.White,
                fontSize = 16.sp
            )
        }
    }
}

/**
 * Both previews wrap the screen in PublicFeatureTheme and differ only in uiMode.
 */
@Preview(
    name = "Light Mode",
    group = "Loading Screen",
    showBackground = true
)
@Preview(
    name = "Dark Mode",
    group = "Loading Screen",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun PreviewLoadingScreen() {
    PublicFeatureTheme {
        LoadingScreen()
    }
}

/**
 * The sample message shows the 16dp gap and the label below the spinner.
 */
@Preview(
    name = "Light Mode",
    group = "With Text",
    showBackground = true
)
@Preview(
    name = "Dark Mode",
    group = "With Text",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun PreviewLoadingScreenWithText() {
    PublicFeatureTheme {
        LoadingScreen(
            text = "Loading..."
        )
    }
}
