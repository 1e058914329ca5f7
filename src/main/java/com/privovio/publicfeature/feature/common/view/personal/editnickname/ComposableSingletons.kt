/*
 * Holds three fixed preview-style composables, each rendering EditNicknameContent with a fresh
 * FocusRequester and callbacks that do nothing. They differ only in the state passed in, so each
 * one shows a static screen that ignores input.
 */
package com.privovio.publicfeature.feature.common.view.personal.editnickname

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

import com.privovio.publicfeature.feature.common.view.personal.editnickname.data.EditNicknameUiState

internal object ComposableSingletons {
    
    /**
     * Empty nickname with the flag false, the state with no text typed.
     */
    internal val lambda1: @Composable () -> Unit = {
        val focusRequester = FocusRequester()
        EditNicknameContent(
            state = EditNicknameUiState("", false),
            nicknameFocusRequester = focusRequester,
            onNicknameChange = { _ -> },
            onConfirmClick = { },
            onCheckBalloonClicked = { },
            onClearTextClicked = { }
        )
    }

    /**
     * A non-empty nickname with the flag still false.
     */
    internal val lambda2: @Composable () -> Unit = {
        val focusRequester = FocusRequester()
        EditNicknameContent(
            state = EditNicknameUiState("籌K小編", false),
            nicknameFocusRequester = focusRequester,
            onNicknameChange = { _ -> },
            onConfirmClick = { },
            onCheckBalloonClicked = { },
            onClearTextClicked = { }
        )
    }

    /**
     * A longer nickname with the flag set to true, the only lambda that exercises that branch of
     * EditNicknameContent.
     */
    internal val lambda3: @Composable () -> Unit = {
        val focusRequester = FocusRequester()
        EditNicknameContent(
            state = EditNicknameUiState("我是籌K小編", true),
            nicknameFocusRequester = focusRequester,
            onNicknameChange = { _ -> },
            onConfirmClick = { },
            onCheckBalloonClicked = { },
            onClearTextClicked = { }
        )
    }
}
