/*
 * Shows an information dialog drawn with Compose: onCreateView returns a ComposeView that builds a
 * two-part styled message from string resources and hands it to PocketDialog. Both the dismiss
 * request and the positive button close the fragment. Callers create it with newInstance and
 * display it through showDialog, which registers it under a fixed tag.
 */
package com.privovio.publicfeature.order.feature.order.environment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.PocketDialog

/**
 * 口袋證券環境介紹
 *
 */
class PocketEnvironmentDialogFragment : DialogFragment() {

    companion object{
        /**
         * Used as the fragment tag, so the shown dialog can be found again with findFragmentByTag.
         */
        private val TAG by lazy {
            "PocketEnvironmentDialogFragment"
        }

        fun newInstance() = PocketEnvironmentDialogFragment()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, matching
            // the view's lifetime rather than window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val enterPocket = stringResource(id = R.string.pocket_enter_pocket)
                val enterPocketEnvironment = stringResource(id = R.string.pocket_enter_pocket_environment)
                // The heading gets 18sp medium weight, then a blank line separates it from the
                // body drawn in its own color resource.
                val content = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium
                        )
                    ){
                        append(enterPocket)
                    }

                    append("\n\n")

                    withStyle(
                        SpanStyle(
                            color = colorResource(id = R.color.order_color_d9d9d9)
                        )
                    ){
                        append(enterPocketEnvironment)
                    }

                }

                PocketDialog(
                    onDismissRequest = { dismiss() },
                    message = content,
                    positiveText = stringResource(R.string.order_i_know_la),
                    onPositive = {
                        dismiss()
                    }
                )
            }
        }
    }

    /**
     * The FragmentManager must not have saved its state yet, because show commits an ordinary
     * transaction.
     */
    fun showDialog(fragmentManager: FragmentManager){
        show(fragmentManager, TAG)
    }
}
