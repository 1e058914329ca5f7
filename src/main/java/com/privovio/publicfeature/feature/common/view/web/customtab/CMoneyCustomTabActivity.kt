/*
 * Opens a web URL in a Custom Tab through a short-lived activity, then closes it. createIntent
 * packs the URL, launch mode, the Custom Tabs Intent and its start-animation Bundle, the UTM, the
 * trace-id field and a caller label into extras. onCreate starts collectors on CMoneyWebViewModel
 * and passes it those extras through loadUrl. When uiState first holds a non-empty URL, the
 * activity launches the tab or a fallback, sets a result for the caller, logs the visit and
 * finishes. An InvalidUrl event shows a toast and finishes instead.
 */
package com.privovio.publicfeature.feature.common.view.web.customtab

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.privovio.browser.CustomTabsHelper
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logAppWebVisited
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.isCMoneyBindingCellphoneUrl
import com.privovio.publicfeature.feature.common.extension.isCMoneyPurchaseUrl
import com.privovio.publicfeature.feature.common.extension.isCMoneySerialNumberRedemptionUrl
import com.privovio.publicfeature.feature.common.view.web.CMoneyWebViewModel
import com.privovio.publicfeature.feature.common.view.web.data.WebEvent
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.common.view.web.data.WebTraceIdCustomField
import com.privovio.publicfeature.feature.common.view.web.data.WebUtm
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Custom tab activity.
 */
class CMoneyCustomTabActivity : AppCompatActivity() {

    /**
     * Extra keys shared by createIntent and the getters below, so a key must be changed in both
     * places.
     */
    companion object {
        private const val ARG_URL = "arg_url"
        private const val ARG_LAUNCH_MODE = "arg_launch_mode"
        private const val ARG_CUSTOM_TABS_INTENT = "arg_custom_tabs_intent"
        private const val ARG_CUSTOM_TABS_START_ANIMATION_BUNDLE =
            "arg_custom_tabs_start_animation_bundle"

        /**
         * 紀錄被那一個 function 打開
         */
        private const val ARG_FROM = "arg_from"
        private const val ARG_UTM = "arg_utm"
        private const val ARG_TRACE_ID_CUSTOM_FIELD = "arg_trace_id_custom_field"

        /**
         * Create a [CMoneyCustomTabActivity] intent.
         *
         * @param context The [Context].
         * @param url Web url to open on custom tabs.
         * @param launchMode Web launch mode.
         * @param customTabsIntent A [CustomTabsIntent] object, build from a [CustomTabsIntent.Builder].
         * @param utm The utm to be appended, pass null if nothing appended.
         * @param traceIdCustomField The trace id and custom field to be appended as query parameters, pass null if nothing appended.
         * @return [CMoneyCustomTabActivity] intent.
         */
        fun createIntent(
            context: Context,
            url: String,
            launchMode: WebLaunchMode,
            customTabsIntent: CustomTabsIntent,
            utm: WebUtm? = null,
            traceIdCustomField: WebTraceIdCustomField? = null,
            from: String = "其他",
        ): Intent {
            // The CustomTabsIntent is split into its Intent and its start-animation Bundle so each
            // travels as a separate extra. openCustomTabs puts them back together.
            val intent = customTabsIntent.intent
            val bundle = customTabsIntent.startAnimationBundle
            return Intent(context, CMoneyCustomTabActivity::class.java).apply {
                putExtra(ARG_URL, url)
                putExtra(ARG_LAUNCH_MODE, launchMode)
                putExtra(ARG_CUSTOM_TABS_INTENT, intent)
                putExtra(ARG_CUSTOM_TABS_START_ANIMATION_BUNDLE, bundle)
                putExtra(ARG_UTM, utm)
                putExtra(ARG_TRACE_ID_CUSTOM_FIELD, traceIdCustomField)
                putExtra(ARG_FROM, from)
            }
        }
    }

    /**
     * The view model is supplied by Koin and tied to this activity.
     */
    private val viewModel by viewModel<CMoneyWebViewModel>()

    /**
     * Wraps the base context so the app's font-size setting applies to this activity's resources,
     * such as the toast text.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The collectors are started before loadUrl, so they already exist when loadUrl emits
        // state or events.
        observeViewModel()
        viewModel.loadUrl(
            originalUrl = getUrl(),
            launchMode = getLaunchMode(),
            utm = getUtm(),
            traceIdCustomField = getTraceIdCustomField()
        )
    }

    /**
     * A missing URL is fatal. setActivityResult also reads this extra, not the URL held in
     * uiState.
     */
    private fun getUrl(): String = intent?.getStringExtra(ARG_URL)
        ?: throw IllegalArgumentException("Url is required.")

