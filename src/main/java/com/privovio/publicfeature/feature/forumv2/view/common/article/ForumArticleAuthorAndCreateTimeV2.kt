/*
 * Lays out an article's author header: the avatar, optionally overlaid with a question badge,
 * beside a column holding the name with its KOL mark, the level and the creation time. Taps change
 * nothing here. The avatar and KOL taps become ForumArticleUiActionV2 values passed up through
 * onAction, so the caller decides what happens. The composable keeps no state and redraws from the
 * AuthorV2 and timestamp it receives.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.view.common.author.ForumAuthorAvatarV2
import com.privovio.publicfeature.feature.forumv2.view.common.author.ForumAuthorLevelV2
import com.privovio.publicfeature.feature.forumv2.view.common.author.ForumAuthorNameWithKolV2
import com.privovio.publicfeature.feature.forumv2.view.common.data.ForumArticleUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.common.text.ForumTimeTextV2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The caller's modifier applies only to the outer row. The avatar, badge and text parts each build
 * their own modifiers from a plain Modifier.
 */
@Composable
internal fun ForumArticleAuthorAndCreateTimeV2(
    author: AuthorV2,
    createTimeInMillis: Long,
    onAction : (ForumArticleUiActionV2) -> Unit,
    modifier: Modifier = Modifier,
    showQuestionBadge: Boolean = false,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The box takes the avatar's 44dp size. The badge sets its own align, so the two overlap
        // in one corner instead of stacking.
        Box(contentAlignment = Alignment.TopStart) {
            // clickable comes before size, so the touch target is the same 44dp square as the
            // avatar. The emitted action carries both the channel and member ids of the author.
            ForumAuthorAvatarV2(
                modifier = Modifier
                    .clickable(
                        // Guests (memberId 0) have no profile to open
                        enabled = author.memberId != 0L,
                        onClick = {
                            onAction ( ForumArticleUiActionV2.ClickAuthorAvatar(
                                authorChannelId = author.channelId,
                                authorMemberId = author.memberId,
                            ))
                        }
                    )
                    .size(44.dp),
                avatarUrl = author.avatarUrl,
            )
            // The 20dp badge is pinned top-end and then offset 4dp right and 8dp up, so it spans x
            // 28–48dp and y -8–12dp relative to the 44dp avatar. Offset does not change the
            // measured size, so the overhang is drawn outside the box without pushing the name
            // column, and the 4dp spill stays inside the row's 8dp gap.
            if (showQuestionBadge) {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_forumv2_question_badge),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.TopEnd)
                        .offset(
                            x = 4.dp,
                            y = (-8).dp,
                        )
                )
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // ClickKol carries no author ids, unlike the avatar action.
            ForumAuthorNameWithKolV2(
                authorName = author.name,
                isKol = author.isKol,
                onClickKol = {
                    onAction(ForumArticleUiActionV2.ClickKol)
                }
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ForumAuthorLevelV2(level = author.level)

                // The raw millisecond value is passed through. Any formatting happens inside
                // ForumTimeTextV2.
                ForumTimeTextV2(
                    timeInMillis = createTimeInMillis,
                )
            }
        }
    }
}

/**
 * Renders the default layout with showQuestionBadge false and a no-op onAction, so taps do
 * nothing.
 */
@Preview
@Composable
private fun ForumArticleAuthorAndCreateTimeV2Preview() {
    PublicFeatureTheme {
        ForumArticleAuthorAndCreateTimeV2(
            author = AuthorV2(
                avatarUrl = "",
                channelId = 1L,
                level = 3,
                memberId = 665,
                name = "豬豬小弟",

                ),
            createTimeInMillis = 1690211213L,
            modifier = Modifier,
            onAction = {}
        )
    }
}

/**
 * Uses the same author as the first preview but sets showQuestionBadge, to show where the badge
 * overhangs the avatar.
 */
@Preview
@Composable
private fun ForumArticleAuthorAndCreateTimeV2WithQuestionBadgePreview() {
    PublicFeatureTheme {
        ForumArticleAuthorAndCreateTimeV2(
            author = AuthorV2(
                avatarUrl = "",
                channelId = 1L,
                level = 3,
                memberId = 665,
                name = "豬豬小弟",
                ),
            createTimeInMillis = 1690211213L,
            modifier = Modifier,
            onAction = {},
            showQuestionBadge = true,
        )
    }
}
