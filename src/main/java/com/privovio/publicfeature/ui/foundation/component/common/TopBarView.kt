/*
 * Renders a one-row screen header whose title stays centered whether or not a back control is
 * shown. The leading slot holds either a tinted 24dp back icon tied to the click callback or an
 * empty 24dp spacer. The title fills the remaining width, and a trailing 24dp spacer balances the
 * leading slot. Two previews render the header in the ChipK theme, one without and one with a back
 * callback.
 */
package com.privovio.publicfeature.ui.foundation.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 抬頭view
 *
 * @param topBarTitleName 抬頭名稱
 * @param modifier Modifier
 * @param backgroundColor 背景色
 * @param textColor 文字顏色
 * @param iconColor icon顏色
 * @param titleFontSize 標題字型大小，預設18
 * @param onClickBack 返回鈕點擊，為null時不顯示返回鈕
 */
@Composable
fun TopBarView(
    topBarTitleName: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    textColor: Color =  LocalExtensionColorScheme.current.textAndIconPrimary,
    iconColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    titleFontSize: TextUnit = 18.textDp,
    onClickBack: (() -> Unit)? = null
) {
    // The caller's modifier comes first, so its own sizing and padding wrap outside the full
    // width, background and inner padding added here. Padding follows background, so the padded
    // area is still colored.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(
                horizontal = 16.dp,
                vertical = 10.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both branches take exactly 24dp, so the title's position does not shift when the
        // callback changes between null and non-null.
        onClickBack?.let {
            Image(
                painter = painterResource(id = R.drawable.public_feature_ui_ic_back),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        // The icon's content description is null, so this clickable control has no
                        // spoken label.
                        onClickBack()
                    }
                    .testTagWithResourceId("back_imageView"),
                colorFilter = ColorFilter.tint(iconColor)
            )
        } ?: run {
            /**
             * 由於沒有返回鈕無法讓名稱在齊中，因此替換Spacer來對應返回鈕大小讓標題可以置中
             */
            Spacer(
                modifier = Modifier.size(24.dp)
            )
        }
        // weight(1f) gives the title the width left after the two 24dp slots. On a 360dp row, 32dp
        // of padding and 48dp of slots leave 280dp, centered on the row's midpoint.
        Text(
            text = topBarTitleName,
            modifier = Modifier
                .weight(1f)
                .testTagWithResourceId("top_bar_title_name_textView"),
            color = textColor,
            fontSize = titleFontSize,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        // Matches the leading 24dp slot so both sides are equal and the centered text lines up
        // with the row center.
        Spacer(
            modifier = Modifier.size(24.dp)
        )
    }
}

@Composable
@Preview
private fun TopBarViewNoBackButtonPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        TopBarView(
            topBarTitleName = "建立社團",
        )
    }
}

@Composable
@Preview
private fun TopBarViewWithBackButtonPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        // The empty lambda is non-null, which is enough to make the back icon appear in this
        // preview.
        TopBarView(
            topBarTitleName = "建立社團",
            onClickBack = {

            }
        )
    }
}
