/*
 * Shows a non-cancelable confirmation dialog, built in Compose, for the data in a
 * DelegateConfirmBundle. Callers create it through newInstance, which puts the bundle in the
 * fragment arguments, and the view reads it back lazily. Success and error results from the
 * composable go to two listener properties that the host assigns. The composable's dismiss request
 * closes the fragment.
 */
package com.privovio.publicfeature.order.feature.order.delegateconfirm

import android.os.BadParcelableException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.feature.order.delegateconfirm.data.DelegateConfirmBundle
import com.privovio.publicfeature.order.feature.order.delegateconfirm.view.OrderDelegateConfirmDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

class DelegateConfirmDialog : DialogFragment() {

    companion object {
        private const val BUNDLE = "bundle"

        /**
         * The bundle lives in the arguments rather than a field, so it is restored when the
         * framework recreates the fragment.
         */
        fun newInstance(bundle: DelegateConfirmBundle): DelegateConfirmDialog {
            val dialog = DelegateConfirmDialog()
            val args = Bundle()
            args.putParcelable(BUNDLE, bundle)
            dialog.arguments = args
            return dialog
        }
    }

    private val bundle: DelegateConfirmBundle by lazy {
        // A corrupted parcel is treated the same as a missing argument
        val parcelable = arguments?.let { args ->
            try {
                BundleCompat.getParcelable(args, BUNDLE, DelegateConfirmBundle::class.java)
            } catch (e: BadParcelableException) {
                null
            }
        }
        // Throws IllegalArgumentException when the fragment was built without newInstance or the
        // parcel could not be read.
        requireNotNull(parcelable) { "請使用newInstance(DelegateConfirmBundle)" }
    }

    /**
     * The listener is not kept in the arguments, so a recreated fragment has it null until the
     * host sets it again, and success is then ignored.
     */
    var onDelegateSuccessListener: (() -> Unit)? = null

    var onDelegateErrorListener: ((Throwable) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Theme_PocketSecurities_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and outside taps cannot close the dialog; only the composable's onDismiss
        // can.
        setCancelable(false)
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PublicFeatureTheme {
                    // Each remembered callback keeps the same lambda across recompositions but
                    // reads the listener only when it is called, so a listener assigned after
                    // display still fires.
                    OrderDelegateConfirmDialog(
                        bundle = bundle,
                        onDelegateSuccess = remember(this@DelegateConfirmDialog) {
                            {
                                onDelegateSuccessListener?.invoke()
                            }
                        },
                        onDelegateError = remember(this@DelegateConfirmDialog) {
                            { e: Throwable ->
                                onDelegateErrorListener?.invoke(e)
                            }
                        },
                        onDismiss = remember(this@DelegateConfirmDialog) {
                            {
                                // Dismissing this way does not throw if the host has already saved
                                // its state.
                                dismissAllowingStateLoss()
                            }
                        }
                    )
                }
            }
        }
    }
}
