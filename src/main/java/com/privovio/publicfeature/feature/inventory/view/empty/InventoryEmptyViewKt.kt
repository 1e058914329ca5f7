/*
 * Builds the empty-state screen for an inventory with no stock holdings by passing a fixed title,
 * subtitle and two styled button labels into EmptySection, with InventoryBottomView placed in its
 * sub-component slot. The three click callbacks are passed straight through, so the main button,
 * the underlined extra button and the bottom view's button each fire their own lambda. Two
 * previews render the screen with one and with three hero icons.
 */
package com.privovio.publicfeature.feature.inventory.view.empty

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * The icon id list is handed unchanged to EmptySection. The caller's modifier comes first in the
 * chain, so whatever it sets applies outside this view's own padding and full-size fill.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun InventoryEmptyView(
    @DrawableRes heroIconResIds: List<Int>,
    onButtonClick: () -> Unit,
    onCrawlerButtonClick: () -> Unit,
    onConsultButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Label for the primary button, drawn in the active button colour at text size 16.
    val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "\u5eab\u5b58\u622a\u5716AI\u8fa8\u8b58",
            color = LocalExtensionColorScheme.current.textAndIconButtonActive,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium
        )
    }
    // Label for the extra action, set apart from the primary label by a smaller size (14), the
    // tertiary colour and an underline. It fires onCrawlerButtonClick.
    val textButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "\u532f\u5165\u5408\u4f5c\u5238\u5546\u5eab\u5b58",
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            textDecoration = TextDecoration.Underline
        )
    }
    // Vertical padding works out to 12 × 0.7 = 8.4 dp. Both intention-content parameters are null,
    // so that slot gets no content and no handler.
    EmptySection(
        modifier = modifier
            .padding(vertical = (12*0.7).dp)
            .fillMaxSize(),
        heroIconRes = heroIconResIds,
        heroBackground = Color.Transparent,
        title = "您目前沒有股票資產",
        subTitle = "要不試試截圖來補入庫存，\n方便更快找股 / 元件！\n還有專業財富管理人員免費為您解盤呦！",
        button = buttonLabel,
        onButtonClick = onButtonClick,
        extraButtonLabel = textButtonLabel,
        onExtraButtonClick = onCrawlerButtonClick,
        extraButtonIntentionContent = null,
        onExtraButtonIntentionContentClick = null,
        subComponent = {
            InventoryBottomView(
                contentWidth = 325,
                onButtonClick = onConsultButtonClick
            )
        }
    )
}

/**
 * Renders a single hero icon in a 375 × 850 frame.
 */
@OptIn(ExperimentalMaterialApi::class)
@Preview("實際畫面", widthDp = 375, heightDp = 850)
@Composable
private fun previewWithOneIcon() {
    InventoryEmptyView(
        // Framework drawable resource id
        heroIconResIds = listOf(17301567),
        onButtonClick = {},
        onCrawlerButtonClick = {},
        onConsultButtonClick = {},
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * Uses the same no-op callbacks with three copies of the icon, in a taller 1124 frame.
 */
@OptIn(ExperimentalMaterialApi::class)
@Preview("不實際畫面", widthDp = 375, heightDp = 1124)
@Composable
private fun previewWithThreeIcons() {
    InventoryEmptyView(
        // Framework drawable resource ids
        heroIconResIds = listOf(17301567, 17301567, 17301567),
        onButtonClick = {},
        onCrawlerButtonClick = {},
        onConsultButtonClick = {},
        modifier = Modifier.fillMaxSize()
    )
}
