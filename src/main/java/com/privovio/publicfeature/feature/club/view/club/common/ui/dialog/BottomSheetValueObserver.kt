/*
 * Reacts to each (current, target) pair: shown targets bump the shared counter, and a Hidden
 * target either raises the dialog flag for a block or delete option or, once the sheet is fully
 * hidden, reports a cancel or the picked option. Example: Expanded makes the count 1; a swipe
 * gives (Expanded, Hidden), which is ignored, then (Hidden, Hidden), which calls onCancel.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.dialog

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMoreOption
import kotlin.jvm.internal.Ref

/**
 * 觀察 target 與 current 變化
 *
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun bottomSheetValueObserver(
    pair: Pair<ModalBottomSheetValue, ModalBottomSheetValue>,
    showCount: Ref.IntRef,
    onCancel: () -> Unit,
    onOption: (ForumMoreOption) -> Unit,
    currentOptionDelegate: MutableState<ForumMoreOption?>,
    isNeedToShowBlockDialogDelegate: MutableState<Boolean>,
    isNeedToShowDeleteArticleDialogDelegate: MutableState<Boolean>,
    isNeedToShowDeleteCommentDialogDelegate: MutableState<Boolean>
) {
    val (current, target) = pair
    when (target) {
        ModalBottomSheetValue.Hidden -> {
            // Settled means the hide animation has finished, not just started.
            val settled = target == current
            // Dialog flags are set as soon as hiding starts, before the sheet settles.
            when (val option = currentOptionDelegate.value) {
                is ForumMoreOption.Block -> {
                    isNeedToShowBlockDialogDelegate.value = true
                }
                is ForumMoreOption.DeleteArticle -> {
                    isNeedToShowDeleteArticleDialogDelegate.value = true
                }
                is ForumMoreOption.DeleteComment -> {
                    isNeedToShowDeleteCommentDialogDelegate.value = true
                }
                else -> {
                    // The count check skips the initial (Hidden, Hidden) pair, when the sheet was
                    // never shown; the counter is never reset here.
                    if (option == null) {
                        // 彈出後又收起，Cancel
                        if (showCount.element > 0 && settled) {
                            onCancel()
                        }
                    } else if (settled) {
                        // Use option
                        onOption(option)
                    }
                }
            }
        }
        ModalBottomSheetValue.HalfExpanded,
        ModalBottomSheetValue.Expanded -> {
            // The value is shown, plus 1
            showCount.element++
        }
    }
}
