/*
 * Renders the recent-event error state: a centered message in the theme's primary text color, with
 * an outlined retry button below it that passes clicks to the caller's onRetry. All colors are
 * read from LocalExtensionColorScheme, so this composable must run inside a theme that provides
 * that scheme, as the preview does with PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 最新動態的錯誤狀態區塊
 *
 * 呈現錯誤說明文字與一顆 outlined 重試按鈕，顏色取自 ExtensionColorScheme。
 *
 * @param onRetry 點擊重試按鈕時呼叫
 * @param modifier 套用到本區塊 [Column] 的 Modifier
 */
@Composable
fun InventoryRecentEventErrorContent(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This value comes from the CompositionLocal at composition time, so a theme change above this
    // composable recomposes it with the new colors.
    val colors = LocalExtensionColorScheme.current

    // The caller's modifier comes first and the 16dp horizontal padding is added after it, so
    // callers cannot remove that padding. The centered vertical arrangement only has a visible
    // effect when the caller gives the column more height than its content needs.
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 錯誤訊息文字
        Text(
            text = stringResource(R.string.public_feature_feature_inventory_error_text),
            color = colors.textAndIconPrimary,
            fontSize = 16.sp,
            lineHeight = 24.sp,
            textAlign = TextAlign.Center
        )

        // 重試按鈕（outlined／secondary style）
        InventoryRecentEventOutlinedButton(
            text = stringResource(R.string.public_feature_feature_inventory_recent_event_retry),
            onClick = onRetry,
            contentColor = colors.textAndIconSecondary,
            borderColor = colors.borderSecondary,
            modifier = Modifier
                .padding(top = 12.dp)
                .testTagWithResourceId("inventory_recent_event_retry_button")
        )
    }
}

/**
 * Preview：以 ChipK 主題呈現錯誤內容（含重試按鈕）
 */
@Composable
@Preview(backgroundColor = 0xff000000, showBackground = true)
private fun InventoryRecentEventErrorContentPreview() {
    // The background is drawn black so the light secondary colors can be checked against a dark
    // surface.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // The empty lambda makes the retry button render and respond to taps without doing
        // anything.
        InventoryRecentEventErrorContent(onRetry = {})
    }
}
