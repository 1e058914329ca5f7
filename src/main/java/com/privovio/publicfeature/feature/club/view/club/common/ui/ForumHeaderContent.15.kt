/*
 * Renders the information row of a forum header in Compose. Each call decides whether the title
 * part can be tapped. It also decides whether the comment count is a real button or plain text
 * sized like one.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

// Lays out the information line of a forum header: an icon with the title
// text on the left, and an optional comment count on the right that can
// act as a button. Nothing is drawn when both texts are blank.
@Composable
private fun ForumInformationContent(
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit,
    text: String?,
    color: Color,
    fontSize: TextUnit,
    showCommentCount: Boolean,
    commentCount: String?,
    commentCountColor: Color,
    commentFontSize: TextUnit,
    onClick: (() -> Unit)? = null,
    onCommentClick: (() -> Unit)? = null,
) {
    // Returning here emits nothing at all, so no empty 44dp row is reserved when there is nothing
    // to show.
    if (text.isNullOrBlank() && commentCount.isNullOrBlank()) return
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(
                min = 44.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!text.isNullOrBlank()) {
            // Clickable is applied before the padding, so the 8dp padding is part of the tap
            // target. With a null onClick, an empty Modifier is chained and the title cannot be
            // tapped.
            Row(
                modifier = Modifier
                    .then(
                        onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier
                    )
                    .padding(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Top alignment keeps the icon level with the first line of the title.
                icon()
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = text,
                    color = color,
                    fontSize = fontSize,
                    maxLines = 1
                )
            }
        }
        // This weighted spacer takes all leftover width. That pushes the count to the right edge
        // even when the title is skipped.
        Spacer(modifier = Modifier.weight(1f))
        // The count needs both the flag and a non-blank value. When showCommentCount is false, a
        // present count stays hidden.
        if (showCommentCount && !commentCount.isNullOrBlank()) {
            onCommentClick?.let {
                TextButton(
                    onClick = it
                ) {
                    Text(
                        text = commentCount,
                        color = commentCountColor,
                        fontSize = commentFontSize,
                        maxLines = 1
                    )
                }
            } ?: run {
                // Without onCommentClick, the count uses the button's minimum size and text-button
                // padding. It therefore sits where the TextButton would, but it is not clickable.
                Text(
                    text = commentCount,
                    modifier = Modifier
                        .defaultMinSize(
                            minWidth = ButtonDefaults.MinWidth,
                            minHeight = ButtonDefaults.MinHeight
                        )
                        .padding(ButtonDefaults.TextButtonContentPadding),
                    color = commentCountColor,
                    fontSize = commentFontSize,
                    maxLines = 1
                )
            }
        }
    }
}
