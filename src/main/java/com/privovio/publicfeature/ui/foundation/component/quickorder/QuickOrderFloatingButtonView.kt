/*
 * Renders a pill-shaped floating bar that holds one or two tappable icon-and-label sections,
 * tinted from LocalExtensionColorScheme. QuickOrderFloatingButtonView builds the rounded outer Row
 * and delegates each section to QuickOrderButtonSection, which owns the click handling, padding,
 * icon and text. The order section and its divider appear only when isOrderButtonVisible is true,
 * and the edit section is always drawn last. Clicks are only forwarded to the caller's lambdas,
 * and no state is kept here. Four private previews cover both order visibility states with the
 * default edit label and the setting label, each in light and dark mode.
 */
package com.privovio.publicfeature.ui.foundation.component.quickorder

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 電子交易快速下單浮動按鈕
 *
 * 設計說明：
 * - 獨立組件，無業務邏輯
 * - 外觀：圓角 24dp、背景色為 buttonInverse。
 *   接收 [isOrderButtonVisible] 切換顯示「快速下單 | 編輯」或單一「編輯」；
 *   [isOrderButtonVisible] 為 true 時，以 1.dp 寬、28.dp 高的 borderSecondary 線做區隔線。
 * - 「編輯」預設字串為 R.string.public_feature_ui_foundation_quick_order_button_edit、預設圖示為 R.drawable.public_feature_ui_foundation_ic_edit
 * - 「快速下單」圖示為 R.drawable.public_feature_ui_foundation_ic_order
 * - 按鈕區段內距為水平 12.dp、垂直 8.dp，背景圓角 24.dp，字體 14、W500
 * - 可直接放置於 Box / Column / Row 等任意容器中，父層透過 [modifier] 控制位置
 *
 * @param isOrderButtonVisible 是否顯示「快速下單」按鈕；true 時顯示「快速下單 | 編輯」按鈕區段，false 時僅顯示「編輯」單按鈕
 * @param onOrderClick 點擊「快速下單」時執行的 lambda（呼叫方傳入，Foundation 模組不處理任何業務邏輯）
 * @param onEditClick 點擊「編輯」按鈕時執行的 lambda；
 *                    進入編輯模式、退出編輯模式、儲存等動作由呼叫方自行定義
 * @param modifier 由父層傳入，通常用於控制浮動按鈕的位置
 * @param editIconRes 編輯圖示來源資源 ID，預設為 [R.drawable.public_feature_ui_foundation_ic_edit]；
 *                    呼叫方可傳入不同資源以調整外觀
 * @param editLabel 編輯按鈕文字，預設為 [R.string.public_feature_ui_foundation_quick_order_button_edit]（「編輯」）
 *                  <br/>呼叫方可傳入其他字串以對應不同編輯狀態，例如
 *                  [R.string.public_feature_ui_foundation_quick_order_button_setting]（「設定」）
 *                  <br/>此元件不會在內部維護或切換編輯狀態，只會在點擊時呼叫 [onEditClick]，由使用元件自行決定狀態切換
 */
@Composable
fun QuickOrderFloatingButtonView(
    isOrderButtonVisible: Boolean,
    onOrderClick: () -> Unit,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes editIconRes: Int = R.drawable.public_feature_ui_foundation_ic_edit,
    editLabel: String = stringResource(R.string.public_feature_ui_foundation_quick_order_button_edit)
) {
    // The scheme is read once per composition and supplies both the bar background and the divider
    // colour, so a theme change recolours them together.
    val scheme = LocalExtensionColorScheme.current
    // Clip comes before background so the fill is painted inside the 24dp rounded shape. With the
    // order reversed, the corners would be painted square. The clip also bounds the children's
    // click ripples to the pill.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(24.dp))
            .background(scheme.buttonInverse),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When this is false, neither the order section nor the divider is composed, so
        // onOrderClick can never fire. The divider exists only to separate two sections.
        if (isOrderButtonVisible) {
            // The order icon and label come from fixed resources and cannot be overridden, unlike
            // the edit section's. The test tag lets UI tests find this section.
            QuickOrderButtonSection(
                iconRes = R.drawable.public_feature_ui_foundation_ic_order,
                label = stringResource(R.string.public_feature_ui_foundation_quick_order_button_order),
                onClick = onOrderClick,
                modifier = Modifier.testTagWithResourceId("quick_order_button")
            )
            // The Row centres the 1dp by 28dp line vertically. A section is at least 36dp tall (a
            // 20dp icon plus 8dp top and bottom padding), so a 36dp row leaves about 4dp above and
            // below the line.
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .height(28.dp)
                    .background(scheme.borderSecondary)
            )
        }
        // This section is always composed and sits at the trailing end. Its icon and label come
        // from the caller, which decides what edit or setting state the label reflects.
        QuickOrderButtonSection(
            iconRes = editIconRes,
            label = editLabel,
            onClick = onEditClick,
            modifier = Modifier.testTagWithResourceId("edit_button")
        )
    }
}

