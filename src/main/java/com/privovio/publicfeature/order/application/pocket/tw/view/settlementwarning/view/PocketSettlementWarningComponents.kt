/*
 * Stateless Compose pieces of a settlement warning: a centered title, a body text with a red hint
 * line below it, a "dismiss today" checkbox row, and a row of two equal-width buttons. None of
 * them keep their own state. The checkbox is controlled: the caller owns isChecked and must pass
 * back the value it gets from onCheckedChange, or a tap changes nothing on screen. Both buttons
 * are drawn by one private helper that takes only colors, text and a click callback. Each visible
 * string is read from string resources, and the private previews wrap each piece in the ChipK
 * theme.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.view

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/** 標題。 */
@Composable
fun PocketSettlementWarningTitle(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so its constraints sit outside the test tag
    // and the 24dp horizontal inset. With lineHeight 1.2em at size 18, each line is 21.6 text
    // units tall.
    Text(
        text = stringResource(R.string.pocket_settlement_warning_title),
        modifier = modifier
            .testTagWithResourceId("pocket_settlement_warning_title_textView")
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        color = Color.White,
        fontSize = 18.textDp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 1.2.em,
    )
}
/** 內文 + 紅字提示行，兩段間距 8dp。 */
@Composable
fun PocketSettlementWarningBody(modifier: Modifier = Modifier) {
    // The caller's modifier goes only on the Column. Each Text starts from a fresh Modifier, so
    // outside modifiers affect the block as a whole.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No textAlign is set here, so unlike the title the lines use the default start alignment.
        // Because the Text fills the width, the Column's CenterHorizontally does not move it.
        Text(
            text = stringResource(R.string.pocket_settlement_warning_body),
            modifier = Modifier
                .testTagWithResourceId("pocket_settlement_warning_body_textView")
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            color = ColorFFD9D9D9,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
        )
        // letterSpacing is given through style. No letterSpacing parameter is passed, so the 0.6sp
        // from the style is used, while the explicit color, fontSize and lineHeight still apply.
        Text(
            text = stringResource(R.string.pocket_settlement_warning_red_hint),
            modifier = Modifier
                .testTagWithResourceId("pocket_settlement_warning_red_hint_textView")
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            color = ColorFFF95868,
            fontSize = 12.textDp,
            lineHeight = 1.2.em,
            style = TextStyle(letterSpacing = 0.6.sp),
        )
    }
}
/**
 * checkbox + 標籤，整列可點。
 * 未勾：透明底 + 白色 1.5dp border；勾選：紅色底 + 白色勾勾 + 紅色 border，
 * 150ms FastOutSlowIn 漸變。
 */
