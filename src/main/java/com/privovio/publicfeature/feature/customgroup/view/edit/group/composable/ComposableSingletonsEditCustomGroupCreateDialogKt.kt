/*
 * Holds two fixed composable lambdas that each render EditCustomGroupCreateDialog with a
 * CreateDialogState built from true and two do-nothing callbacks; the only difference between them
 * is the TextFieldState passed in, one made with no initial text and one pre-filled with a sample
 * name.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group.composable

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiState

/** 群組管理模式 建立新群組 Dialog Preview 快照 ComposableSingleton. */
object ComposableSingletonsEditCustomGroupCreateDialogKt {
    /**
     * The TextFieldState is created inline without remember, so every recomposition of this lambda
     * starts from a fresh state.
     */
    val `createDialogEmptyName`: @Composable () -> Unit = {
        EditCustomGroupCreateDialog(
            EditCustomGroupUiState.CreateDialogState(true),
            TextFieldState(),
            {},
            {},
        )
    }

    val `createDialogNamedList`: @Composable () -> Unit = {
        val namedState = TextFieldState("我的新自選股清單")
        EditCustomGroupCreateDialog(
            EditCustomGroupUiState.CreateDialogState(true),
            namedState,
            {},
            {},
        )
    }
}
