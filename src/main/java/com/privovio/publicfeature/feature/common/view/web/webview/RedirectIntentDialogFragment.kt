/*
 * Shows a confirmation dialog before a redirect URI is handed off to an external app. newInstance
 * stores the request key and the URI in the fragment arguments, and the private getters read them
 * back when the dialog is built. Tapping the positive button wraps the URI in a result bundle and
 * publishes it under the request key. The caller decodes that bundle with getResultBundle. The
 * negative button only closes the dialog, so no result is sent.
 */
package com.privovio.publicfeature.feature.common.view.web.webview

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

/**
 * 詢問使用者是否要離開應用程式並開啟外部應用程式，
 * 使用者選擇繼續時，以 Fragment Result 回傳要導向的 URI
 */
class RedirectIntentDialogFragment : DialogFragment() {

    companion object {

        val TAG: String = RedirectIntentDialogFragment::class.java.simpleName

        /**
         * The two argument keys live only in the fragment arguments, while the result key is
         * shared by createResultBundle and getResultBundle, so both sides stay in sync.
         */
        private const val ARG_REQUEST_KEY = "arg:request_key"
        private const val ARG_REDIRECT_INTENT_URI = "arg:redirect_intent_uri"
        private const val RESULT_ARG_REDIRECT_INTENT_URI = "result_arg:redirect_intent_uri"

        fun newInstance(
            requestKey: String,
            redirectIntentUrl: String
        ): DialogFragment {
            val fragment = RedirectIntentDialogFragment()

            val args = bundleOf(
                ARG_REQUEST_KEY to requestKey,
                ARG_REDIRECT_INTENT_URI to redirectIntentUrl
            )
            // The values go in arguments rather than constructor fields because arguments are
            // restored when the framework recreates the fragment.
            fragment.arguments = args

            return fragment
        }

        private fun createResultBundle(redirectIntentUri: String): Bundle {
            return bundleOf(RESULT_ARG_REDIRECT_INTENT_URI to redirectIntentUri)
        }

        /**
         * A missing key becomes an empty string through orEmpty, so an empty URI means none was
         * delivered.
         */
        fun getResultBundle(bundle: Bundle): ResultBundle {
            return ResultBundle(
                bundle.getString(RESULT_ARG_REDIRECT_INTENT_URI).orEmpty()
            )
        }
    }

    /**
     * Both getters read the arguments again on each access and fall back to empty strings when the
     * arguments are absent.
     */
    private val requestKey: String
        get() = arguments?.getString(ARG_REQUEST_KEY).orEmpty()

    private val redirectIntentUri: String
        get() = arguments?.getString(ARG_REDIRECT_INTENT_URI).orEmpty()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("你即將離開應用程式")
            .setMessage("你正在瀏覽的網站試圖開啟外部應用程式。要繼續嗎？")
            .setPositiveButton("繼續") { _, _ ->
                val resultBundle = createResultBundle(redirectIntentUri)
                // The ktx setFragmentResult sends the bundle through parentFragmentManager to the
                // listener registered under the same request key.
                setFragmentResult(requestKey, resultBundle)
            }
            .setNegativeButton("返回") { _, _ ->
            }
            .create()
    }

    data class ResultBundle(val redirectIntentUri: String)
}
