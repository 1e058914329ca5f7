package com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data

/**
 * Labels and hints for the post editor, built by rememberForumPostEditorDisplayText.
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
