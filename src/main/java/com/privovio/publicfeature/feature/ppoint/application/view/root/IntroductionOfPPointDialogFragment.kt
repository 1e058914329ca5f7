/*
 * Builds an alert dialog that introduces P points and gives two or three buttons, each logging its
 * own analytics event before acting. The positive button opens a web page in Custom Tabs. The
 * neutral button, added only when isUnderReview is false, opens an in-app web activity in JWT
 * exchange mode. The negative button only logs. newInstance stores the review flag in the
 * arguments bundle, and the isUnderReview getter reads it back each time.
 */
package com.privovio.publicfeature.feature.ppoint.application.view.root

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.extension.openUrlWithCustomTabs
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.common.view.web.webview.CMoneyWebViewActivity
import com.privovio.publicfeature.feature.ppoint.application.R
import com.privovio.publicfeature.feature.ppoint.application.extension.logPPointIntroductionDialogOptionCancel
import com.privovio.publicfeature.feature.ppoint.application.extension.logPPointIntroductionDialogOptionDetail
import com.privovio.publicfeature.feature.ppoint.application.extension.logPPointIntroductionDialogOptionHowToGet
import com.privovio.publicfeature.ui.foundation.R as uiR

/**
 * 消費P點簡介Dialog
 */
internal class IntroductionOfPPointDialogFragment : DialogFragment() {

    /**
     * Yields false when arguments are missing, so a directly constructed instance behaves as not
     * under review.
     */
    private val isUnderReview: Boolean
        get() = arguments?.getBoolean(ARG_IS_UNDER_REVIEW) ?: false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.public_feature_feature_p_point_introduction_of_p_point)
            setMessage(R.string.public_feature_feature_p_point_introduction_of_p_point_content)
            // Logs the event first, then opens the page, so the event is recorded even if opening
            // the page fails.
            setPositiveButton(R.string.public_feature_feature_p_point_how_to_get_p_point) { _, _ ->
                analyticsAdapter.logPPointIntroductionDialogOptionHowToGet()
                val url = getString(R.string.public_feature_feature_p_point_how_to_get_p_points_web_url)
                showWebPage(url)
            }
            // Only logs; the dialog closes on any button click by the alert dialog's default
            // behavior.
            setNegativeButton(R.string.public_feature_feature_p_point_cancel) { _, _ ->
                analyticsAdapter.logPPointIntroductionDialogOptionCancel()
            }
            // When under review, the dialog shows only the positive and negative buttons.
            if (!isUnderReview) {
                setNeutralButton(R.string.public_feature_feature_p_point_learn_more) { _, _ ->
                    analyticsAdapter.logPPointIntroductionDialogOptionDetail()
                    val url = getString(R.string.public_feature_feature_p_point_learn_more_web_url)
                    showCMoneyWebPage(url)
                }
            }
        }
        return builder.create()
    }

    private fun showWebPage(url: String) {
        // The lambda builds the CustomTabsIntent passed to openUrlWithCustomTabs: a titled toolbar
        // in the UI module's dark color, with the external default handler enabled so an app that
        // handles the URL can open it instead of the browser.
        requireContext().openUrlWithCustomTabs(url, {
            val color = requireContext().getColor(uiR.color.public_feature_ui_color_333333)
            val params = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(color)
                .build()
            CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setSendToExternalDefaultHandlerEnabled(true)
                .setDefaultColorSchemeParams(params)
                .build()
        })
    }

    private fun showCMoneyWebPage(url: String) {
        // Uses the same JWT(true) launch mode and learn-more URL resource as the record fragment,
        // but in a separate activity with its own title.
        val intent = CMoneyWebViewActivity.createIntent(
            context = requireContext(),
            url = url,
            title = getString(R.string.public_feature_feature_p_point_detail_dialog_title),
            launchMode = WebLaunchMode.CMoney.ExchangeModeWeb.JWT(true)
        )
        startActivity(intent)
    }

    companion object {
        /**
         * Key shared by newInstance when writing and by isUnderReview when reading; both must use
         * it.
         */
        private const val ARG_IS_UNDER_REVIEW = "arg_is_under_review"
        const val TAG = "com.privovio.publicfeature:feature.ppoint.application:IntroductionOfPPointFragment"
        /**
         * Declared return type is DialogFragment; the default false shows all three buttons.
         */
        fun newInstance(isUnderReview: Boolean = false): DialogFragment {
            return IntroductionOfPPointDialogFragment().apply {
                arguments = bundleOf(ARG_IS_UNDER_REVIEW to isUnderReview)
            }
        }
    }
}
