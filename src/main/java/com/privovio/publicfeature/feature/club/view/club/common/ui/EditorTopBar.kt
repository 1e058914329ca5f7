/*
 * Draws an editor's top bar with a close icon on the left, a title in the center and a submit
 * button on the right, each placed in a slot of FiveSlotBar. The single submittable flag enables
 * or disables the button and also selects which pair of colors it shows. Both clicks are passed
 * straight to the caller's callbacks, so the bar keeps no state of its own. The preview wraps the
 * bar in PublicFeatureTheme, the same theme that supplies the colors read from
 * LocalExtensionColorScheme.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.component.common.FiveSlotBar
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE4E6EA
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The color defaults are read from LocalExtensionColorScheme.current each time the composable
 * runs, so they follow whatever scheme the enclosing theme provides unless the caller passes
 * explicit colors.
 */
@Composable
fun EditorTopBar(
    modifier: Modifier = Modifier,
    title: String,
    submitButtonText: String,
    doneButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    doneButtonBackgroundColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    disabledDoneButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconTheme3,
    disabledDoneButtonBackgroundColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    submittable: Boolean,
    onCloseClick: () -> Unit,
    onPublishClick: () -> Unit,
) {
    // Background comes before padding in the chain, so the surface color also fills the 8dp
    // padding; start padding is 0 so the close icon sits flush with the leading edge.
    FiveSlotBar(
        modifier = modifier
            .background(
                color = LocalExtensionColorScheme.current.surfaceBackground1,
            )
            .padding(
                start = 0.dp,
                top = 8.dp,
                end = 8.dp,
                bottom = 8.dp,
            ),
    ) {
        // The close button fills the bar's height, and its icon has no content description.
        leftFirst = {
            IconButton(
                modifier = Modifier.fillMaxHeight(),
                onClick = onCloseClick,
                content = {
                    Icon(
                        painter = painterResource(R.mipmap.feature_fes_ic_x),
                        tint = LocalExtensionColorScheme.current.textAndIconPrimary,
                        contentDescription = null,
                    )
                },
            )
        }

        center = {
            Text(
                text = title,
                fontSize = 18.sp,
                fontWeight = FontWeight.W500,
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
            )
        }

        // When submittable is false, enabled is false, so Button draws disabledBackgroundColor,
        // which makes the false branch of backgroundColor unreachable. The inner Text sets its own
        // color, so the Button's content colors do not reach the label. For example, submittable =
        // false gives a disabledDoneButtonBackgroundColor background, a
        // disabledDoneButtonTitleColor label and ignored clicks.
        rightFirst = {
            Button(
                modifier = Modifier.defaultMinSize(
                    minWidth = 56.dp,
                    minHeight = 28.dp,
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (submittable) doneButtonBackgroundColor else disabledDoneButtonBackgroundColor,
                    contentColor = LocalExtensionColorScheme.current.textAndIconTheme3,
                    disabledBackgroundColor = disabledDoneButtonBackgroundColor,
                    disabledContentColor = ColorFFE4E6EA,
                ),
                contentPadding = PaddingValues(
                    horizontal = 14.dp,
                    vertical = 4.dp,
                ),
                onClick = onPublishClick,
                enabled = submittable,
                content = {
                    Text(
                        text = submitButtonText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500,
                        color = if (submittable) doneButtonTitleColor else disabledDoneButtonTitleColor,
                    )
                },
            )
        }
    }
}

/**
 * The sample strings with submittable = true show the enabled state of the button.
 */
@Preview
@Composable
private fun EditorTopBarPreview() {
    // The theme provides the LocalExtensionColorScheme that the bar's colors come from.
    PublicFeatureTheme(
        themeType = publicFeatureThemeType,
    ) {
        EditorTopBar(
            title = "標題",
            submitButtonText = "完成",
            submittable = true,
            onCloseClick = {},
            onPublishClick = {},
        )
    }
}
