package com.privovio.publicfeature.feature.stockguru.view.dialog.extraquestion

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

// region ComposableSingletons$ExtraQuestionDialogKt

internal object `ComposableSingletons$ExtraQuestionDialogKt` {

    // Preview content: the dialog opened with a sample placeholder and no-op callbacks
    internal val `lambda$-402139273`: @Composable () -> Unit = {
        ExtraQuestionsDialog(
            true,
            "用戶端輸入額外問題",
            {},
            {}
        )
    }

    // Label of the send button
    internal val `lambda$1259224764`: @Composable RowScope.() -> Unit = {
        Text(
            text = "送出",
            color = ColorFFFFFFFF
        )
    }
}

// endregion
