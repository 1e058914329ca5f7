/*
 * Turns an AlertDialog into a suspending call that returns which button closed it.
 * suspendAlertDialog builds a SuspendAlertDialog around a cancellable continuation, lets the
 * caller configure it, shows the dialog, and then waits. Each button setter wraps the caller's
 * listener so that a click records its DialogAction. The dismiss listener then resumes the
 * continuation with that recorded value. The init block installs that resuming dismiss listener.
 * Because the override always wraps its argument, a caller that sets its own dismiss listener
 * still keeps the resume. Cancelling the waiting coroutine dismisses the shown dialog.
 */
package com.privovio.findingbroker.view.login.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class SuspendAlertDialog(
    context: Context,
    private val continuation: CancellableContinuation<DialogAction>
) : AlertDialog.Builder(context) {

    /**
     * Stays None when the dialog is dismissed without any button click, so that case resumes with
     * None.
     */
    private var dialogAction: DialogAction = DialogAction.None

    init {
        // Installs the dismiss listener that resumes the continuation
        setOnDismissListener(null)
    }

    // Wraps the listener so the pressed button is remembered for the dismiss result
    private fun onClickListener(
        action: DialogAction,
        listener: DialogInterface.OnClickListener?
    ) = DialogInterface.OnClickListener { dialog, which ->
        listener?.onClick(dialog, which)
        // Must be set before dismissal, since the dismiss listener reads this field to produce the
        // result.
        dialogAction = action
    }

    override fun setPositiveButton(
        textId: Int,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog.Builder {
        return super.setPositiveButton(textId, onClickListener(DialogAction.Positive, listener))
    }

    override fun setPositiveButton(
        text: CharSequence?,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog.Builder {
        return super.setPositiveButton(text, onClickListener(DialogAction.Positive, listener))
    }

    override fun setNegativeButton(
        textId: Int,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog.Builder {
        return super.setNegativeButton(textId, onClickListener(DialogAction.Negative, listener))
    }

    override fun setNegativeButton(
        text: CharSequence?,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog.Builder {
        return super.setNegativeButton(text, onClickListener(DialogAction.Negative, listener))
    }

    override fun setNeutralButton(
        textId: Int,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog.Builder {
        return super.setNeutralButton(textId, onClickListener(DialogAction.Neutral, listener))
    }

    override fun setNeutralButton(
        text: CharSequence?,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog.Builder {
        return super.setNeutralButton(text, onClickListener(DialogAction.Neutral, listener))
    }

    override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?): AlertDialog.Builder {
        return super.setOnDismissListener { dialog ->
            onDismissListener?.onDismiss(dialog)
            // Runs after any caller-supplied listener; a null listener is skipped and the resume
            // still happens.
            continuation.resumeWith(Result.success(dialogAction))
        }
    }
}

suspend fun suspendAlertDialog(
    context: Context,
    block: AlertDialog.Builder.() -> Unit
): DialogAction = suspendCancellableCoroutine { continuation ->
    val dialog = SuspendAlertDialog(context, continuation)
    // The block configures the builder through the overridden setters, so every button it adds is
    // tracked.
    block(dialog)
    val alert = dialog.show()
    // Closes the dialog if the coroutine waiting on it is cancelled, so the dialog does not
    // outlive its caller.
    continuation.invokeOnCancellation {
        alert.dismiss()
    }
}
