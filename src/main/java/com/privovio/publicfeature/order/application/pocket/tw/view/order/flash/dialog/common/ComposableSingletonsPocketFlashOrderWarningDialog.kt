/*
 * Holds one composable that shows PocketFlashOrderWarningDialog with a fixed title, body and two
 * button labels. Its confirm and cancel callbacks do nothing, so the dialog can be shown on its
 * own.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Shared composable content used to preview the warning dialog.
internal object `ComposableSingletons$PocketFlashOrderWarningDialogKt` {
    /**
     * Both no-op callbacks are wrapped in remember, so recomposition reuses the same lambda
     * instances rather than handing the dialog new ones each time.
     */
    internal val `lambda$542325909`: @Composable () -> Unit = {
        val onConfirmClick: () -> Unit = remember {
            {}
        }
        val onCancelClick: () -> Unit = remember {
            {}
        }
        PocketFlashOrderWarningDialog(
            title = "\u8acb\u8a73\u95b1\u5b6b\u5b50\u5175\u6cd5",
            content = "\u5175\u8005\uff0c\u570b\u4e4b\u5927\u4e8b\uff0c\u6b7b\u751f\u4e4b\u5730\uff0c\u5b58\u4ea1\u4e4b\u9053\uff0c\u4e0d\u53ef\u4e0d\u5bdf\u4e5f\u3002",
            confirmText = "\u771f\u662f\u9ad8\u6df1",
            onConfirm = onConfirmClick,
            cancelText = "\u4e0d\u60f3\u770b\u554a",
            onCancel = onCancelClick
        )
    }
}