/**
 * 共用內層：圖示 + 文字的可點擊區域
 */
@Composable
private fun QuickOrderButtonSection(
    @DrawableRes iconRes: Int,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The icon and text share textAndIconPrimary, so both follow the theme together.
    val scheme = LocalExtensionColorScheme.current
    // The caller's modifier comes first, so its test tag covers the whole section. Clickable is
    // applied before padding, so the 12dp and 8dp padding is part of the touch target and ripple
    // area. Swapping them would shrink the tappable area to the icon and text.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The description is null because the adjacent label carries the meaning, and clickable
        // merges the descendants' semantics into one button.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = scheme.textAndIconPrimary
        )
        // This is a fixed 4dp gap between the icon and the label.
        Spacer(modifier = Modifier.width(4.dp))
        // The line height is 1.2em, relative to the 14 font size set through the project's textDp
        // extension.
        Text(
            text = label,
            color = scheme.textAndIconPrimary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.W500,
            lineHeight = 1.2.em
        )
    }
}

/**
 * Each preview pair renders the same call in light and dark ui mode on a fixed background colour,
 * so contrast in both modes can be compared.
 */
@Preview(name = "Order + Edit - Normal", showBackground = true, backgroundColor = 0xFFFAEBD7)
@Preview(name = "Order + Edit - Dark Mode", showBackground = true, backgroundColor = 0xFFFAEBD7, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun QuickOrderFloatingButtonOrderAndEditPreview() {
    // All previews wrap the component in PublicFeatureTheme with ThemeType.ChipK, which provides
    // LocalExtensionColorScheme.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        QuickOrderFloatingButtonView(
            isOrderButtonVisible = true,
            onOrderClick = {},
            onEditClick = {},
            modifier = Modifier.padding(24.dp)

        )
    }
}

@Preview(name = "Edit Only - Normal", showBackground = true, backgroundColor = 0xFFFAEBD7)
@Preview(name = "Edit Only - Dark Mode", showBackground = true, backgroundColor = 0xFFFAEBD7, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun QuickOrderFloatingButtonEditOnlyPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // With the order section hidden, the previews show the default edit label alone, with no
        // divider.
        QuickOrderFloatingButtonView(
            isOrderButtonVisible = false,
            onOrderClick = {},
            onEditClick = {},
            modifier = Modifier.padding(24.dp)
        )
    }
}

@Preview(name = "Order + Setting - Normal", showBackground = true, backgroundColor = 0xFFFAEBD7)
@Preview(name = "Order + Setting - Dark Mode", showBackground = true, backgroundColor = 0xFFFAEBD7, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun QuickOrderFloatingButtonOrderAndSettingPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // These previews pass the setting string to confirm that a caller-supplied editLabel
        // replaces the default while the icon stays the default edit icon.
        QuickOrderFloatingButtonView(
            isOrderButtonVisible = true,
            onOrderClick = {},
            onEditClick = {},
            modifier = Modifier.padding(24.dp),
            editLabel = stringResource(R.string.public_feature_ui_foundation_quick_order_button_setting)
        )
    }
}

@Preview(name = "Setting Only - Normal", showBackground = true, backgroundColor = 0xFFFAEBD7)
@Preview(name = "Setting Only - Dark Mode", showBackground = true, backgroundColor = 0xFFFAEBD7, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun QuickOrderFloatingButtonSettingOnlyPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // This preview combines the setting label with the hidden order section, the last of the
        // four combinations.
        QuickOrderFloatingButtonView(
            isOrderButtonVisible = false,
            onOrderClick = {},
            onEditClick = {},
            modifier = Modifier.padding(24.dp),
            editLabel = stringResource(R.string.public_feature_ui_foundation_quick_order_button_setting)
        )
    }
}
