/*
 * Renders a narrow, centered card with an image, a centered message and a full-width tappable
 * button, and reports taps only through onUpgradeClick. The message and button label are required,
 * while the image, its description, the colors and the button brush have defaults, so callers
 * override only what differs. A private preview draws the card inside the app theme in both light
 * and dark modes.
 */
package com.privovio.publicfeature.feature.club.view.club.club.login

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFAA8953
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDFC8A3

/**
 * Defaults that read LocalExtensionColorScheme.current are resolved at each call from the nearest
 * provider, so these colors follow the surrounding theme.
 */
@Composable
fun LoginCard(
    modifier: Modifier = Modifier,
    upgradeImage: Painter = painterResource(
        R.drawable.public_feature_feature_club_ic_login_to_use_club
    ),
    upgradeImageContentDescription: String = "登入圖示",
    content: String,
    buttonText: String,
    hintColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    loginButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconInverse,
    loginButtonBackgroundColorBrush: Brush =  Brush.verticalGradient(listOf(ColorFFDFC8A3, ColorFFAA8953)) ,
    onUpgradeClick: () -> Unit
) {
    // The caller's modifier comes first in the chain, so its padding shrinks the space that the
    // 0.562 fraction is taken from. For example, a 400 dp wide parent gives a card about 225 dp
    // wide, and the height follows the children.
    Column(
        modifier = modifier
            .fillMaxWidth(fraction = 0.562f)
            .wrapContentHeight()
            .background(color = LocalExtensionColorScheme.current.surfacePrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The fraction is relative to the card, so the image is about 0.418 of the parent's width
        // (0.562 × 0.744). FillWidth keeps the aspect ratio, so the height comes from the
        // painter's proportions.
        Image(
            painter = upgradeImage,
            contentDescription = upgradeImageContentDescription,
            modifier = Modifier
                .fillMaxWidth(fraction = 0.744f)
                .wrapContentHeight(),
            contentScale = ContentScale.FillWidth,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = content,
            color = hintColor,
            fontSize = 17.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The background comes before clickable, and the padding comes after it. As a result, the
        // gradient and the tap area both cover the 12 dp vertical padding, not just the label.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = loginButtonBackgroundColorBrush,
                    shape = RoundedCornerShape(8.dp)
                )
                .clickable { onUpgradeClick() }
                .padding(vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // With maxLines = 1, a long label is cut off instead of adding a line. The button's
            // height stays at one text line plus 24 dp of padding.
            Text(
                text = buttonText,
                color = loginButtonTitleColor,
                fontSize = 16.sp,
                maxLines = 1
            )
        }
    }
}

/**
 * The two Preview annotations render the same function twice, once for each night mode, so both
 * color schemes can be checked side by side.
 */
@Preview(uiMode = UI_MODE_NIGHT_NO, showBackground = true)
@Preview(uiMode = UI_MODE_NIGHT_YES, showBackground = true)
@Composable
private fun LoginCardPreview() {
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        // Only the required arguments are passed, so the preview shows every default. The click
        // handler is empty because a preview does nothing when tapped.
        LoginCard(
            content = "登入後，即可免費享用全部內容",
            buttonText = "立即登入",
            onUpgradeClick = {

            }
        )
    }
}
