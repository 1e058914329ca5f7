/*
 * Draws a full-width call-to-action block: an "or" separator made of two dividers around a short
 * label, then a rounded button whose background and text colours come from a two-way style choice.
 * The caller supplies the click handler and an optional modifier. The composable keeps no state
 * and reads only the extension colour scheme from the composition. Two preview functions each
 * stack both styles inside the ChipK theme.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.trialmechanism.R
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitTaskButtonStyle
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * The caller's modifier is applied only to the outer Column. The children start from a fresh
 * Modifier, so the caller's padding or size reaches the whole block but is not repeated on the
 * divider row or on the button.
 */
@Composable
fun MemberUpperLimitTaskWallButton(
    style: MemberUpperLimitTaskButtonStyle,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read from the current theme, so the dividers and the "or" label follow whatever
    // PublicFeatureTheme provides. The button colours below do not come from it.
    val theme = LocalExtensionColorScheme.current
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Both dividers take weight 1f, so they split the width left after the label equally
            // and keep the label centred. For example, in a 336dp row with a 20dp label plus 44dp
            // of padding, each divider gets (336 - 64) / 2 = 136dp.
            Divider(
                modifier = Modifier.weight(1f),
                color = theme.borderTertiary
            )

            // The 22dp padding on each side is the gap between the label and each divider line.
            Text(
                modifier = Modifier.padding(horizontal = 22.dp),
                text = stringResource(id = R.string.public_feature_feature_trial_mechanism_or),
                fontSize = 12.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.em,
                color = theme.textAndIconTertiary
            )

            Divider(
                modifier = Modifier.weight(1f),
                color = theme.borderTertiary
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // This when is used as an expression and has no else branch, so it must cover every style.
        // A new style value fails to compile until it gets a colour pair here. Both pairs are
        // fixed literals and do not change with the theme.
        val (backgroundColor, contentColor) = when (style) {
            MemberUpperLimitTaskButtonStyle.LightBlue -> Color(0XFFD9EDF8) to Color(0XFF2787E0)
            MemberUpperLimitTaskButtonStyle.DarkBlue -> Color(0XFF003E71) to Color(0XFF94CFFF)
        }
        // Setting elevation to null removes the button's shadow. defaultMinSize sets 44dp only as
        // a floor, so the button can grow taller if the text wraps or scales up. The test tag
        // gives UI tests a stable handle on the button.
        Button(
            onClick = onClick,
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor,
                contentColor = contentColor
            ),
            elevation = null,
            contentPadding = PaddingValues(
                horizontal = 20.dp,
                vertical = 10.dp
            ),
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 44.dp)
                .testTagWithResourceId("purchase_alert_v4_task_wall_button")
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The 24dp circle is filled with the same colour as the label text, so the gift
                // icon sits on a disc that matches the text.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .background(contentColor, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The null contentDescription lets accessibility services skip the icon,
                    // leaving the text beside it to describe the button.
                    Image(
                        imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_trial_mechanism_task_wall_gift),
                        contentDescription = null
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // A line height of 1.2em with a 16-unit font size gives about 19.2 units per line.
                Text(
                    text = stringResource(id = R.string.public_feature_feature_trial_mechanism_task_wall_button),
                    fontSize = 16.textDp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.2.em,
                    color = contentColor,
                )
            }
        }
    }
}

/**
 * Renders the LightBlue style above the DarkBlue style, each with an empty click handler, at a
 * 360dp preview width.
 */
@Preview(widthDp = 360)
@Composable
private fun MemberUpperLimitTaskWallButtonLightPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
        ) {
            Spacer(modifier = Modifier.height(12.dp))

            MemberUpperLimitTaskWallButton(
                style = MemberUpperLimitTaskButtonStyle.LightBlue,
                onClick = {}
            )

            Spacer(modifier = Modifier.height(12.dp))

            MemberUpperLimitTaskWallButton(
                style = MemberUpperLimitTaskButtonStyle.DarkBlue,
                onClick = {}
            )
        }
    }
}

/**
 * Uses the same theme type, layout and styles as the preview above, so both previews draw the same
 * content.
 */
@Preview(widthDp = 360)
@Composable
private fun MemberUpperLimitTaskWallButtonDarkPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
        ) {
            Spacer(modifier = Modifier.height(12.dp))

            MemberUpperLimitTaskWallButton(
                style = MemberUpperLimitTaskButtonStyle.LightBlue,
                onClick = {}
            )

            Spacer(modifier = Modifier.height(12.dp))

            MemberUpperLimitTaskWallButton(
                style = MemberUpperLimitTaskButtonStyle.DarkBlue,
                onClick = {}
            )
        }
    }
}
