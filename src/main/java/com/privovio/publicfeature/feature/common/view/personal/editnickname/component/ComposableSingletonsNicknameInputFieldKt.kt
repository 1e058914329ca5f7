/*
 * Holds two fixed composable lambdas that render NicknameInputField with no-op callbacks, one with
 * an empty value and one with filled text.
 */
package com.privovio.publicfeature.feature.common.view.personal.editnickname.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

object ComposableSingletonsNicknameInputFieldKt {

    /**
     * The FocusRequester is made inside the lambda without remember, so each composition gets a
     * new one.
     */
    val nicknameInputFieldEmpty: @Composable () -> Unit = {
        NicknameInputField(
            value = "",
            onValueChange = {},
            onClickClear = {},
            focusRequester = FocusRequester()
        )
    }

    val nicknameInputFieldText: @Composable () -> Unit = {
        NicknameInputField(
            value = "籌K小編",
            onValueChange = {},
            onClickClear = {},
            focusRequester = FocusRequester()
        )
    }
}
