/*
 * Builds and shows an external-storage permission dialog, with upload or download wording chosen
 * by the enum constant. The caller passes an Attempt. First gives an explanation with a single
 * acknowledge button. Retry reports the failed transfer and offers cancel or set-again. The
 * callbacks default to no-ops, so callers can pass only the ones they need.
 */
package com.privovio.findingbroker.stuff.other

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.privovio.findingbroker.R

enum class ExternalStorageRequestDialog {
    Upload {
        override fun show(
            context: Context,
            attempt: Attempt,
            onPositive: () -> Unit,
            onNegative: () -> Unit
        ) {
            val builder = AlertDialog.Builder(context)
            // The when covers both Attempt values, so adding a third value forces each constant to
            // handle it.
            when (attempt) {
                Attempt.First -> {
                    // The app's display name is read from its label resource and inserted into the
                    // request message.
                    val appName = context.getString(context.applicationInfo.labelRes)
                    val requestMessage = context.getString(R.string.let_app_upload_from_storage, appName)
                    builder.setTitle(R.string.need_external_storage_permission)
                        .setMessage(requestMessage)
                        .setPositiveButton(R.string.i_know) { _, _ ->
                            onPositive()
                        }
                }
                // Only Retry has a negative button, so onNegative can fire only on a retry dialog.
                // Dismissing the dialog without pressing a button calls neither callback, because
                // no cancel listener is set.
                Attempt.Retry -> {
                    builder.setTitle(R.string.upload_failed)
                        .setMessage(R.string.please_set_permission_before_upload)
                        .setNegativeButton(R.string.cancel) { _, _ ->
                            onNegative()
                        }
                        .setPositiveButton(R.string.set_permission_again) { _, _ ->
                            onPositive()
                        }
                }
            }
            // show() both creates the dialog and displays it. A new dialog is built on every call.
            builder.show()
        }
    },
    Download {
        override fun show(
            context: Context,
            attempt: Attempt,
            onPositive: () -> Unit,
            onNegative: () -> Unit
        ) {
            val builder = AlertDialog.Builder(context)

            when (attempt) {
                Attempt.First -> {
                    val appName = context.getString(context.applicationInfo.labelRes)
                    val requestMessage = context.getString(R.string.let_app_download_to_storage, appName)
                    builder.setTitle(R.string.need_external_storage_permission)
                        .setMessage(requestMessage)
                        .setPositiveButton(R.string.i_know) { _, _ ->
                            onPositive()
                        }
                }
                Attempt.Retry -> {
                    builder.setTitle(R.string.download_failed)
                        .setMessage(R.string.please_set_permission_before_download)
                        .setNegativeButton(R.string.cancel) { _, _ ->
                            onNegative()
                        }
                        .setPositiveButton(R.string.set_permission_again) { _, _ ->
                            onPositive()
                        }
                }
            }
            builder.show()
        }
    };

    /**
     * Chosen by the caller, for example First for the initial request and Retry after the
     * permission was refused.
     */
    enum class Attempt {
        First,
        Retry,
    }

    /**
     * Callbacks run on a dialog button click.
     */
    abstract fun show(context: Context, attempt: Attempt, onPositive: () -> Unit = {}, onNegative: () -> Unit = {})
}
