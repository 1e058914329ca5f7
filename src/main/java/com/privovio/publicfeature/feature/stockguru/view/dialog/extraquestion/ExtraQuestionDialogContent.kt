/*
 * Calls the extra-question dialog with true, fixed sample text and handlers that do nothing.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.extraquestion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction

/**
 * 以範例文字顯示額外問題的對話框
 */
@Composable
internal fun ExtraQuestionDialogContent() {
    val onInputEvent: () -> Unit = remember {
        {}
    }
    // Both lambdas are remembered, so recomposition passes the dialog the same instances;
    // submitted actions are dropped.
    val onSubmitEvent: (StockGuruUiAction) -> Unit = remember {
        { action ->

        }
    }
    ExtraQuestionsDialog(
        true,
        "用戶端輸入額外問題",
        onInputEvent,
        onSubmitEvent
    )
}
