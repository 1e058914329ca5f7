/*
 * Draws a card footer in Compose: a thin inset divider, then a row of three equal-width action
 * cells for like, comment and share. The caller supplies the like cell's content and its behavior
 * through likeContent and actionModifier. The comment and share cells are themselves clickable and
 * call onCommentClick and onShareClick. Icon tint and label color both come from contentColor, so
 * changing that one parameter recolors the whole row.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

// Footer with a divider above a row of like, comment and share actions.
@Composable
fun ForumFooterContent(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = 16.dp,
    dividerColor: Color = LocalExtensionColorScheme.current.borderPrimary,
    commentIcon: Painter = painterResource(id = R.drawable.public_feature_feature_club_ic_forum_action_comment),
    shareIcon: Painter = painterResource(id = R.drawable.public_feature_feature_club_ic_forum_action_share),
    contentColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    iconWidth: Dp = 24.dp,
    likeContent: @Composable RowScope.() -> Unit = {
        DefaultLikeAction(
            iconWidth = iconWidth,
            contentColor = contentColor
        )
    },
    actionModifier: Modifier = Modifier,
    onCommentClick: () -> Unit,
    onShareClick: () -> Unit
) {
    // When contentColor is Color.Unspecified, no color filter is applied and the icons keep the
    // painter's own colors; any other color tints both the comment and share icons.
    val tintColor = if (contentColor == Color.Unspecified) null else ColorFilter.tint(contentColor)
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // The height is fixed at 1dp before the horizontal padding, and the background is drawn
        // inside that padding, so the line is inset by horizontalPadding on each side. For
        // example, on a 360dp-wide footer with the default 16dp padding, the line is 328dp long.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = horizontalPadding)
                .background(color = dividerColor)
        )
        // Each cell has weight 1f, so the width is split evenly in thirds, and each cell is at
        // least 44dp tall.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This cell has no click handler of its own; actionModifier is chained after the
            // weight and height so the caller can add clicks or semantics here only. The default
            // likeContent reuses the iconWidth and contentColor arguments.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .requiredHeightIn(min = 44.dp)
                    .then(actionModifier),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                likeContent()
            }
            Row(
                modifier = Modifier
                    .weight(1f)
                    .requiredHeightIn(min = 44.dp)
                    .clickable(onClick = onCommentClick),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The icon is sized by iconWidth on both axes, so it stays square.
                Image(
                    painter = commentIcon,
                    contentDescription = "Comment with article",
                    modifier = Modifier.size(iconWidth),
                    colorFilter = tintColor
                )
                // The same 4dp gap separates icon and label in the comment and share cells.
                Spacer(modifier = Modifier.width(4.dp))
                // The label uses the same contentColor as the icon tint, so the label and the icon
                // always match.
                Text(
                    text = "留言",
                    color = contentColor,
                    fontSize = 14.sp
                )
            }
            // The share cell mirrors the comment cell: the whole cell, not just the icon, is the
            // touch target for onShareClick.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .requiredHeightIn(min = 44.dp)
                    .clickable(onClick = onShareClick),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = shareIcon,
                    contentDescription = "Share article to friend",
                    modifier = Modifier.size(iconWidth),
                    colorFilter = tintColor
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = "分享",
                    color = contentColor,
                    fontSize = 14.sp
                )
            }
        }
    }
}
