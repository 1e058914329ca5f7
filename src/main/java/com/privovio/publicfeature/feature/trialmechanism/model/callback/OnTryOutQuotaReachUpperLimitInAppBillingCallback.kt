/*
 * Shows an in-app billing dialog when the trial quota runs out, unless the shared use-case flag
 * already reports a dialog as showing. Subclasses supply the dialog and the dismissal handling.
 * The result listener is registered on the activity's fragment manager before the dialog is shown,
 * so a result the dialog sets under the request key reaches onDismiss.
 */
package com.privovio.publicfeature.feature.trialmechanism.model.callback

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.privovio.publicfeature.domain.usecase.inappbilling.GetInAppBillingDialogFragmentShowUseCase
import org.koin.core.context.GlobalContext

abstract class OnTryOutQuotaReachUpperLimitInAppBillingCallback : OnTryOutQuotaReachUpperLimitCallback {

    /**
     * Resolved from the global Koin container when the callback is constructed, so Koin must
     * already be started.
     */
    val useCase : GetInAppBillingDialogFragmentShowUseCase = GlobalContext.get().get()

    override fun whenTryOutQuotaReachUpperLimit(context: Context, eventName: String?): Boolean {
        val fragmentActivity = (context as? FragmentActivity)
        val fragmentManager = fragmentActivity?.supportFragmentManager
        if (fragmentActivity != null && fragmentManager != null) {
            val showing = useCase.isShowing
            // Returns early without stacking a second dialog.
            if (showing) {
                return true
            }

            // The activity is the lifecycle owner, so results are delivered only while it is at
            // least started. Registering again replaces the listener for the same key.
            fragmentManager.setFragmentResultListener(
                getRequestKey(),
                fragmentActivity
            ) { requestKey, bundle ->
                this.onDismiss(context, requestKey, bundle)
            }
            val newFragmentInstance = newDialogFragment()
            newFragmentInstance.show(
                fragmentManager,
                DIALOG_FRAGMENT_TAG
            )
            useCase.isShowing = true
        }

        // Returns true even when the context is not a FragmentActivity and nothing is shown.
        return true
    }

    @Keep
    open fun getRequestKey() = DEFAULT_DIALOG_FRAGMENT_RESULT_KEY

    @Keep
    abstract fun onDismiss(context: Context, requestKey: String, bundle: Bundle)

    @Keep
    abstract fun newDialogFragment(): DialogFragment

    @Keep
    companion object {
        private const val DIALOG_FRAGMENT_TAG = "try-out:in-app-billing:dialog-fragment"
        private const val DEFAULT_DIALOG_FRAGMENT_RESULT_KEY =
            "try-out:in-app-billing:dialog-fragment:result"
    }
}
