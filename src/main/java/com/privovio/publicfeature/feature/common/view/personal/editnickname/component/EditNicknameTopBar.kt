/*
 * Draws the top bar of the nickname editing screen: a back icon on the left, a centered title and
 * a Done text button on the right, with a 1dp divider line below them. EditNicknameTopBar first
 * fills the three slot lambdas of a ThreeSlotBarBuilder, then calls each one inside its own
 * aligned box in a 44dp-high container. DoneButton takes its color and whether it reacts to taps
 * from isDoneEnabled. All colors are read from LocalExtensionColorScheme, and the previews wrap
 * the bar in PublicFeatureTheme to supply them.
 */
package com.privovio.publicfeature.feature.common.view.personal.editnickname.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.common.ThreeSlotBarBuilder
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * The caller owns the Done state and both actions; the modifier is applied only to the outer
 * Column, ahead of its full-width and background settings.
 */
@Composable
internal fun EditNicknameTopBar(
    isDoneEnabled: Boolean,
    onClickBack: () -> Unit,
    onClickDone: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colorScheme = LocalExtensionColorScheme.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorScheme.surfaceBackground1)
    ) {
        // A new builder is made on each recomposition, and its slots must be assigned before the
        // Box below invokes them, since that Box calls each slot directly.
        val builder = ThreeSlotBarBuilder()
        // The icon has a null contentDescription, so screen readers get no label for it. Because
        // clickable follows size, the tap area is just the 24dp icon.
        builder.leftFirst = {
            Icon(
                painter = painterResource(R.drawable.public_feature_ui_ic_back),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = onClickBack)
                    .testTagWithResourceId("edit_nickname_back_imageView"),
                tint = colorScheme.textAndIconPrimary
            )
        }
        builder.center = {
            Text(
                text = stringResource(com.privovio.publicfeature.feature.common.R.string.public_feature_feature_common_edit_nickname),
                modifier = Modifier.testTagWithResourceId("edit_nickname_title_textView"),
                color = colorScheme.textAndIconPrimary,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.4.em
            )
        }
        builder.rightFirst = {
            DoneButton(
                isEnabled = isDoneEnabled,
                onClick = onClickDone
            )
        }

        // Three-slot bar: left and right slots pinned to the edges, title centered.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            // The left slot is inset 8dp from the start edge and vertically centered in the bar.
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .padding(
                            start = 8.dp
                        )
                ) {
                    builder.leftFirst()
                }
            }
            // The title is centered on the full bar width, whatever widths the side slots have.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
            ) {
                builder.center()
            }
            // The right slot mirrors the left one, pinned to the end edge of the bar.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // This 8dp end padding adds to DoneButton's own 8dp horizontal padding, so the
                // Done text sits 16dp from the end edge.
                Box(
                    modifier = Modifier
                        .padding(end = 8.dp)
                ) {
                    builder.rightFirst()
                }
            }
        }
        // This 1dp line is the divider under the 44dp bar, so the whole Column is 45dp tall.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorScheme.borderPrimary)
        )
    }
}

@Composable
private fun DoneButton(
    isEnabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    // Disabled Done is shown in the disabled text color instead of the theme color, so its state
    // is visible even though it stays on screen.
    val textColor = if (isEnabled) {
        colorScheme.textAndIconTheme1
    } else {
        colorScheme.textAndIconDisable
    }

    // clickable is added only when enabled, so a disabled Done ignores taps and never calls
    // onClick. Because clickable comes before padding, the 8dp padding on every side is part of
    // the tap area.
    Text(
        text = stringResource(com.privovio.publicfeature.feature.common.R.string.public_feature_feature_common_done),
        modifier = modifier
            .then(
                if (isEnabled) Modifier.clickable(onClick = onClick) else Modifier
            )
            .padding(
                horizontal = 8.dp,
                vertical = 8.dp
            )
            .testTagWithResourceId("edit_nickname_done_button"),
        color = textColor,
        fontSize = 16.textDp,
        fontWeight = FontWeight.Medium,
        lineHeight = 1.4.em
    )
}

/**
 * Previews the bar with Done enabled, using the ChipK theme.
 */
@Preview
@Composable
private fun EditNicknameTopBarEnabledPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        EditNicknameTopBar(
            isDoneEnabled = true,
            onClickBack = {},
            onClickDone = {}
        )
    }
}

/**
 * Previews the disabled state, where Done uses the disabled color and has no click handler.
 */
@Preview
@Composable
private fun EditNicknameTopBarDisabledPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        EditNicknameTopBar(
            isDoneEnabled = false,
            onClickBack = {},
            onClickDone = {}
        )
    }
}
