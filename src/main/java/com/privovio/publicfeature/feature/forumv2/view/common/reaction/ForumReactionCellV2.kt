/*
 * Renders one row of a reaction list: the reacting user's avatar with the reaction icon overlaid
 * at its bottom-end corner, then the user's name, then an optional author tag. The tag appears
 * only when the caller's non-zero author id equals the user's member id. Two previews render the
 * row without and with the tag.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionV2
import com.privovio.publicfeature.feature.forumv2.view.common.author.ForumAuthorAvatarV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 顯示單一 reaction 使用者資料的 Cell（頭貼 + reaction icon 覆蓋於右下 + 使用者名稱，
 * 若為文章/留言作者另顯示「作者」tag）。
 *
 * @param reaction 單一使用者的 reaction 資料（user + type）。
 * @param modifier 共用 Modifier。
 * @param authorMemberId 原始文章/留言作者的會員 id，供判斷是否顯示「作者」tag。
 *   - 由呼叫端自行傳入值。
 *   - 預設 0：作者 id 無法取得時請呼叫端傳入 0，不顯示「作者」tag。
 */
@Composable
fun ForumReactionCellV2(
    reaction: ForumReactionV2,
    modifier: Modifier = Modifier,
    authorMemberId: Long = 0L
) {
    // The name text uses this color; the tag reads its own colors from the same scheme.
    val textColor = LocalExtensionColorScheme.current.textAndIconPrimary
    // Only start padding is set here, so without a tag the name runs to the row's end edge; the
    // 16dp end inset comes solely from the tag's own padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .padding(start = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 頭貼佔位 + reaction icon 覆蓋於右下
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The Box has no size of its own and wraps this 40dp avatar, so the 18dp icon below is
            // placed inside the avatar's bounds and covers its bottom-end corner.
            ForumAuthorAvatarV2(
                avatarUrl = reaction.user.avatarUrl,
                modifier = Modifier.size(40.dp)
            )
            // The painter is picked from the reaction type by forumReactionPainterV2.
            Image(
                painter = forumReactionPainterV2(reaction.type),
                contentDescription = "reaction detail cell",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(18.dp)
            )
        }
        // weight(1f) gives the name all width left after the avatar and tag, so a long name is cut
        // to one line with an ellipsis instead of pushing the tag out.
        Text(
            modifier = Modifier.weight(1f),
            text = reaction.user.name,
            fontSize = 16.textDp,
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The zero check keeps a user whose memberId is 0 untagged when no author id is known:
        // author 0 with member 0 shows no tag, while author 1 with member 1 shows it.
        if (authorMemberId != 0L && reaction.user.memberId == authorMemberId) {
            // Modifier order matters: the first padding is an outer margin outside the background,
            // and the later 6dp/2dp padding sits inside the rounded background as the chip's
            // inset.
            Text(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .background(
                        color = LocalExtensionColorScheme.current.surfaceTertiary,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                text = stringResource(R.string.public_feature_feature_forumv2_reaction_author_tag),
                fontSize = 12.textDp,
                color = LocalExtensionColorScheme.current.textAndIconSecondary
            )
        }
    }
}

/**
 * Uses the default author id, so no tag is drawn.
 */
@Preview
@Composable
private fun ForumReactionCellV2Preview() {
    PublicFeatureTheme {
        ForumReactionCellV2(
            reaction = ForumReactionV2(
                type = ForumReactionTypeV2.LIKE,
                user = AuthorV2(
                    name = "小明",
                    avatarUrl = "",
                    memberId = 1L
                )
            )
        )
    }
}

@Preview
@Composable
private fun ForumReactionCellV2WithAuthorTagPreview() {
    PublicFeatureTheme {
        // Passing the same id as the user's memberId makes the author tag appear.
        ForumReactionCellV2(
            reaction = ForumReactionV2(
                type = ForumReactionTypeV2.LIKE,
                user = AuthorV2(
                    name = "作者小明",
                    avatarUrl = "",
                    memberId = 1L
                )
            ),
            authorMemberId = 1L
        )
    }
}
