/*
 * Three composable factories build the text bundles for the forum post editor and its two
 * confirmation dialogs. Each default argument is evaluated during composition, so stringResource
 * reads the current resources on every recomposition. Each result is wrapped in remember, keyed on
 * every argument. A recomposition with unchanged texts returns the same instance, while any
 * changed text builds a new one. Callers can override any single text by passing it explicitly.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.club.R

/**
 * As a data class, two instances with equal texts compare equal.
 */
data class ForumPostEditorDisplayText(
    val titleHint: String,
    val titleUpToLimitHint: String,
    val textHint: String,
    val tagStockButtonText: String,
    val addImageButtonText: String,
    val addImageRowText: String,
    val communityRuleButtonText: String
) {
}

/**
 * The parameter names differ from the field names. For example, addImageButtonTitle fills
 * addImageButtonText and communityRuleButtonTitle fills communityRuleButtonText, so named callers
 * must use the parameter spelling.
 */
@Composable
internal fun rememberForumPostEditorDisplayText(
    titleHint: String = stringResource(
        id = R.string.public_feature_feature_club_forum_post_publisher_title_hint
    ),
    titleUpToLimitHint: String = stringResource(
        id = R.string.public_feature_feature_club_forum_post_publisher_title_has_reached_limit
    ),
    textHint: String = stringResource(
        id = R.string.public_feature_feature_club_forum_post_publisher_text_hint
    ),
    addImageButtonTitle: String = stringResource(
        id = R.string.public_feature_feature_club_forum_post_publisher_add_image
    ),
    addImageRowTitle: String = stringResource(
        id = R.string.public_feature_feature_club_forum_post_publisher_increase_image
    ),
    communityRuleButtonTitle: String = stringResource(
        id = R.string.public_feature_feature_club_forum_post_publisher_community_norms
    ),
    tagStockButtonText: String = stringResource(
        id = R.string.public_feature_feature_club_forum_post_publisher_tag_stock
    )
): ForumPostEditorDisplayText {
    // Keyed on all seven texts, so a change to any one rebuilds the object.
    return remember(
        titleHint,
        titleUpToLimitHint,
        textHint,
        addImageButtonTitle,
        addImageRowTitle,
        communityRuleButtonTitle,
        tagStockButtonText
    ) {
        // The lambda runs only on first composition or after a key changes, so this constructor is
        // not called on every recomposition.
        ForumPostEditorDisplayText(
            titleHint = titleHint,
            titleUpToLimitHint = titleUpToLimitHint,
            textHint = textHint,
            tagStockButtonText = tagStockButtonText,
            addImageButtonText = addImageButtonTitle,
            addImageRowText = addImageRowTitle,
            communityRuleButtonText = communityRuleButtonTitle
        )
    }
}

/**
 * The confirm and cancel labels default to general dialog strings, while the title and message
 * default to strings specific to leaving the editor.
 */
@Composable
internal fun rememberForumPostEditExitConfirmDialogDisplayText(
    confirmButtonText: String = stringResource(
        id = R.string.public_feature_feature_club_forum_dialog_confirm
    ),
    cancelButtonText: String = stringResource(
        id = R.string.public_feature_feature_club_cancel
    ),
    title: String = stringResource(
        id = R.string.public_feature_feature_club_forum_post_edit_exit_confirm_dialog_title
    ),
    message: String = stringResource(
        id = R.string.public_feature_feature_club_forum_post_edit_exit_confirm_dialog_message
    )
): ForumPostEditExitConfirmDialogDisplayText {
    // The four keys match the four constructor arguments, so no text can change without producing
    // a new object.
    return remember(
        confirmButtonText,
        cancelButtonText,
        title,
        message
    ) {
        ForumPostEditExitConfirmDialogDisplayText(
            confirmButtonText = confirmButtonText,
            cancelButtonText = cancelButtonText,
            title = title,
            message = message
        )
    }
}

/**
 * These defaults are fixed literals rather than string resources, so unlike the other two
 * factories they do not follow resource or configuration changes unless a caller passes its own
 * texts.
 */
@Composable
internal fun rememberForumPostEditDeleteConfirmDialogDisplayText(
    confirmButtonText: String = "確定刪除",
    cancelButtonText: String = "先不要",
    title: String = "確定要刪除留言嗎？",
    message: String = "刪除留言後將無法復原喔！"
): ForumPostEditDeleteConfirmDialogDisplayText {
    return remember(
        confirmButtonText,
        cancelButtonText,
        title,
        message
    ) {
        ForumPostEditDeleteConfirmDialogDisplayText(
            confirmButtonText = confirmButtonText,
            cancelButtonText = cancelButtonText,
            title = title,
            message = message
        )
    }
}
