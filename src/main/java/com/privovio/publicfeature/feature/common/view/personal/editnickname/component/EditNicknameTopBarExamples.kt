/*
 * Two fixed composable lambdas show EditNicknameTopBar with the done action enabled in one and
 * disabled in the other. In both, the back and done taps do nothing.
 */
package com.privovio.publicfeature.feature.common.view.personal.editnickname.component

import androidx.compose.runtime.Composable

object EditNicknameTopBarExamples {

    val editNicknameTopBarEnabled: @Composable () -> Unit = {
        EditNicknameTopBar(
            isDoneEnabled = true,
            onClickBack = {},
            onClickDone = {}
        )
    }

    val editNicknameTopBarDisabled: @Composable () -> Unit = {
        EditNicknameTopBar(
            isDoneEnabled = false,
            onClickBack = {},
            onClickDone = {}
        )
    }
}
