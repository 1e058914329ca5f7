/*
 * Draws a forum action icon in Compose, optionally topped by a circular badge holding a short
 * message, with the icon size picked from a three-state flag. A preview wraps content in the
 * feature theme. Three private helpers write a Drawable into a caller-owned MutableState, so any
 * composable reading that state redraws with the new image.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The Boolean? flag picks the layout: true shows the badge and then the icon at badgeIconSize,
 * false shows only the icon at selectedIconSize, and null shows only the icon at
 * unselectedIconSize.
 */
@Composable
private fun ActionIconWithMessage(
    modifier: Modifier = Modifier,
    spacing: Dp,
    hasMessage: Boolean?,
    contentPadding: PaddingValues,
    backgroundColor: Color,
    message: String,
    messageColor: Color,
    messageSize: TextUnit,
    badgeIconSize: Dp,
    painter: Painter,
    selectedIconSize: Dp,
    unselectedIconSize: Dp,
    filter: ColorFilter? = null,
) {
    // spacedBy inserts the gap only between children, so the spacing appears only when the badge
    // and icon are both shown.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Comparing with true sends both false and null to the else branch, because a nullable
        // Boolean cannot be tested directly.
        if (hasMessage == true) {
            // The background comes before the padding, so the circle covers the padded area and
            // the text sits inside it.
            Box(
                modifier = Modifier
                    .background(backgroundColor, CircleShape)
                    .padding(contentPadding),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = message,
                    color = messageColor,
                    fontSize = messageSize
                )
            }

            // With a null filter, the painter is drawn in its own colors.
            Image(
                painter = painter,
                contentDescription = "action icon",
                modifier = Modifier.size(badgeIconSize),
                colorFilter = filter
            )
        } else {
            // Without a message, a non-null flag uses the selected size, null the unselected one.
            val iconSize = if (hasMessage != null) {
                selectedIconSize
            } else {
                unselectedIconSize
            }

            Image(
                painter = painter,
                contentDescription = "action icon",
                modifier = Modifier.size(iconSize),
                colorFilter = filter
            )
        }
    }
}

@Preview
@Composable
fun ForumActionSelectorPreview() {
    PublicFeatureTheme(
        publicFeatureThemeType
    ) {
    }
}

// Setters for the drawable state held by the forum image helpers.
private fun setForumProfileImage(
    state: MutableState<Drawable>,
    drawable: Drawable
) {
    // Readers of the state see the new drawable on their next recomposition.
    state.value = drawable
}

private fun setForumImageDrawable(
    state: MutableState<Drawable>,
    drawable: Drawable
) {
    state.value = drawable
}

private fun setForumImageDrawableSecond(
    state: MutableState<Drawable>,
    drawable: Drawable
) {
    state.value = drawable
}
