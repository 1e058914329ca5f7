/*
 * Draws the header row of an article's comment section, with a title showing the count at the
 * start and a segmented sort selector at the end. Neither composable holds the sort state. The
 * caller passes the selected order in and receives taps through onSortOrderChanged. The highlight
 * moves only after the caller passes the new order back. The two previews render the header with
 * each sort order selected.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.CommentSortOrder
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 文章詳情 v2 留言區 header 元件。
 *
 * 整合留言數顯示與排序選單，帶背景色。
 *
 * - **Case 1（預設）**：`isQuestion = false`，顯示留言標題與留言數 + 排序選單。
 * - **Case 2**：`isQuestion = true`，仍顯示選單，但 header title 改為解答標題。
 *
 * @param commentCount 當前留言/解答總數
 * @param selectedSortOrder 目前選擇的排序
 * @param onSortOrderChanged 排序變更回調
 * @param isQuestion 是否為問答文章（case 2）
 * @param modifier Modifier
 */
@Composable
fun ForumArticleDetailCommentsHeaderV2(
    commentCount: Int,
    selectedSortOrder: CommentSortOrder,
    onSortOrderChanged: (CommentSortOrder) -> Unit,
    isQuestion: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Read from a composition local, so the header must sit inside a theme provider, as both
    // previews do.
    val extensionColorScheme = LocalExtensionColorScheme.current

    // SpaceBetween pushes the title to the start and the selector to the end. Padding comes after
    // background, so the background colour also fills the padded area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = extensionColorScheme.surfaceSecondary)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // commentCount is formatted into whichever string is chosen, for example 25 in the
        // previews. isQuestion changes only this title; the selector is shown either way.
        val headerTitle = if (isQuestion) {
            stringResource(
                R.string.public_feature_feature_forumv2_answer_header_title,
                commentCount
            )
        } else {
            stringResource(
                R.string.public_feature_feature_forumv2_comment_header_title,
                commentCount
            )
        }
        Text(
            text = headerTitle,
            color = extensionColorScheme.textAndIconTertiary,
            fontSize = 14.textDp,
            letterSpacing = 0.4.sp,
            lineHeight = 19.6.sp
        )

        // The callback is passed through unchanged, so the selector and the header report to the
        // same listener.
        CommentSortSelectorV2(
            selectedSortOrder = selectedSortOrder,
            onSortOrderChanged = onSortOrderChanged
        )
    }
}

@Composable
private fun CommentSortSelectorV2(
    selectedSortOrder: CommentSortOrder,
    onSortOrderChanged: (CommentSortOrder) -> Unit,
    modifier: Modifier = Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current

    // Clipping to a 4dp rounded shape rounds the outer corners of the segment backgrounds. The 1dp
    // spacing leaves gaps where whatever lies behind shows through as dividers, here the header's
    // surfaceSecondary.
    Row(
        modifier = modifier.clip(RoundedCornerShape(4.dp)),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One segment is drawn per enum entry, in declaration order. The when below is used as an
        // expression, so a new entry fails to compile until it is given a label string.
        CommentSortOrder.entries.forEach { sortOrder ->
            val isSelected = sortOrder == selectedSortOrder
            // Only the segment equal to selectedSortOrder gets the highlighted background, text
            // colour and weight.
            val backgroundColor = if (isSelected) {
                extensionColorScheme.buttonTertiary
            } else {
                extensionColorScheme.surfacePrimary
            }
            val textColor = if (isSelected) {
                extensionColorScheme.textAndIconPrimary
            } else {
                extensionColorScheme.textAndIconTertiary
            }
            val fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal

            // Modifier order matters here. Background, then clickable, then padding means both the
            // colour and the tap area cover the 8dp by 4dp padding. With indication set to null, a
            // tap shows no ripple. Tapping the segment that is already selected still calls
            // onSortOrderChanged.
            Text(
                text = stringResource(
                    when (sortOrder) {
                        CommentSortOrder.NEW_TO_OLD -> R.string.public_feature_feature_forumv2_comment_sort_new_to_old
                        CommentSortOrder.OLD_TO_NEW -> R.string.public_feature_feature_forumv2_comment_sort_old_to_new
                    }
                ),
                modifier = Modifier
                    .background(backgroundColor)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onSortOrderChanged(sortOrder) }
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = textColor,
                fontSize = 14.textDp,
                fontWeight = fontWeight,
                letterSpacing = 0.4.sp,
                lineHeight = 19.6.sp
            )
        }
    }
}

/**
 * Preview of the default, non-question title with OLD_TO_NEW selected.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun ForumArticleDetailCommentsHeaderV2Preview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        ForumArticleDetailCommentsHeaderV2(
            commentCount = 25,
            selectedSortOrder = CommentSortOrder.OLD_TO_NEW,
            onSortOrderChanged = {}
        )
    }
}

/**
 * Same as the preview above but with NEW_TO_OLD selected, to check the highlight on the other
 * segment.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun ForumArticleDetailCommentsHeaderV2NewToOldPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        ForumArticleDetailCommentsHeaderV2(
            commentCount = 25,
            selectedSortOrder = CommentSortOrder.NEW_TO_OLD,
            onSortOrderChanged = {}
        )
    }
}
