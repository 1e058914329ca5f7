package com.privovio.publicfeature.feature.club.view.club.articleeditpage.data

import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.ForumPostEditExitConfirmDialogDisplayText
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.ForumPostEditorDisplayText

/**
 * Plain data holder of every text shown on the article edit page. Being a data class, two
 * instances with equal strings and equal nested texts compare equal.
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
