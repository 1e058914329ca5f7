/*
 * Turns a forum post's raw reaction and comment counts into display strings, then hands them to
 * the slot-based ForumInformationContent overload. The action icons are wrapped in a composable
 * lambda that draws ForumActionIcons, so the icon size, tint and border settings pass through
 * unchanged.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Preview
@Composable
private fun ForumImageContentThreeImagePreview() {
    PublicFeatureTheme(
        themeType = publicFeatureThemeType,
    ) {
    }
}

/**
 * Border and text colours default to the theme's LocalExtensionColorScheme, so callers must be
 * inside PublicFeatureTheme or pass every colour explicitly.
 */
@Composable
fun ForumInformationContent(
    modifier: Modifier = Modifier,
    actionIcons: List<Painter>,
    actionIconSize: Dp = 18.dp,
    actionIconColorFilter: ColorFilter? = null,
    borderWidth: Dp = 2.dp,
    borderColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    borderShape: Shape = CircleShape,
    count: Int,
    countSize: TextUnit = 16.sp,
    countColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    onCountClick: (() -> Unit)? = null,
    showMessage: Boolean = true,
    messageCount: Int,
    messageFormat: String = "%1\$d則留言",
    messageColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    messageSize: TextUnit = 16.sp,
    onMessageClick: (() -> Unit)? = null
) {
    // Zero or negative counts become null rather than "0"; for example 0 gives null and 5 gives
    // "5".
    val countText = if (count <= 0) {
        null
    } else {
        count.toString()
    }
    // With the default format, a messageCount of 3 gives "3則留言". A format that asks for more than
    // one argument throws at runtime, because only messageCount is supplied.
    val messageText = if (messageCount <= 0) {
        null
    } else {
        messageFormat.format(messageCount)
    }
    // This call reads the nullable texts, not the raw counts, so both counts must be converted
    // before it.
    ForumInformationContent(
        modifier = modifier,
        actionIcons = {
            ForumActionIcons(
                actionIcons = actionIcons,
                actionIconSize = actionIconSize,
                actionIconColorFilter = actionIconColorFilter,
                borderWidth = borderWidth,
                borderColor = borderColor,
                borderShape = borderShape
            )
        },
        countText = countText,
        countSize = countSize,
        countColor = countColor,
        onCountClick = onCountClick,
        showMessage = showMessage,
        messageText = messageText,
        messageColor = messageColor,
        messageSize = messageSize,
        onMessageClick = onMessageClick
    )
}
