/*
 * Renders a prompt for users whose notification access is limited, made of an upgrade banner above
 * a tappable info row. The two taps go out through different paths: the banner calls the plain
 * onUpdateAuthority callback, while the info row sends a CustomNotificationUiAction so the caller
 * decides how to show the dialog. All banner colors come from the theme's textAndIconTheme3, and
 * the fill is that color at 10% alpha. Every text is limited to one line and shrinks with
 * step-based auto-sizing instead of wrapping.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 一般使用者無法使用推播時的view
 */
@Composable
fun CustomNotificationUserUpdateView(
    onUpdateAuthority: () -> Unit,
    onCustomNotificationUiAction: (CustomNotificationUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes on this outer Column only, so the children's layout does not
    // depend on it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The banner fills the column width, so its inner weighted text column decides how much
        // the titles must shrink.
        UpgradePromoteBanner(
            onUpdateAuthority = onUpdateAuthority,
            modifier = Modifier
                .fillMaxWidth()
        )
        // Padding comes before clickable, so the tap target is the text and icon only, not the 4dp
        // margin around them.
        Row(
            modifier = Modifier
                .padding(4.dp)
                .clickable {
                    // The row does not open anything itself; it only sends the dialog action and
                    // the receiver of onCustomNotificationUiAction must handle it.
                    onCustomNotificationUiAction(
                        CustomNotificationUiAction.OpenNotificationAuthorityDialog
                    )
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // One color value is read once and shared by the label and the icon, so both always
            // match the theme.
            val infoTextColor = LocalExtensionColorScheme.current.textAndIconTertiary
            // With maxLines = 1, auto-sizing steps the font down from 12 toward 6 until the label
            // fits on one line.
            BasicText(
                text = "免費/專業版 權限差異說明",
                maxLines = 1,
                color = { infoTextColor },
                autoSize = TextAutoSize.StepBased(minFontSize = 6.textDp, maxFontSize = 12.textDp)
            )
            Spacer(Modifier.width(2.dp))
            // No contentDescription is set because the label next to it already carries the
            // meaning.
            Icon(
                imageVector = Icons.Outlined.Info,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = infoTextColor
            )
        }
    }
}

@Composable
fun UpgradePromoteBanner(
    onUpdateAuthority: () -> Unit,
    modifier: Modifier = Modifier,
    titleText: String = "開啟 專業版 享有無限次推播服務",
    subtitleText: String = "立即升級，讓您不錯過任何持股異常資訊！"
) {
    // Read once from the theme so the fill, border, crown, texts and arrow all use the same color.
    val textAndIconTheme3 = LocalExtensionColorScheme.current.textAndIconTheme3
    // copy replaces the alpha outright, so an opaque theme color becomes a 10% tint behind the
    // border drawn at full strength.
    val backgroundColor = textAndIconTheme3.copy(alpha = 0.1f)

    // The fill and border use the same 40dp rounded shape so the outline follows the pill. Padding
    // comes after clickable, so the whole pill, including its 16dp inner margin, reacts to taps.
    Row(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(40.dp)
            )
            .border(
                1.dp, textAndIconTheme3,
                RoundedCornerShape(40.dp)
            )
            .clickable {
                onUpdateAuthority()
            }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // weight(1f) gives the text column whatever width remains after the arrow and the 6dp gap.
        // Long titles then shrink by auto-size instead of pushing the arrow out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // The crown drawable is tinted, so it takes the theme color whatever color the
                // drawable itself uses.
                Image(
                    painter = painterResource(id = R.drawable.public_feature_feature_common_ic_crown),
                    contentDescription = null,
                    modifier = Modifier.size(21.dp),
                    colorFilter = ColorFilter.tint(textAndIconTheme3)
                )
                BasicText(
                    text = titleText,
                    maxLines = 1,
                    color = { textAndIconTheme3 },
                    autoSize = TextAutoSize.StepBased(
                        minFontSize = 6.textDp,
                        maxFontSize = 14.textDp
                    )
                )
            }
            BasicText(
                text = subtitleText,
                maxLines = 1,
                color = { textAndIconTheme3 },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 14.textDp
                )
            )
        }
        // The back-style arrow is turned 180 degrees so it points forward, marking the banner as a
        // way onward.
        Icon(
            imageVector = Icons.Filled.ArrowBackIosNew,
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .graphicsLayer { rotationZ = 180f },
            tint = textAndIconTheme3
        )
    }
}

/**
 * The preview background matches the ColorFF252525 fill set on the modifier below.
 */
@Composable
@Preview(group = "一般使用者無法使用推播時的view", showBackground = true, backgroundColor = 0xFF252525)
private fun CustomNotificationUserUpdateViewPreview() {
    // The callbacks do nothing, so taps in the preview have no effect.
    CustomNotificationUserUpdateView(
        onUpdateAuthority = {},
        onCustomNotificationUiAction = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
            .padding(16.dp)
    )
}
