/*
 * Turns each navigation event into an Android side effect: starting an activity from one of the
 * manager's contracts, showing a toast, launching an activity-result launcher, logging analytics,
 * or invoking the direct-purchase callback. As a FlowCollector it can be passed to collect on the
 * delegate's navigation event flow, so events are handled one at a time in emission order. When a
 * needed contract or launcher is missing, the event is dropped without any report.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

import android.content.Context
import android.widget.Toast

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.State

import com.privovio.publicfeature.feature.analytics.extension.logWebBridgeEvent
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.extension.startDeepLinkOrCMoneyCustomTabActivity
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.model.manager.index.IndexPageContract
import com.privovio.publicfeature.feature.common.model.manager.purchase.InAppPurchaseContract
import com.privovio.publicfeature.feature.common.model.manager.purchase.InAppPurchaseSource
import com.privovio.publicfeature.feature.common.model.manager.purchase.OfficialPurchaseContract
import com.privovio.publicfeature.feature.common.model.manager.stock.StockPageSource
import com.privovio.publicfeature.feature.common.view.vibingweb.data.CMoneyVibingNavigationEvent
import com.privovio.publicfeature.feature.common.view.web.data.WebTraceIdCustomField

import kotlinx.coroutines.flow.FlowCollector

/**
 * The launchers and trace field are nullable. A null launcher makes the matching purchase event a
 * no-op, and a null trace field is passed through as is.
 */
internal class NavigationEventCollector(
    private val manager: PublicFeatureCommonManager,
    private val context: Context,
    private val inAppPurchaseLauncher: ManagedActivityResultLauncher<InAppPurchaseContract.ExtraData, Unit>?,
    private val inAppPurchaseSource: InAppPurchaseSource,
    private val officialPurchaseLauncher: ManagedActivityResultLauncher<OfficialPurchaseContract.Input, Unit>?,
    private val officialPurchaseTraceIdCustomField: WebTraceIdCustomField?,
    private val onDirectInAppPurchase: (String, String) -> Unit,
    private val currentStockPageSource: State<StockPageSource?>,
) : FlowCollector<CMoneyVibingNavigationEvent> {

    /**
     * Nothing here suspends, so every branch runs synchronously on the collecting coroutine's
     * dispatcher.
     */
    override suspend fun emit(value: CMoneyVibingNavigationEvent) {
        when (value) {
            is CMoneyVibingNavigationEvent.OpenStockPage -> {
                // Without a stock page contract the event is dropped. This return leaves emit
                // entirely, which is harmless because each branch is the last step.
                val contract = manager.stockPageContract ?: return
                // The stock page source is read from the State at emission time, so changes made
                // after construction are still used.
                context.startActivity(
                    contract.createIntent(
                        context,
                        value.toExtraData(currentStockPageSource.value)
                    )
                )
            }

            is CMoneyVibingNavigationEvent.OpenIndexPage -> {
                val contract = manager.indexPageContract ?: return
                context.startActivity(
                    contract.createIntent(
                        context,
                        IndexPageContract.ExtraData(
                            commodityId = value.commodityId,
                            commodityName = value.commodityName
                        )
                    )
                )
            }

            is CMoneyVibingNavigationEvent.OpenMultipleStockPage -> {
                // Follows the same path as a single stock page: the multi-stock event builds its
                // own extras, and a missing contract drops it.
                val contract = manager.stockPageContract ?: return
                context.startActivity(
                    contract.createIntent(
                        context,
                        value.toExtraData(currentStockPageSource.value)
                    )
                )
            }

            // This case is an object matched by equality, not a type check, since it carries no
            // data.
            CMoneyVibingNavigationEvent.ShowCommodityUnavailableMessage -> {
                Toast.makeText(
                    context,
                    R.string.public_feature_feature_common_commodity_unavailable,
                    Toast.LENGTH_SHORT
                ).show()
            }

            CMoneyVibingNavigationEvent.OpenInAppPurchasePage -> {
                // Always uses the purchase source fixed at construction, never anything from the
                // event.
                inAppPurchaseLauncher?.launch(InAppPurchaseContract.ExtraData(inAppPurchaseSource))
            }

            is CMoneyVibingNavigationEvent.OpenOfficialPurchasePage -> {
                // Pairs the event's url with the trace field given at construction; nothing
                // launches when no launcher was supplied.
                officialPurchaseLauncher?.launch(
                    OfficialPurchaseContract.Input(
                        value.url,
                        officialPurchaseTraceIdCustomField
                    )
                )
            }

            is CMoneyVibingNavigationEvent.OpenExternalLink -> {
                // External links also depend on a manager contract; without one nothing opens.
                val contract = manager.externalLinkContract ?: return
                context.startActivity(
                    contract.createIntent(
                        context,
                        value.url
                    )
                )
            }

            is CMoneyVibingNavigationEvent.OpenDeepLink -> {
                // The deep-link contract is handed over even when null, leaving the extension to
                // decide what happens then.
                value.url.startDeepLinkOrCMoneyCustomTabActivity(
                    context,
                    manager.deepLinkContract
                )
            }

            is CMoneyVibingNavigationEvent.LogEvent -> {
                // Records through the shared analytics adapter, not the manager.
                analyticsAdapter.logWebBridgeEvent(
                    name = value.name,
                    params = value.params
                )
            }

            is CMoneyVibingNavigationEvent.DirectInAppPurchase -> {
                // Only the product key and plan type reach the callback given at construction.
                onDirectInAppPurchase(
                    value.androidProductKey,
                    value.planType
                )
            }
        }
    }
}