    /**
     * A missing or unreadable launch mode falls back to WebLaunchMode.Other instead of failing.
     */
    private fun getLaunchMode(): WebLaunchMode = try {
        intent?.let { IntentCompat.getParcelableExtra(it, ARG_LAUNCH_MODE, WebLaunchMode::class.java) }
    } catch (exception: BadParcelableException) {
        null
    } ?: WebLaunchMode.Other

    /**
     * Unlike the launch mode, a missing or unreadable intent throws. It is read only inside the
     * uiState collector, so the throw happens when the tab is about to open.
     */
    private fun getCustomTabsIntent(): Intent = try {
        intent?.let { IntentCompat.getParcelableExtra(it, ARG_CUSTOM_TABS_INTENT, Intent::class.java) }
    } catch (exception: BadParcelableException) {
        null
    } ?: throw IllegalArgumentException("CustomTabsIntent is required.")

    /**
     * The result can be null, and startActivity then gets no animation options.
     */
    private fun getCustomTabsStartAnimationBundle(): Bundle? {
        return intent?.getBundleExtra(ARG_CUSTOM_TABS_START_ANIMATION_BUNDLE)
    }

    /**
     * Returns null when the extra is absent or cannot be unparceled. loadUrl treats null as
     * nothing to append.
     */
    private fun getUtm(): WebUtm? {
        return try {
            intent?.let { IntentCompat.getParcelableExtra(it, ARG_UTM, WebUtm::class.java) }
        } catch (exception: BadParcelableException) {
            null
        }
    }

    /**
     * Same contract as getUtm: an absent or unreadable value becomes null.
     */
    private fun getTraceIdCustomField(): WebTraceIdCustomField? {
        return try {
            intent?.let {
                IntentCompat.getParcelableExtra(it, ARG_TRACE_ID_CUSTOM_FIELD, WebTraceIdCustomField::class.java)
            }
        } catch (exception: BadParcelableException) {
            null
        }
    }

    /**
     * 這個頁面是從那裡被打開的
     */
    private val from: String
        get() = intent?.getStringExtra(ARG_FROM) ?: "其他"

    /**
     * uiState is collected only while the lifecycle is at least STARTED. The event flow has no
     * lifecycle gate and runs until lifecycleScope is cancelled.
     */
    private fun observeViewModel() {
        // Empty URLs are skipped. distinctUntilChanged stops the same URL from opening twice when
        // collection restarts, for example after the activity comes back to STARTED.
        viewModel.uiState
            .flowWithLifecycle(lifecycle)
            .map { it.url }
            .filter { it.isNotEmpty() }
            .distinctUntilChanged()
            .onEach { url ->
                openCustomTabs(
                    context = this,
                    url = url,
                    customTabsIntent = getCustomTabsIntent(),
                    startAnimationBundle = getCustomTabsStartAnimationBundle()
                )
                // The result must be set before finish so the launching caller receives it.
                setActivityResult()
                // Logs the URL from uiState, which can differ from the intent's URL, together with
                // the caller label.
                analyticsAdapter.logAppWebVisited(url, from)
                finish()
            }
            .launchIn(lifecycleScope)

        viewModel.event
            .onEach { event ->
                when (event) {
                    is WebEvent.InvalidUrl -> {
                        // The toast uses the font-scaled context from attachBaseContext.
                        toast(R.string.public_feature_feature_common_invalid_url)
                        finish()
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun openCustomTabs(
        context: Context,
        url: String,
        customTabsIntent: Intent,
        startAnimationBundle: Bundle?,
    ) {
        // getPackageNameToUse returns null when no Custom Tabs provider package is chosen. The URI
        // then goes to DefaultCustomTabFallback.
        val uri = Uri.parse(url)
        val packageNameToUse = CustomTabsHelper.getPackageNameToUse(context)
        if (packageNameToUse == null) {
            DefaultCustomTabFallback.openUri(context, uri)
        } else {
            // Changes the Intent taken from the extras in place. setPackage targets the chosen
            // browser, and data carries the URI.
            customTabsIntent.apply {
                setPackage(packageNameToUse)
                data = uri
            }
            ContextCompat.startActivity(context, customTabsIntent, startAnimationBundle)
        }
    }

    private fun setActivityResult() {
        // The purchase and serial-number checks run first, so a URL that also matches the
        // cellphone-binding check still yields GetAuthorization. Any other URL returns early, and
        // no result is set.
        val resultData = when {
            isCMoneyPurchaseUrl(getUrl()) || isCMoneySerialNumberRedemptionUrl(
                getUrl()
            ) ->
                CMoneyCustomTabActivityResultContract.ResultData.GetAuthorization
            isCMoneyBindingCellphoneUrl(getUrl()) ->
                CMoneyCustomTabActivityResultContract.ResultData.BindingCellphone
            else -> null
        } ?: return
        // Delivers the selected ResultData to the caller through the result contract.
        CMoneyCustomTabActivityResultContract.setResult(this, resultData)
    }
}
