/*
 * Fills the shared post-edit exit confirmation dialog for the article edit page, passing through
 * its colors and the page's dialog text. Visibility lives in the caller's MutableState: both
 * buttons set it to false, and only confirm also hides the soft keyboard and navigates back.
 */
package com.privovio.publicfeature.feature.club.view.club.articleeditpage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.privovio.publicfeature.feature.club.view.club.articleeditpage.data.ForumArticleEditPageDisplayText
import com.privovio.publicfeature.feature.club.view.club.common.ui.dialog.ForumPostEditExitConfirmDialog

/**
 * 文章編輯頁面的離開確認對話框內容
 *
 * @param displayText 顯示文字
 * @param cancelButtonTitleColor 取消按鈕標題顏色
 * @param confirmButtonTitleColor 確定按鈕標題顏色
 * @param confirmButtonBackgroundColor 確定按鈕背景顏色
 * @param keyboardController 鍵盤控制器
 * @param goBack 返回上一頁
 * @param showExitConfirmDialog 離開確認對話框是否顯示
 */
@Composable
internal fun ForumArticleEditPageExitConfirmDialogContent(
    displayText: ForumArticleEditPageDisplayText,
    cancelButtonTitleColor: Color,
    confirmButtonTitleColor: Color,
    confirmButtonBackgroundColor: Color,
    keyboardController: SoftwareKeyboardController?,
    goBack: () -> Unit,
    showExitConfirmDialog: MutableState<Boolean>
) {
    val exitConfirmDialogDisplayText = displayText.exitConfirmDialogDisplayText
    // On confirm, the dialog is closed and the keyboard hidden before goBack runs, so neither
    // lingers over the previous screen; cancel leaves the keyboard and the page as they are.
    ForumPostEditExitConfirmDialog(
        displayText = exitConfirmDialogDisplayText,
        cancelButtonTitleColor = cancelButtonTitleColor,
        confirmButtonTitleColor = confirmButtonTitleColor,
        confirmButtonBackgroundColor = confirmButtonBackgroundColor,
        onConfirm = {
            showExitConfirmDialog.value = false
            keyboardController?.hide()
            goBack()
        },
        onCancel = {
            showExitConfirmDialog.value = false
        }
    )
}
