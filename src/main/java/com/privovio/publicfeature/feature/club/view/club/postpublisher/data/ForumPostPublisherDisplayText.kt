package com.privovio.publicfeature.feature.club.view.club.postpublisher.data

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.ForumPostEditExitConfirmDialogDisplayText
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.ForumPostEditorDisplayText
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.rememberForumPostEditExitConfirmDialogDisplayText
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.rememberForumPostEditorDisplayText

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

/**
 * 建立發文相關畫面中使用的各種字串
 *
 * 這個函數用來統一管理發文過程中會用到的所有文字，包括工具列標題、按鈕文字、提示訊息等
 * 通過預設參數可以自訂字串，並使用remember在主要文字參數不變時不重複建立
 * 還包含編輯器和彈窗的字串配置
 *
 * @param toolbarTitle 工具列標題的顯示文字
 * @param submitButtonText 提交按鈕的顯示文字
 * @param postSuccessToastText 發文成功時的提示訊息，預設是「已發佈貼文」
 * @param submittingText 提交中狀態的顯示文字，預設是「發佈中...」
 * @param postFailedToastText 發文失敗時的提示訊息，預設是「發布貼文失敗，請稍後再試」
 * @param editorDisplayText 編輯器相關的顯示文字配置，預設使用對應的remember函數
 * @param exitConfirmDialogDisplayText 退出確認彈窗的顯示文字配置，預設使用對應的remember函數
 * @return ForumPostPublisherDisplayText 包含所有需要顯示文字的資料物件
 */
@Composable
fun rememberForumPostPublisherDisplayText(
    toolbarTitle: String = stringResource(R.string.public_feature_feature_club_forum_post_publisher_build_post),
    submitButtonText: String = stringResource(R.string.public_feature_feature_club_forum_post_publisher_publish),
    postSuccessToastText: String = "已發佈貼文",
    submittingText: String = "發佈中...",
    postFailedToastText: String = "發布貼文失敗，請稍後再試",
    editorDisplayText: ForumPostEditorDisplayText = rememberForumPostEditorDisplayText(),
    exitConfirmDialogDisplayText: ForumPostEditExitConfirmDialogDisplayText = rememberForumPostEditExitConfirmDialogDisplayText(),
) = remember(
    toolbarTitle,
    submitButtonText,
    postSuccessToastText,
    postFailedToastText,
    submittingText,
    editorDisplayText,
    exitConfirmDialogDisplayText
) {
    // Rebuilt whenever one of the keys above changes.
    ForumPostPublisherDisplayText(
        toolbarTitle = toolbarTitle,
        submitButtonText = submitButtonText,
        submittingText = submittingText,
        postSuccessToastText = postSuccessToastText,
        postFailedToastText = postFailedToastText,
        editorDisplayText = editorDisplayText,
        exitConfirmDialogDisplayText = exitConfirmDialogDisplayText
    )
}
