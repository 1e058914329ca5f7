/*
 * Names the forum actions whose failure an error dialog can report: reply, post article, ask
 * question.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog.data

sealed class ForumErrorDialogType {
    /**
     * 發表留言失敗
     */
    object Reply : ForumErrorDialogType()

    /**
     * 發文失敗
     */
    object PostArticle : ForumErrorDialogType()

    /**
     * 發問失敗
     */
    object AskQuestion : ForumErrorDialogType()
}
