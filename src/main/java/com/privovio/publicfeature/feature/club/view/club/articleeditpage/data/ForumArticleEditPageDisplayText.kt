/*
 * Collects every piece of text the article edit page shows into one immutable value. The
 * composable builder fills each field from a string resource, a literal, or a nested remember
 * helper for the editor and exit-dialog text, and callers may override any of them by argument.
 * The built value is memoized in composition and rebuilt only when an input changes.
 */
package com.privovio.publicfeature.feature.club.view.club.articleeditpage.data

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.ForumPostEditExitConfirmDialogDisplayText
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.ForumPostEditorDisplayText
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.rememberForumPostEditExitConfirmDialogDisplayText
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.rememberForumPostEditorDisplayText

/**
 * As a data class, equality compares all nine properties, so two instances built from the same
 * texts are equal.
 */
data class ForumArticleEditPageDisplayText(
    val toolbarTitle: String,

    val submitButtonText: String,

    val submittingText: String,

    val postSuccessToastText: String,

    val postFailedToastText: String,

    val canNotAddStockTagToastText: String,

    val canNotEditStockTagToastText: String,

    val editorDisplayText: ForumPostEditorDisplayText,

    val exitConfirmDialogDisplayText: ForumPostEditExitConfirmDialogDisplayText,
)

/**
 * Defaults are evaluated on every recomposition: stringResource follows the current configuration,
 * so a locale change yields new strings and a rebuild, while the literal defaults for
 * submittingText, postSuccessToastText and postFailedToastText stay the same in every locale.
 * remember compares the nine keys by equality, so passing only a different toolbarTitle creates a
 * new instance and leaves the other eight values as they were.
 */
@Composable
fun rememberForumArticleEditPageDisplayText(
    toolbarTitle: String = stringResource(id = R.string.public_feature_feature_club_edit_post),
    submitButtonText: String = stringResource(id = R.string.public_feature_feature_club_forum_post_publisher_publish),
    submittingText: String = "發佈更新中...",
    canNotAddStockTagToastText: String = stringResource(id = R.string.public_feature_feature_club_forum_article_edit_cannot_add_stock_tags),
    canNotEditStockTagToastText: String = stringResource(id = R.string.public_feature_feature_club_forum_article_edit_cannot_edit_stock_tags),
    postSuccessToastText: String = "已更新貼文",
    postFailedToastText: String = "更新貼文失敗，請稍後再試",
    editorDisplayText: ForumPostEditorDisplayText = rememberForumPostEditorDisplayText(),
    exitConfirmDialogDisplayText: ForumPostEditExitConfirmDialogDisplayText = rememberForumPostEditExitConfirmDialogDisplayText(),
) = remember(
    toolbarTitle,
    submitButtonText,
    submittingText,
    canNotAddStockTagToastText,
    canNotEditStockTagToastText,
    postSuccessToastText,
    postFailedToastText,
    editorDisplayText,
    exitConfirmDialogDisplayText,
) {
    // Rebuilt whenever one of the keys above changes.
    ForumArticleEditPageDisplayText(
        toolbarTitle = toolbarTitle,
        submitButtonText = submitButtonText,
        submittingText = submittingText,
        canNotAddStockTagToastText = canNotAddStockTagToastText,
        canNotEditStockTagToastText = canNotEditStockTagToastText,
        postSuccessToastText = postSuccessToastText,
        postFailedToastText = postFailedToastText,
        editorDisplayText = editorDisplayText,
        exitConfirmDialogDisplayText = exitConfirmDialogDisplayText,
    )
}
