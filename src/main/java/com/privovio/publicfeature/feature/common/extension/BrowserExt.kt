package com.privovio.publicfeature.feature.common.extension

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.ColorRes
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import com.privovio.browser.CustomTabActivityHelper
import com.privovio.publicfeature.feature.common.model.manager.deeplink.DeepLinkContract
import com.privovio.publicfeature.feature.common.view.web.customtab.CMoneyCustomTabActivity
import com.privovio.publicfeature.feature.common.view.web.customtab.DefaultCustomTabFallback
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.common.view.web.data.WebTraceIdCustomField
import com.privovio.publicfeature.ui.foundation.R

/**
 * Opens a custom tab with the specified URL using the provided [CustomTabsIntent.Builder] and [CustomTabActivityHelper.CustomTabFallback].
 *
 * This function provides an extension function on the [Context] class to easily open a URL in a Chrome Custom Tab.
 * It configures the custom tab using the provided [builder] and uses a default fallback if none is provided.
 *
 * @receiver Context The context from which to launch the custom tab.
 * @param url The URL to open.
 * @param builder A lambda function that takes a [CustomTabsIntent.Builder] and returns a configured [CustomTabsIntent].
 *                 Defaults to showing the title and enabling sending to external default handlers.
 * @param fallback A [CustomTabActivityHelper.CustomTabFallback] to handle cases where a Chrome Custom Tab cannot be launched.
 *                 Defaults to [DefaultCustomTabFallback].
 */
fun Context.openUrlWithCustomTabs(
    url: String,
    builder: (CustomTabsIntent.Builder) -> CustomTabsIntent = { builder ->
        builder.apply {
            // Shows the page title in the toolbar. Links that an installed app handles go to that
            // app instead of opening in the tab.
            setShowTitle(true)
            setSendToExternalDefaultHandlerEnabled(true)
        }

        builder.build()
    },
    fallback: CustomTabActivityHelper.CustomTabFallback = DefaultCustomTabFallback
) {
    // Uri.parse does not validate, so a malformed string still yields a Uri and any failure
    // surfaces only when the tab is opened.
    openUrlWithCustomTabs(Uri.parse(url), builder, fallback)
}

/**
 * Opens a custom tab with the specified URI using the provided [CustomTabsIntent.Builder] and [CustomTabActivityHelper.CustomTabFallback].
 *
 * This function provides an extension function on the [Context] class to easily open a URI in a Chrome Custom Tab.
 * It configures the custom tab using the provided [builder] and uses a default fallback if none is provided.
 *
 * @receiver Context The context from which to launch the custom tab.
 * @param uri The URI to open.
 * @param builder A lambda function that takes a [CustomTabsIntent.Builder] and returns a configured [CustomTabsIntent].
 *                 Defaults to showing the title and enabling sending to external default handlers.
 * @param fallback A [CustomTabActivityHelper.CustomTabFallback] to handle cases where a Chrome Custom Tab cannot be launched.
 *                 Defaults to [DefaultCustomTabFallback].
 */
fun Context.openUrlWithCustomTabs(
    uri: Uri,
    builder: (CustomTabsIntent.Builder) -> CustomTabsIntent = { builder ->
        builder.apply {
            // Same defaults as the String overload. Keep the two in step so both entry points
            // behave alike.
            setShowTitle(true)
            setSendToExternalDefaultHandlerEnabled(true)
        }

        builder.build()
    },
    fallback: CustomTabActivityHelper.CustomTabFallback = DefaultCustomTabFallback
) {
    // Each call gets a fresh Builder, so settings never carry over between launches. A custom
    // lambda must call build() itself and return the result.
    val customTabsIntent = builder(CustomTabsIntent.Builder())
    // When no Custom Tabs provider can take the intent, the fallback decides how the uri is shown.
    CustomTabActivityHelper.openCustomTab(
        this,
        customTabsIntent,
        uri,
        fallback
    )
}

/**
 * Creates a default [CustomTabsIntent] with specific styling.
 *
 * This function provides an extension function on the [Context] class to create a CustomTabsIntent
 * with a predefined toolbar color, showing the title and sending to external default handlers.
 *
 * @receiver Context The context from which to access resources and build the intent.
 * @return A configured [CustomTabsIntent].
 */
fun Context.createDefaultCustomTabsIntent(
    @ColorRes toolbarColorResId: Int = R.color.public_feature_ui_color_333333
): CustomTabsIntent {
    // The color is resolved once, against this context's current configuration. An unknown
    // resource id throws Resources.NotFoundException.
    val lightColor = ContextCompat.getColor(
        this@createDefaultCustomTabsIntent,
        toolbarColorResId
    )
    // Set as the default scheme with no per-scheme params, this toolbar color applies in both
    // light and dark mode.
    val lightParams: CustomTabColorSchemeParams = CustomTabColorSchemeParams.Builder()
        .setToolbarColor(lightColor)
        .build()
    // Title and external-handler settings match the openUrlWithCustomTabs defaults, so both launch
    // paths look the same.
    val viewIntentBuilder = CustomTabsIntent.Builder()
        .setShowTitle(true)
        .setDefaultColorSchemeParams(lightParams)
        .setSendToExternalDefaultHandlerEnabled(true)
        .build()
    return viewIntentBuilder
}

/**
 * starts intent to deeplink or landing page
 *
 * @receiver String an url which needed to start
 * @param context Context
 * @param deepLinkContract DeepLinkContract? deep link resolver
 */
fun String.startDeepLinkOrCMoneyCustomTabActivity(
    context: Context,
    deepLinkContract: DeepLinkContract? = null,
    traceIdCustomField: WebTraceIdCustomField? = null,
) {
    // Building the intent is kept separate, so callers that need the intent without launching it
    // can use it directly.
    val intent = getDeepLinkOrCMoneyCustomTabActivityIntent(
        context = context,
        deepLinkContract = deepLinkContract,
        traceIdCustomField = traceIdCustomField,
    )
    // From a non-Activity context this throws unless the intent carries FLAG_ACTIVITY_NEW_TASK.
    // ActivityNotFoundException reaches the caller.
    context.startActivity(intent)
}

/**
 * Creates an Intent to launch either a deeplink or a landing page in a Custom Tab.
 *
 * This extension function attempts to resolve the URL as a deeplink first using the provided
 * [deepLinkContract]. If the deeplink resolution fails, it creates an Intent to launch the URL
 * in a [CMoneyCustomTabActivity].
 *
 * @receiver String The URL to be opened.
 * @param context The context used to build the intent.
 * @param deepLinkContract An optional [DeepLinkContract] for resolving deeplinks. If null, or if
 *                         deeplink resolution fails, the URL is treated as a landing page.
 * @return An [Intent] configured to launch either the deeplink or the landing page in a Custom Tab.
 */
fun String.getDeepLinkOrCMoneyCustomTabActivityIntent(
    context: Context,
    deepLinkContract: DeepLinkContract? = null,
    traceIdCustomField: WebTraceIdCustomField? = null,
): Intent {
    // Try to resolve the intent of deeplink
    return deepLinkContract?.resolveDeepLink(context, Uri.parse(this))
        // If Not deeplink, lead it to landing page (CMoneyCustomTabActivity)
        ?: CMoneyCustomTabActivity.createIntent(
            context = context,
            url = this,
            launchMode = WebLaunchMode.Other,
            customTabsIntent = context.createDefaultCustomTabsIntent(),
            traceIdCustomField = traceIdCustomField,
        )
}
