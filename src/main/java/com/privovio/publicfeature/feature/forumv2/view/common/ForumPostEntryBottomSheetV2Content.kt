/*
 * Wraps the forum post-entry sheet content so that every option first dismisses the modal bottom
 * sheet on the given scope. For posting or asking a question, it then runs the caller's action.
 */
package com.privovio.publicfeature.feature.forumv2.view.common

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ForumPostEntryBottomSheetV2Content(
    coroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
    onClickPostArticle: () -> Unit,
    onClickAskQuestion: () -> Unit,
) {
    // Remembered per scope and sheet state so recomposition reuses the same lambda, and the
    // trailing Unit makes it return Unit instead of the launched Job.
    val onClickTheme = remember(coroutineScope, bottomSheetState) {
        {
            coroutineScope.launch {
                bottomSheetState.hide()
            }
            Unit
        }
    }
    val onClickCancel = remember(coroutineScope, bottomSheetState) {
        {
            coroutineScope.launch {
                bottomSheetState.hide()
            }
            Unit
        }
    }
    val onClickPostArticleFun = remember(coroutineScope, bottomSheetState, onClickPostArticle) {
        {
            coroutineScope.launch {
                // hide() suspends until the sheet is dismissed, so the caller's action runs only
                // afterwards, and not at all if the coroutine is cancelled first.
                bottomSheetState.hide()
                onClickPostArticle()
            }
            Unit
        }
    }
    val onClickAskQuestionFun = remember(coroutineScope, bottomSheetState, onClickAskQuestion) {
        {
            coroutineScope.launch {
                bottomSheetState.hide()
                onClickAskQuestion()
            }
            Unit
        }
    }

    ForumPostEntryContentV2(
        onClickBack = onClickTheme,
        onClickClose = onClickCancel,
        onClickPostArticle = onClickPostArticleFun,
        onClickAskQuestion = onClickAskQuestionFun
    )
}
