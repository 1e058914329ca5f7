package com.privovio.publicfeature.feature.forumv2.view.common.error.data

/**
 * 發文提供的 Dialog 類型
 */
sealed class ForumErrorDialogTypeV2 {

    /**
     * 發文、留言、投資人問答 未知錯誤
     */
    object General : ForumErrorDialogTypeV2()

    /**
     * 發文失敗，透過api去發文時發生的錯誤
     */
    object PostArticle : ForumErrorDialogTypeV2()

    /**
     * 回覆失敗，透過api去回覆時發生的錯誤
     */
    object Reply : ForumErrorDialogTypeV2()

    /**
     * 留言失敗，透過api去留言時發生的錯誤
     */
    object AskQuestion : ForumErrorDialogTypeV2()
}
