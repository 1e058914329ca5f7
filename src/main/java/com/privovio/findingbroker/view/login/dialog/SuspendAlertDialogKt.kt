@file:JvmName("SuspendAlertDialogKt")

package com.privovio.findingbroker.view.login.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun suspendAlertDialog(
    context: Context,
    block: AlertDialog.Builder.() -> Unit
): DialogAction = suspendCancellableCoroutine { continuation ->
    val dialog = SuspendAlertDialog(context, continuation)
    block(dialog)
    val alert = dialog.show()
    // Cancelling the caller dismisses the shown dialog instead of leaving it open.
    continuation.invokeOnCancellation {
        alert.dismiss()
    }
}
