/*
 * Sample previews for the normal forum post, without live data or handlers. Each lambda builds a
 * test article with rememberTestForumNormalArticle from a timestamp, plus optional media, reaction
 * counts or a comment count. It then renders ForumNormalPostContent, ForumNormalPost or
 * ForumNormalCell with empty callbacks and an image loader that returns null. The Box lambdas
 * reuse an earlier lambda as the content of ForumPreviewBox, and colour filters and text colours
 * are read from LocalExtensionColorScheme.current at composition time.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ColorFilter
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMedia
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMediaType
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * In previewNormalPostMedia, the timestamp is read straight from the clock with no remember, so
 * every recomposition passes a new value. Its media list holds one YOUTUBE entry followed by three
 * IMAGE entries, four items in all, so the media area has several items to lay out. Only the media
 * list differs from the default test article.
 */
object `ComposableSingletons$ForumNormalPostKt` {
    //region normal post
    @Suppress("ktlint:standard:property-naming")
    @get:JvmName("getLambda\$99786100\$public_feature_feature_club_release")
    internal val `previewNormalPostMedia`: @Composable () -> Unit = {
        // set data
        val timestamp = System.currentTimeMillis()
        val mediaList = listOf(
            ForumMedia(
                _url = "https://www.youtube.com/watch?v=RS_RRj3JhaY",
                type = ForumMediaType.YOUTUBE
            ),
            ForumMedia(
                _url = "",
                type = ForumMediaType.IMAGE
            ),
            ForumMedia(
                _url = "",
                type = ForumMediaType.IMAGE
            ),
            ForumMedia(
                _url = "",
                type = ForumMediaType.IMAGE
            ),
        )
        val normalArticle = rememberTestForumNormalArticle(
            timestamp = timestamp,
            media = mediaList
        )
        ForumPreviewBox {
            // UI component
            ForumNormalPostContent(
                normalArticle = normalArticle,
                onPollOptionClick = {
                },
                imageLoader = { null },
                onMediaClick = { _, _ ->
                },
                onExpandClick = {
                },
                onArticleClick = {
                },
                onLinkClick = {
                }
            )
        }
    }

    /**
     * Shows the full ForumNormalPost for the default test article, with both the icon and the
     * reaction filters tinted textAndIconPrimary. The same timestamp goes to the article and to
     * currentTime, so both values are equal on every composition.
     */
    @Suppress("ktlint:standard:property-naming")
    @get:JvmName("getLambda\$600235705\$public_feature_feature_club_release")
    internal val `previewNormalPostContent`: @Composable () -> Unit = {
        // set data
        val timestamp = remember {
            // remember keeps the first clock reading across recompositions. Without it, each
            // recomposition would hand a newer time to both currentTime and the article builder.
            System.currentTimeMillis()
        }
        val normalArticle = rememberTestForumNormalArticle(
            timestamp = timestamp
        )
        // UI component
        ForumNormalPost(
            iconColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
            currentTime = timestamp,
            normalArticle = normalArticle,
            textColor = LocalExtensionColorScheme.current.textAndIconPrimary,
            imageLoader = { null },
            reactionColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
            onAvatarClick = {
            },
            onMediaClick = { _, _ ->
            },
            onCommentClick = {
            },
            onExpandClick = {
            },
            onPollOptionClick = {
            },
            onReactionClick = {
            },
            onGoPermissionClick = {
            },
            onTopicClick = {
            },
            onArticleClick = {
            },
            onLinkClick = {

            })
    }

    /**
     * The lambda reads previewNormalPostContent when it is invoked, not when the object is
     * initialised, so the order of the properties in the object does not matter here.
     */
    @Suppress("ktlint:standard:property-naming")
    @get:JvmName("getLambda\$1120722449\$public_feature_feature_club_release")
    internal val `previewNormalPostContentBox`: @Composable () -> Unit = {
        ForumPreviewBox(content = previewNormalPostContent)
    }

    /**
     * Three reaction types at a count of 1 each, plus commentCount 10, give the reaction and
     * comment row non-zero values. Unlike the content preview, textColor here is
     * textAndIconSecondary while the filters stay textAndIconPrimary.
     */
    @Suppress("ktlint:standard:property-naming")
    @get:JvmName("getLambda\$1985264739\$public_feature_feature_club_release")
    internal val `previewNormalPostReactions`: @Composable () -> Unit = {
        // set data
        val reactions = mapOf(
            ForumReactionType.LIKE to 1,
            ForumReactionType.DOUBT to 1,
            ForumReactionType.RICH to 1,
        )
        val timestamp = remember {
            // Remembered for the same reason as the content preview, so the article's timestamp
            // and currentTime stay the same value between recompositions.
            System.currentTimeMillis()
        }
        val normalArticle = rememberTestForumNormalArticle(
            timestamp = timestamp,
            reactionMap = reactions,
            commentCount = 10
        )
        // UI component
        ForumNormalPost(
            iconColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
            currentTime = timestamp,
            normalArticle = normalArticle,
            textColor = LocalExtensionColorScheme.current.textAndIconSecondary,
            imageLoader = { null },
            reactionColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
            onAvatarClick = {
            },
            onMediaClick = { _, _ ->
            },
            onCommentClick = {
            },
            onExpandClick = {
            },
            onPollOptionClick = {
            },
            onReactionClick = {
            },
            onGoPermissionClick = {
            },
            onTopicClick = {
            },
            onArticleClick = {
            },
            onLinkClick = {
            })
    }

    /**
     * Wraps previewNormalPostReactions in ForumPreviewBox in the same way that
     * previewNormalPostContentBox wraps the content preview.
     */
    @Suppress("ktlint:standard:property-naming")
    @get:JvmName("getLambda\$1218021819\$public_feature_feature_club_release")
    internal val `previewNormalPostReactionsBox`: @Composable () -> Unit = {
        ForumPreviewBox(content = previewNormalPostReactions)
    }

    //endregion

    @Suppress("ktlint:standard:property-naming")
    @get:JvmName("getLambda\$_221512647\$public_feature_feature_club_release")
    internal val `previewNormalCell`: @Composable () -> Unit = {
        val timestamp = System.currentTimeMillis()
        val normalArticle = rememberTestForumNormalArticle(
            timestamp = timestamp,
            reactionMap = mapOf(
                ForumReactionType.RICH to 10,
                ForumReactionType.LAUGH to 12,
            ),
            commentCount = 15
        )
        ForumPreviewBox {
            // ForumNormalCell takes onMoreClick and names its reaction callback onReactClick,
            // unlike onReactionClick on ForumNormalPost. The sample gives RICH 10 and LAUGH 12
            // with 15 comments, and its timestamp is not remembered, so it changes on each
            // recomposition. The onMediaClick lambda ignores both of its arguments.
            ForumNormalCell(
                iconColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
                currentTime = timestamp,
                normalArticle = normalArticle,
                textColor = LocalExtensionColorScheme.current.textAndIconPrimary,
                imageLoader = { null },
                reactionColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
                onMoreClick = {
                },
                onAvatarClick = {
                },
                onMediaClick = { urls, _ ->
                },
                onCommentClick = {
                },
                onGoPermissionClick = {
                },
                onExpandClick = {
                },
                onPollOptionClick = {
                },
                onReactClick = {
                },
                onTopicClick = {
                },
                onArticleClick = {
                },
                onLinkClick = {

                },
            )
        }
    }
}
