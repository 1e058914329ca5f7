/*
 * Draws a full-width, tappable settings row with an icon and title on the left and a value plus
 * chevron on the right. Arrangement.SpaceBetween pushes the two groups to opposite edges. Colors
 * are read from LocalExtensionColorScheme during composition, so the row must be placed inside a
 * theme that provides it, as the preview does with PublicFeatureTheme.
 */
package com.privovio.publicfeature.ui.foundation.component.settingsheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * The parameter defaults read the composition local at the call site, so they follow the current
 * theme. The value text defaults to the disabled text color, and the chevron defaults to the
 * primary color.
 */
@Composable
fun SettingSheetNavigationRow(
    @DrawableRes iconResId: Int,
    title: String,
    value: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    valueColor: Color = LocalExtensionColorScheme.current.textAndIconDisable,
    arrowColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary
) {
    // clickable comes before padding, so the 16dp padding sits inside the touch and ripple area.
    // Swapping the two would shrink the tappable region to the bare content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription makes accessibility services skip the icon, leaving the
            // title text to describe the row.
            Image(painter = painterResource(id = iconResId), contentDescription = null)

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = title,
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 18.textDp,
                lineHeight = 1.2.em
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = value,
                color = valueColor,
                fontSize = 18.textDp,
                lineHeight = 1.2.em
            )

            // The 4dp gap is narrower than the 8dp gap between icon and title.
            Spacer(modifier = Modifier.width(4.dp))

            // The chevron is drawn at a fixed 20dp whatever the drawable's own size, and tinted
            // with arrowColor.
            Icon(
                painter = painterResource(id = R.drawable.public_feature_ui_foundation_ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = arrowColor
            )
        }
    }
}

@Preview
@Composable
private fun SettingSheetNavigationRowPreview() {
    // The preview reuses the chevron drawable as the row icon and passes a no-op click handler.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        SettingSheetNavigationRow(
            iconResId = R.drawable.public_feature_ui_foundation_ic_chevron_right,
            title = "supply",
            value = "birth",
            onClick = {}
        )
    }
}
