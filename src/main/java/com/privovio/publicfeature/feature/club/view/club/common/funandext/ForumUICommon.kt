/*
 * Maps forum reaction types to an icon, a label and a color, wraps preview content in a themed
 * box, and builds the "more options" menu for articles and comments. The two article extensions
 * take the ids and the edit state from the article and pass them to one private builder. The
 * comment extension applies the same rules inline. The painter, color and box functions read the
 * composition and must run inside a composable.
 */
package com.privovio.publicfeature.feature.club.view.club.common.funandext

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMoreOption
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumColumnArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumComment
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.common.view.common.painter.EmptyPainter
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1086FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF84B0
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * NONE yields EmptyPainter rather than null, so callers can always draw the returned painter.
 */
@Composable
fun forumReactionPainter(reactionType: ForumReactionType): Painter {
    return when (reactionType) {
        ForumReactionType.NONE -> EmptyPainter
        ForumReactionType.LIKE -> painterResource(id = R.drawable.public_feature_feature_club_ic_reaction_like)
        ForumReactionType.LAUGH -> painterResource(id = R.drawable.public_feature_feature_club_ic_reaction_laugh)
        ForumReactionType.RICH -> painterResource(id = R.drawable.public_feature_feature_club_ic_reaction_rich)
        ForumReactionType.SHOCK -> painterResource(id = R.drawable.public_feature_feature_club_ic_reaction_shock)
        ForumReactionType.SAD -> painterResource(id = R.drawable.public_feature_feature_club_ic_reaction_sad)
        ForumReactionType.DOUBT -> painterResource(id = R.drawable.public_feature_feature_club_ic_reaction_doubt)
    }
}

/**
 * NONE and LIKE return the same label, so a user who has not reacted is shown the like label.
 */
fun getUserActionBy(reactionType: ForumReactionType): String {
    return when (reactionType) {
        ForumReactionType.NONE -> "讚"
        ForumReactionType.LIKE -> "讚"
        ForumReactionType.LAUGH -> "哈哈"
        ForumReactionType.RICH -> "賺"
        ForumReactionType.SHOCK -> "哇"
        ForumReactionType.SAD -> "嗚嗚"
        ForumReactionType.DOUBT -> "真的嗎"
    }
}

/**
 * defaultColor is used only for NONE. Its default is read from LocalExtensionColorScheme at the
 * call site. LIKE follows the theme's rise color, while the other four use fixed color constants
 * that do not change with the theme: LAUGH, RICH and DOUBT share one, SHOCK and SAD share the
 * other.
 */
@Composable
fun getUserActionColorBy(
    reactionType: ForumReactionType,
    defaultColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary
): Color {
    return when (reactionType) {
        ForumReactionType.NONE -> defaultColor
        ForumReactionType.LIKE -> {
            LocalExtensionColorScheme.current.textAndIconRise
        }
        ForumReactionType.LAUGH -> ColorFFFF84B0
        ForumReactionType.RICH -> ColorFFFF84B0
        ForumReactionType.SHOCK -> ColorFF1086FF
        ForumReactionType.SAD -> ColorFF1086FF
        ForumReactionType.DOUBT -> ColorFFFF84B0
    }
}

@Composable
fun ForumPreviewBox(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The provided content color applies to everything inside content, unless a child provides its
    // own.
    CompositionLocalProvider(
        LocalContentColor provides LocalExtensionColorScheme.current.textAndIconPrimary,
    ) {
        Box(
            modifier = modifier.background(color = LocalExtensionColorScheme.current.surfacePrimary),
            contentAlignment = Alignment.TopCenter,
        ) {
            content()
        }
    }
}

/**
 * hadEdit is true only when updatedTime is strictly later than createdTime, so equal timestamps
 * offer no edit history.
 */
fun ForumColumnArticle.getArticleForumMoreOptions(
    userId: Long,
    isAdmin: Boolean = false,
    nonBlockIdList: List<Long> = listOf(),
): List<ForumMoreOption> {
    return getArticleForumMoreOptions(
        isAdmin = isAdmin,
        userId = userId,
        authorId = author.id,
        hadEdit = updatedTime > createdTime,
        nonBlockIdList = nonBlockIdList
    )
}

fun ForumNormalArticle.getArticleForumMoreOptions(
    userId: Long,
    isAdmin: Boolean = false,
    nonBlockIdList: List<Long> = listOf(),
): List<ForumMoreOption> {
    return getArticleForumMoreOptions(
        isAdmin = isAdmin,
        userId = userId,
        authorId = author.id,
        hadEdit = updatedTime > createdTime,
        nonBlockIdList = nonBlockIdList
    )
}

/**
 * The menu order is fixed by the argument order: Delete, Report, Block, Edit,
 * ViewArticleEditHistory. The author gets Delete and Edit but never Report or Block. An admin who
 * is not the author gets Delete, Report and possibly Block. For example, with userId 5, authorId
 * 9, isAdmin false, nonBlockIdList [9] and no edit, the result is [ReportArticle]. Block is left
 * out whenever authorId appears in nonBlockIdList.
 */
private fun getArticleForumMoreOptions(
    isAdmin: Boolean,
    userId: Long,
    authorId: Long,
    hadEdit: Boolean,
    nonBlockIdList: List<Long>,
): List<ForumMoreOption> {
    val isCurrentLoginUser = userId == authorId
    return listOfNotNull(
        if (isCurrentLoginUser || isAdmin) ForumMoreOption.DeleteArticle() else null,
        if (isCurrentLoginUser.not()) ForumMoreOption.ReportArticle() else null,
        if (isCurrentLoginUser.not() && nonBlockIdList.contains(authorId).not())
            ForumMoreOption.Block()
        else null,
        if (isCurrentLoginUser) ForumMoreOption.EditArticle() else null,
        if (hadEdit) ForumMoreOption.ViewArticleEditHistory() else null,
    )
}

/**
 * Uses the same author, admin and block rules as the article builder, but has no edit or history
 * entries. For example, an admin viewing someone else's comment whose author is not listed gets
 * [DeleteComment, ReportComment, Block].
 */
fun ForumComment.getCommentForumMoreOptions(
    userId: Long,
    isAdmin: Boolean = false,
    nonBlockIdList: List<Long> = listOf(),
): List<ForumMoreOption> {
    val isCurrentLoginUser = userId == author.id
    return listOfNotNull(
        if (isCurrentLoginUser || isAdmin) ForumMoreOption.DeleteComment() else null,
        if (isCurrentLoginUser.not()) ForumMoreOption.ReportComment() else null,
        if (isCurrentLoginUser.not() && nonBlockIdList.contains(author.id).not())
            ForumMoreOption.Block()
        else null
    )
}