@Composable
fun PocketSettlementWarningDismissTodayCheckbox(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // On first composition the value starts at the target with no animation. Later flips of
    // isChecked fade between red and white.
    val checkboxBorder by animateColorAsState(
        targetValue = if (isChecked) ColorFFF95868 else Color.White,
        animationSpec = tween(durationMillis = 150, easing = FastOutSlowInEasing),
        label = "checkboxBorder",
    )
    // While unchecked the fill is transparent, so whatever is behind the 18dp box shows through
    // inside the border.
    val checkboxBackground by animateColorAsState(
        targetValue = if (isChecked) ColorFFF95868 else Color.Transparent,
        animationSpec = tween(durationMillis = 150, easing = FastOutSlowInEasing),
        label = "checkboxBackground",
    )
    // clickable comes after padding, so the 24dp side insets are outside the tap area. A tap only
    // reports !isChecked, and the parent decides whether the state changes.
    Row(
        modifier = modifier
            .testTagWithResourceId("pocket_settlement_warning_dismiss_today_checkbox_view")
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .clickable { onCheckedChange(!isChecked) },
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 24×24 容器，內部 18×18 視覺框 + 14×14 勾勾。
        Box(
            modifier = Modifier.size(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            // clip runs before background so the fill gets the same 4dp rounded corners that
            // border draws. Without it the red fill would show square corners. The sizes leave 3dp
            // around the box inside the 24dp container and 2dp around the 14dp tick.
            Box(
                modifier = Modifier
                    .size(18.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(color = checkboxBackground)
                    .border(
                        width = 1.5.dp,
                        color = checkboxBorder,
                        shape = RoundedCornerShape(4.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The tick appears and disappears at once while the colors take 150ms. On uncheck,
                // the tick is already gone as the red fades out.
                if (isChecked) {
                    // With contentDescription null, the icon adds no label of its own. The Text
                    // beside it is the only wording in the row.
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = Color.White,
                    )
                }
            }
        }
        // The label takes the width left after the 24dp box and the 4dp gap.
        Text(
            text = stringResource(R.string.pocket_settlement_warning_dismiss_today_label),
            color = Color.White,
            fontSize = 15.textDp,
            lineHeight = 1.2.em,
        )
    }
}
/**
 * Row 內左 flex 1 次要鈕（暗底 + 灰 border + 白字）+ 右 flex 1 主要紅鈕。
 * 兩鈕內距水平 12dp / 垂直 8dp。
 */
@Composable
fun PocketSettlementWarningButtonRow(
    onConfirmUnderstood: () -> Unit,
    onViewAccounting: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This row uses a 20dp side inset, not the 24dp used by the other pieces. Top alignment means
    // that if one label wraps, the two buttons keep their own heights and only their top edges
    // line up.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The secondary (left) button. Both buttons have weight 1f and share the width that
        // remains. Example: a 360dp row minus 40dp padding minus the 12dp gap leaves 308dp, which
        // gives 154dp each.
        PocketSettlementWarningButton(
            text = stringResource(R.string.pocket_settlement_warning_view_accounting),
            backgroundColor = ColorFF252525,
            borderColor = ColorFF414141,
            onClick = onViewAccounting,
            modifier = Modifier
                .weight(1f)
                .testTagWithResourceId("pocket_settlement_warning_view_accounting_button"),
        )
        // Border and fill are the same red, so the 1dp border blends in while both buttons keep
        // the same outer size.
        PocketSettlementWarningButton(
            text = stringResource(R.string.pocket_settlement_warning_confirm),
            backgroundColor = ColorFFF95868,
            borderColor = ColorFFF95868,
            onClick = onConfirmUnderstood,
            modifier = Modifier
                .weight(1f)
                .testTagWithResourceId("pocket_settlement_warning_confirm_button"),
        )
    }
}

/** 共用按鈕：圓角 4dp + 1dp border + bg + 白字 16sp Medium。 */
@Composable
private fun PocketSettlementWarningButton(
    text: String,
    backgroundColor: Color,
    borderColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The weight from the row already sets the slot width, and fillMaxWidth makes the button fill
    // that slot. enabled is left at its default, so only the enabled colors given here are used.
    TextButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        border = BorderStroke(1.dp, borderColor),
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = backgroundColor,
            contentColor = Color.White,
        ),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
    ) {
        // As in the hint text, the letter spacing comes from style because no letterSpacing
        // argument is given.
        Text(
            text = text,
            // 顏色跟外層 TextButton `contentColor` 走。
            color = Color.Unspecified,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            style = TextStyle(letterSpacing = 0.3765.sp),
        )
    }
}

// region Preview
// 每個 component 各自的 Preview，使用 ChipK 主題。

@Preview(
    name = "Title",
    showBackground = true,
    backgroundColor = 0xFF0C0C0C,
)
/**
 * Each preview is private and calls its component with fixed arguments inside PublicFeatureTheme.
 */
@Composable
private fun PocketSettlementWarningTitlePreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketSettlementWarningTitle()
    }
}

@Preview(
    name = "Body + Red Hint",
    showBackground = true,
    backgroundColor = 0xFF0C0C0C,
)
@Composable
private fun PocketSettlementWarningBodyPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketSettlementWarningBody()
    }
}

/**
 * Checked and unchecked states get separate previews because isChecked is a constant here. The
 * no-op callback means an interactive preview cannot toggle it.
 */
@Preview(
    name = "Checkbox - Checked",
    showBackground = true,
    backgroundColor = 0xFF0C0C0C,
)
@Composable
private fun PocketSettlementWarningDismissTodayCheckboxCheckedPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketSettlementWarningDismissTodayCheckbox(
            isChecked = true,
            onCheckedChange = {},
        )
    }
}

@Preview(
    name = "Checkbox - Unchecked",
    showBackground = true,
    backgroundColor = 0xFF0C0C0C,
)
@Composable
private fun PocketSettlementWarningDismissTodayCheckboxUncheckedPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketSettlementWarningDismissTodayCheckbox(
            isChecked = false,
            onCheckedChange = {},
        )
    }
}

/**
 * Both callbacks are no-ops, so the preview shows only the layout and colors of the two buttons.
 */
@Preview(
    name = "Buttons Row",
    showBackground = true,
    backgroundColor = 0xFF0C0C0C,
)
@Composable
private fun PocketSettlementWarningButtonRowPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketSettlementWarningButtonRow(
            onConfirmUnderstood = {},
            onViewAccounting = {},
        )
    }
}

// endregion
