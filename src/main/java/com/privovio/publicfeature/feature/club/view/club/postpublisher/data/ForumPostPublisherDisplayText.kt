package com.privovio.publicfeature.feature.club.view.club.postpublisher.data

import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.ForumPostEditExitConfirmDialogDisplayText
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.ForumPostEditorDisplayText

/**
 * 貼文發表畫面的文字顯示配置類別
 *
 * 用來管理貼文發表過程中UI的顯示文字
 *
 * @property toolbarTitle 工具列標題的顯示文字
 * @property submitButtonText 發布按鈕的顯示文字
 * @property submittingText 發布中狀態的顯示文字（預設是"發佈中..."）
 * @property postSuccessToastText 發布成功後Toast的顯示文字（預設是"已發佈貼文"）
 * @property postFailedToastText 發布失敗後Toast的顯示文字（預設是"發布貼文失敗，請稍後再試"）
 * @property editorDisplayText 發文編輯器本身的顯示配置
 * @property exitConfirmDialogDisplayText 退出確認彈窗的顯示配置
 */
data class ForumPostPublisherDisplayText(
    val toolbarTitle: String,
    val submitButtonText: String,
    val submittingText: String,
    val postSuccessToastText: String,
    val postFailedToastText: String,
    val editorDisplayText: ForumPostEditorDisplayText,
    val exitConfirmDialogDisplayText: ForumPostEditExitConfirmDialogDisplayText,
)
