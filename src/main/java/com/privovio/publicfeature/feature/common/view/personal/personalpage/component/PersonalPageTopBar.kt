/*
 * Draws the personal page's top bar: a full-width column on the surface background holding a row
 * with a back icon, a centered title and a "more" icon, then a thin divider. The two click
 * callbacks go straight to the icons' clickable modifiers, so the bar keeps no state and leaves
 * navigation and the menu to the caller. All colors are read from LocalExtensionColorScheme, so
 * they follow whichever theme wraps the call, as the preview does with PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.common.view.personal.personalpage.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 個人頁面 TopBar
 */
@Composable
internal fun PersonalPageTopBar(
    onClickBack: () -> Unit,
    onClickMore: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once and shared by the background, the icon tints, the title color and the divider, so
    // all of them come from the same scheme.
    val scheme = LocalExtensionColorScheme.current
    // The caller's modifier comes before fillMaxWidth and background, so any padding the caller
    // adds sits outside the painted background.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(scheme.surfaceBackground1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title's weight(1f) takes all width left after the two 24dp icons. For example, a
        // 360dp row minus 32dp of horizontal padding and 48dp of icons leaves 280dp. With equal
        // icons on both sides, TextAlign.Center puts the title in the middle of the whole bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //回上一頁
            Icon(
                painter = painterResource(id = R.drawable.public_feature_ui_ic_back),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = onClickBack)
                    .testTagWithResourceId("personal_page_back_imageView"),
                tint = scheme.textAndIconPrimary
            )
            //title
            Text(
                text = stringResource(id = com.privovio.publicfeature.feature.common.R.string.public_feature_feature_common_personal_page_title),
                modifier = Modifier
                    .weight(1f)
                    .testTagWithResourceId("personal_page_title_textView"),
                color = scheme.textAndIconPrimary,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 1.4.em
            )
            //More
            Icon(
                imageVector = Icons.Filled.MoreHoriz,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = onClickMore)
                    .testTagWithResourceId("personal_page_more_imageView"),
                tint = scheme.textAndIconPrimary
            )
        }
        // A 1dp Spacer painted with borderPrimary serves as the divider under the row, spanning
        // the column's full width.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(scheme.borderPrimary)
        )
    }
}

/**
 * Preview only: renders the bar on a Pixel 4 frame with no-op callbacks.
 */
@Composable
@Preview(device = Devices.PIXEL_4)
private fun PersonalPageTopBarPreview() {
    // The theme wrapper supplies the scheme that PersonalPageTopBar reads at its first line.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // The modifier is left at its default here, so the preview shows the bar at full width
        // with no outer padding.
        PersonalPageTopBar(
            onClickBack = {},
            onClickMore = {}
        )
    }
}
