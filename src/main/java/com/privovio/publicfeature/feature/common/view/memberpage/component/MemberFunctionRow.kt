/*
 * Draws one tappable list row for a member function entry: an optional tinted leading icon, a
 * title that takes the leftover width, and a trailing chevron. Colors come from the ambient
 * LocalExtensionColorScheme, so the surrounding theme decides them. The preview wraps its rows in
 * PublicFeatureTheme and shows both the icon and no-icon cases.
 */
package com.privovio.publicfeature.feature.common.view.memberpage.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.android.tools.screenshot.PreviewTest

import com.privovio.publicfeature.feature.common.view.memberpage.data.MemberFunctionItem
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Single row rendering a [MemberFunctionItem].
 *
 * Layout (16 dp horizontal padding, spaced 12 dp):
 * - Leading tinted icon (24x24). Omitted when [MemberFunctionItem.icon] is null.
 * - Title text (16 sp, primary) filling the remaining width.
 * - Trailing chevron-right icon (24x24).
 *
 * The whole row is clickable.
 */
@Composable
internal fun MemberFunctionRow(
    item: MemberFunctionItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalExtensionColorScheme.current
    // The caller's modifier is applied first, so it wraps everything else. The click handler comes
    // before the padding, so the touch and ripple area spans the full 56 dp row, including the 16
    // dp side insets.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp)
            .testTagWithResourceId("member_function_row"),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null icon emits no placeholder. Because spacedBy only adds gaps between children that
        // are present, the title then starts right at the 16 dp padding edge.
        item.icon?.let { iconRes ->
            Image(
                painter = painterResource(iconRes),
                contentDescription = item.title,
                modifier = Modifier
                    .size(24.dp)
                    .testTagWithResourceId("member_function_icon_view"),
                colorFilter = ColorFilter.tint(colors.textAndIconTheme1)
            )
        }
        // The weight of 1 gives the title all width left after the fixed parts. With an icon on a
        // 360 dp row, that is 360 − 32 padding − 48 icons − 24 gaps = 256 dp. A line height of 1.2
        // em at 16 sp gives 19.2 sp lines.
        Text(
            text = item.title,
            modifier = Modifier
                .weight(1f)
                .testTagWithResourceId("member_function_title_textView"),
            color = colors.textAndIconPrimary,
            fontSize = 16.textDp,
            lineHeight = 1.2.em
        )
        // A null contentDescription marks the chevron as decorative. It is tinted with the same
        // primary color as the title, unlike the leading icon.
        Icon(
            painter = painterResource(R.drawable.public_feature_ui_foundation_ic_chevron_right),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .testTagWithResourceId("member_function_chevron_view"),
            tint = colors.textAndIconPrimary
        )
    }
}

@Preview
@PreviewTest
@Composable
private fun MemberFunctionRowPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        Column {
            // Covers the branch where the icon is present.
            MemberFunctionRow(
                item = MemberFunctionItem(
                    title = "UI設計實作",
                    icon = R.drawable.ui_component_ic_setting_account_number
                ),
                onClick = {}
            )
            // Covers the null-icon branch, where the title shifts left.
            MemberFunctionRow(
                item = MemberFunctionItem(
                    title = "無圖標範例",
                    icon = null
                ),
                onClick = {}
            )
        }
    }
}
