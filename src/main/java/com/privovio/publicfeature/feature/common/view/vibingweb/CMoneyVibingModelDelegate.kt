/*
 * Defines what an implementer must expose to drive the vibing web screen: UI state and navigation
 * event flows, a closeable coroutine scope, inventory stock ids, the common manager and app-bridge
 * settings. It also declares the callbacks that web and bridge events trigger.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.vibingweb.data.CMoneyAppBridgeSetting
import com.privovio.publicfeature.feature.common.view.vibingweb.data.CMoneyVibingNavigationEvent
import com.privovio.publicfeature.feature.common.view.vibingweb.data.CMoneyVibingUiState

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface CMoneyVibingModelDelegate {

    val vibingUiState: StateFlow<CMoneyVibingUiState>

    val vibingNavigationEvent: SharedFlow<CMoneyVibingNavigationEvent>

    val vibingCoroutineScope: CloseableCoroutineScope

    val inventoryStockIds: StateFlow<List<String>?>

    val manager: PublicFeatureCommonManager

    val cMoneyAppBridge: CMoneyAppBridgeSetting

    /**
     * This is the only callback without a default body, so every implementer must supply it; it
     * receives the page url.
     */
    fun initializeAppBridge(url: String)

    /**
     * Each callback from here down has an empty default body. An implementer overrides only the
     * events it handles, and the rest are silently ignored.
     */
    fun onRequestDepotStockList() = Unit

    fun onOpenDeepLink(url: String) = Unit

    fun onOpenStockPage(stockId: String) = Unit

    fun onOpenStockPageList(json: String) = Unit

    fun onOpenInAppPurchasePage() = Unit

    fun onOpenOfficialPurchasePage(url: String) = Unit

    fun onOpenExternalLink(url: String) = Unit

    fun onLogEvent(json: String) = Unit

    fun onDirectInAppPurchase(json: String) = Unit

    fun onWebViewPageStarted() = Unit

    fun onWebViewPageFinished() = Unit

    fun onWebViewReceivedError(throwable: Throwable) = Unit
}
