/*
 * Renders ForumNestCommentPost in a design-time preview inside PublicFeatureTheme, fed with one
 * sample comment from rememberTestForumComment. The preview passes the current clock time, so the
 * comment's creation time sits 45 minutes in the past. Apart from loadImage, every callback only
 * writes a debug log line, so interactions can be checked in logcat while the preview runs
 * interactively.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import android.graphics.drawable.Drawable
import android.util.Log
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumRelation
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumComment
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumCommentContentState
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMedia
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMediaType
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUser
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUserType
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import java.util.concurrent.TimeUnit

// Moved out of ForumNestCommentPost.kt: its preview and sample comment, written against another
// form of ForumComment (postId, user, createTime, ...); nothing calls them, and they stay out of the build.
@Preview
@Composable
private fun ForumNestCommentPostPreview() {
    PublicFeatureTheme(publicFeatureThemeType) {
        // loadImage yields null for every request. The other callbacks all log under the same
        // ForumCommentPost tag, and onReactionSelect also logs the reaction it received.
        ForumNestCommentPost(
            comment = rememberTestForumComment(current = System.currentTimeMillis()),
            loadImage = {
                null
            }, onPhotoClick = {
                Log.d("ForumCommentPost", "onPhotoClick")
            }, onMoreClick = {
                Log.d("ForumCommentPost", "onMoreClick")
            }, onReactionSelect = {
                Log.d("ForumCommentPost", "onReactionSelect : $it")
            }, onReactionCancel = {
                Log.d("ForumCommentPost", "onReactionCancel")
            }, onActionDetailClick = {
                Log.d("ForumCommentPost", "onActionDetailClick")
            }
        )
    }
}

/**
 * Builds the sample comment once per composition. remember has no keys, so later recompositions
 * keep the first comment and ignore any new current value passed in.
 */
@Composable
private fun rememberTestForumComment(current: Long): ForumComment {
    return remember {
        // createTime is current minus 2,700,000 ms (45 minutes), and updateTime is 0.
        // reactionInformation gives four reaction types the counts 1, 15, 4 and 3, which is 23 in
        // total, while userSelectedReaction is NONE. The sample therefore shows counts but no
        // reaction of the user's own.
        ForumComment(
            id = "0",
            postId = "0",
            user = ForumUser(
                0,
                "回覆者1-1",
                0,
                0,
                "",
                0,
                "",
                false,
                ForumRelation.NONE,
                ForumUserType.USER,
                false
            ),
            content = "你各位啊！昨天叫你們all in不聽",
            createTime = current - TimeUnit.MINUTES.toMillis(45),
            updateTime = 0,
            mediaList = listOf(
                ForumMedia(
                    type = ForumMediaType.IMAGE,
                    url = "https://images.example/attachment/post/1668960000/929fed78-5fc5-4e9a-89a9-88db686e6242.jpg"
                )
            ),
            userSelectedReaction = ForumReactionType.NONE,
            reactionInformation = mapOf(
                ForumReactionType.LIKE to 1,
                ForumReactionType.LAUGH to 15,
                ForumReactionType.RICH to 4,
                ForumReactionType.SHOCK to 3
            ),
            isPinned = false,
            nestDepth = 0,
            couldReply = true,
            commentContentState = ForumCommentContentState.NONE
        )
    }
}
