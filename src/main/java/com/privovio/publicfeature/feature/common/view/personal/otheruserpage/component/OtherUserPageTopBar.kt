/*
 * Draws the top bar for another user's page: a padded row with a back icon, a centered title and a
 * "more" icon, with a thin divider underneath. The caller supplies the title and both click
 * callbacks. The bar keeps no state of its own and only passes taps on to those callbacks. Every
 * color comes from the extension color scheme read from the composition, so the bar follows
 * whichever theme wraps it. Test tags on the three row children let UI tests find them by resource
 * id.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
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
 * 他人個人頁頂部欄
 *
 * 顯示返回按鈕、標題和更多操作按鈕，以及底部分隔線
 *
 * @param title 頁面標題
 * @param onClickBack 點擊返回按鈕時的回調
 * @param onClickMore 點擊更多按鈕時的回調
 * @param modifier 可選的 Modifier
 */
@Composable
fun OtherUserPageTopBar(
    title: String,
    onClickBack: () -> Unit,
    onClickMore: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The scheme is read once here and reused for the background, the icon and text tints and the
    // divider, so all of them change together with the theme.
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
        // With 24dp icons and 10dp vertical padding, the row is at least 24 + 2 × 10 = 44dp tall.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clickable comes after size, so the tap area is only the 24dp icon.
            Icon(
                painter = painterResource(R.drawable.public_feature_ui_ic_back),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = onClickBack)
                    .testTagWithResourceId("other_user_page_back_imageView"),
                tint = scheme.textAndIconPrimary
            )
            // weight(1f) gives the title all the width left between the two icons. Because both
            // icons are 24dp wide, centering the text inside that space also centers it across the
            // whole row.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .testTagWithResourceId("other_user_page_title_textView"),
                color = scheme.textAndIconPrimary,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 1.4.em
            )
            // This icon uses a Material vector rather than a drawable resource, and its size
            // matches the back icon so the title stays centered.
            Icon(
                imageVector = Icons.Filled.MoreHoriz,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = onClickMore)
                    .testTagWithResourceId("other_user_page_more_imageView"),
                tint = scheme.textAndIconPrimary
            )
        }
        // This 1dp Spacer with a background serves as the bottom divider. It is a sibling of the
        // row, so it spans the full width without the row's horizontal padding.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(scheme.borderPrimary)
        )
    }
}

@Preview(name = "OtherUserPageTopBar", showBackground = true)
@Composable
private fun OtherUserPageTopBarPreview() {
    // The preview needs a theme wrapper because the bar reads its colors from
    // LocalExtensionColorScheme.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        OtherUserPageTopBar(
            title = "Test User",
            onClickBack = {},
            onClickMore = {}
        )
    }
}
