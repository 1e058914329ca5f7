/*
 * Connects a web page to native screens through a bridge. It holds the page's UI state, a stream
 * of one-shot navigation events, the bridge settings handed to the page, and the inventory stock
 * id list. initializeAppBridge sets the url and starts two background jobs: one fetches the jwt
 * token, the other collects analytics ids into the cached setting. Page lifecycle callbacks move
 * workingState between Loading, Loaded and Error. Web calls with JSON payloads are parsed on the
 * caller's thread, while commodity lookups and event emission run as coroutines in
 * vibingCoroutineScope.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

import android.util.Log
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.vibingsetting.GetCMoneyVibingSettingUseCase
import com.privovio.publicfeature.feature.analytics.usecase.web.traceid.GetCMoneyVibingAnalyticsUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.vibingweb.data.CMoneyAppBridgeSetting
import com.privovio.publicfeature.feature.common.view.vibingweb.data.CMoneyVibingNavigationEvent
import com.privovio.publicfeature.feature.common.view.vibingweb.data.CMoneyVibingUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

internal class CMoneyVibingModel(
    private val getCMoneyVibingSettingUseCase: GetCMoneyVibingSettingUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    override val manager: PublicFeatureCommonManager,
    private val getCMoneyVibingAnalyticsUseCase: GetCMoneyVibingAnalyticsUseCase
) : CMoneyVibingModelDelegate {
    /**
     * Holds the collector started by onRequestDepotStockList, so a repeated request does nothing
     * while that collector is still active.
     */
    private var inventoryStockListJob: Job? = null
    /**
     * Every coroutine this model launches runs in this scope.
     */
    override val vibingCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
    private val _vibingUiState = MutableStateFlow(CMoneyVibingUiState())
    override val vibingUiState: StateFlow<CMoneyVibingUiState> = _vibingUiState.asStateFlow()
    /**
     * With SUSPEND overflow, emit waits for buffer space instead of dropping an event, which is
     * why each emission is done inside a launched coroutine.
     */
    private val _vibingNavigationEvent: MutableSharedFlow<CMoneyVibingNavigationEvent> = eventSharedFlow(
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    override val vibingNavigationEvent: SharedFlow<CMoneyVibingNavigationEvent> =
        _vibingNavigationEvent.asSharedFlow()

    // VibingWeb 用 bridge 設定
    @Volatile
    private var cachedVibingSetting: CMoneyAppBridgeSetting = CMoneyAppBridgeSetting()


    // Vibing 庫存股票 ID 清單（尚未取得時為 null）
    internal val _inventoryStockIds = MutableStateFlow<List<String>?>(null)
    /**
     * Null until the first list arrives; after that it holds non-blank, deduplicated, sorted ids.
     */
    override val inventoryStockIds: StateFlow<List<String>?> = _inventoryStockIds.asStateFlow()

    /**
     * Resets isJwtTokenReady to false before the token is fetched again, so observers wait for the
     * new token even if an earlier one was ready.
     */
    override fun initializeAppBridge(url: String) {
        // 設定 WebView 基本 url，並將 appBridge 標記為 loading
        _vibingUiState.update { realValue ->
            realValue.copy(url = url, isJwtTokenReady = false)
        }
        vibingCoroutineScope.launch {
            val jwtResult = getCMoneyVibingSettingUseCase()
            // On failure isJwtTokenReady stays false and the token is not requested again here.
            if (jwtResult.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked just above.
                val jwtToken = jwtResult.getOrThrow().jwtToken
                // Copies the current setting, so analytics ids already stored by the other
                // coroutine are kept.
                cachedVibingSetting = cachedVibingSetting.copy(jwtToken = jwtToken)

                // jwt token 設定完成後更新 isJwtTokenReady 狀態
                _vibingUiState.update { realValue ->
                    realValue.copy(
                        isJwtTokenReady = true
                    )
                }
            }
        }

        // 載入 analytics 資料
        vibingCoroutineScope.launch {
            // An empty id from analytics keeps the earlier value; for example, an appsflyerId of
            // "" leaves the previously stored id in place.
            getCMoneyVibingAnalyticsUseCase().collect { analytics ->
                cachedVibingSetting = cachedVibingSetting.copy(
                    appsflyerId = analytics.appsflyerId.ifEmpty { cachedVibingSetting.appsflyerId },
                    adjustId = analytics.adjustId.ifEmpty { cachedVibingSetting.adjustId }
                )
            }
        }
    }

    /**
     * Returns the current snapshot, so the jwtToken may be missing until isJwtTokenReady is true.
     */
    override val cMoneyAppBridge: CMoneyAppBridgeSetting
        get() = cachedVibingSetting

    override fun onWebViewPageStarted() {
        _vibingUiState.update { realValue ->
            realValue.copy(workingState = WorkingState.Loading)
        }
    }

    /**
     * An Error reported during the load survives the page finishing instead of being replaced by
     * Loaded; only the next onWebViewPageStarted clears it.
     */
    override fun onWebViewPageFinished() {
        _vibingUiState.update { realValue ->
            val workingState = if (realValue.workingState is WorkingState.Error) {
                realValue.workingState
            } else {
                WorkingState.Loaded
            }
            realValue.copy(workingState = workingState)
        }
    }

    override fun onWebViewReceivedError(throwable: Throwable) {
        _vibingUiState.update { realValue ->
            realValue.copy(workingState = WorkingState.Error(throwable))
        }
    }

    /**
     * A failed or missing lookup shows the unavailable message. A listed or emerging stock opens
     * the stock page, and an index opens the index page. Any other commodity type emits nothing.
     */
    override fun onOpenStockPage(stockId: String) {
        vibingCoroutineScope.launch {
            val commodityMap = queryCommodityMap(listOf(stockId))
            commodityMap[stockId].toNavigationEventOrNull(stockId)?.let { event ->
                _vibingNavigationEvent.emit(event)
            }
        }
    }

    /**
     * Example payload {"stockIds":["2330","TWA00","2317"],"index":2,"stockPageId":3} with "TWA00"
     * being an index: the clicked id is "2317", twStockIds becomes ["2330","2317"], and
     * clickedIndex counts one stock before position 2, giving 1, which points at "2317" in the
     * filtered list.
     */
    override fun onOpenStockPageList(json: String) {
        // Malformed JSON is ignored without any event.
        val payloadJson = runCatching { JSONObject(json) }.getOrNull() ?: return
        val stockIds = payloadJson.optJSONArray("stockIds")?.toStringList().orEmpty()
        if (stockIds.isEmpty()) return

        // A missing index falls back to -1, so it fails the range check below, as does any index
        // at or past the list size.
        val selectedIndex = payloadJson.optInt("index", INVALID_INDEX)
        if (selectedIndex !in stockIds.indices) return
        val clickedStockId = stockIds[selectedIndex]
        val selectedStockPageId = payloadJson.optStockPageIdOrNull()

        vibingCoroutineScope.launch {
            // All ids are queried at once, so the clicked commodity and the rest of the list are
            // classified from the same map.
            val commodityMap = queryCommodityMap(stockIds)
            val clickedCommodity = commodityMap[clickedStockId]
            // Null or EmptyCommodity for the clicked id, including when the whole query failed,
            // shows the unavailable message.
            if (clickedCommodity.isNotHit()) {
                _vibingNavigationEvent.emit(
                    CMoneyVibingNavigationEvent.ShowCommodityUnavailableMessage
                )
                return@launch
            }

            when (val event = clickedCommodity) {
                is IndexCommodity -> {
                    _vibingNavigationEvent.emit(
                        CMoneyVibingNavigationEvent.OpenIndexPage(
                            commodityId = clickedStockId,
                            commodityName = event.commodityName.orEmpty()
                        )
                    )
                }

                is StockCommodity, is EmergingStockCommodity -> {
                    // Indexes and unknown ids are dropped from the list opened in the multi-stock
                    // page, so the clicked position is recounted over stocks only.
                    val twStockIds = stockIds.filter { id -> commodityMap[id].isTwStock() }
                    val twStockNames = twStockIds.map { id -> commodityMap[id]?.commodityName.orEmpty() }
                    val clickedIndex = stockIds.take(selectedIndex).count { id ->
                        commodityMap[id].isTwStock()
                    }
                    _vibingNavigationEvent.emit(
                        CMoneyVibingNavigationEvent.OpenMultipleStockPage(
                            stockIds = twStockIds,
                            stockNames = twStockNames,
                            index = clickedIndex,
                            stockPageId = selectedStockPageId
                        )
                    )
                }

                else -> {
                    // 其他商品種類暫不支援，不需要跳轉。
                }
            }
        }
    }

    /**
     * Accepts an Int, or a Long that fits in Int range. Any other type, such as the string "3" or
     * a double, gives null, as does a missing key.
     */
    private fun JSONObject.optStockPageIdOrNull(): Int? {
        return when (val value = opt("stockPageId")) {
            is Int -> value
            is Long -> value.takeIf { it in Int.MIN_VALUE.toLong()..Int.MAX_VALUE.toLong() }?.toInt()
            else -> null
        }
    }

    override fun onOpenInAppPurchasePage() {
        emitNavigationEvent(CMoneyVibingNavigationEvent.OpenInAppPurchasePage)
    }

    override fun onOpenOfficialPurchasePage(url: String) {
        emitNavigationEvent(CMoneyVibingNavigationEvent.OpenOfficialPurchasePage(url))
    }

    override fun onOpenExternalLink(url: String) {
        emitNavigationEvent(CMoneyVibingNavigationEvent.OpenExternalLink(url))
    }

    override fun onOpenDeepLink(url: String) {
        emitNavigationEvent(CMoneyVibingNavigationEvent.OpenDeepLink(url))
    }

    /**
     * A missing or blank androidProductKey drops the request. A missing planType is passed on as
     * an empty string from optString.
     */
    override fun onDirectInAppPurchase(json: String) {
        val payload = runCatching { JSONObject(json) }.getOrNull() ?: return
        val productKey = payload.optString("androidProductKey")

        if (productKey.isBlank()) return

        val planType = payload.optString("planType")
        emitNavigationEvent(
            CMoneyVibingNavigationEvent.DirectInAppPurchase(productKey, planType)
        )
    }

    /**
     * A missing or blank name drops the event. Params whose value is absent or JSON null are
     * skipped.
     */
    override fun onLogEvent(json: String) {
        val payload = runCatching { JSONObject(json) }.getOrNull() ?: return
        val eventName = payload.optString("name")

        if (eventName.isBlank()) return

        val paramsJson = payload.optJSONObject("params")
        val params = mutableMapOf<String, Any>()
        paramsJson?.keys()?.forEach { key ->
            val value = paramsJson.opt(key)
            if (value != null && value != JSONObject.NULL) {
                // Nested objects and arrays become their JSON text, so {"a":[1,2]} gives "a"
                // mapped to "[1,2]"; numbers, booleans and strings keep their parsed types.
                params[key] = when (value) {
                    is JSONObject, is JSONArray -> value.toString()
                    else -> value
                }
            }
        }

        emitNavigationEvent(CMoneyVibingNavigationEvent.LogEvent(eventName, params))
    }

    override fun onRequestDepotStockList() {
        val existingJob = inventoryStockListJob
        if (existingJob?.isActive == true) {
            return
        }
        // With no contract on the manager, no job is started and inventoryStockIds stays as it
        // was.
        val contract = manager.inventoryStockListContract ?: return
        inventoryStockListJob = vibingCoroutineScope.launch {
            // Each emitted list is cleaned, so [" ","2330","1101","2330"] becomes ["1101","2330"]
            // in string order. On errors the flow is retried with growing delays while the attempt
            // counter is below 5. After that, catch logs the error and collection ends with the
            // last list still published. The finished job then lets a later request start a new
            // collector.
            contract.observeInventoryStockIds()
                .map { stockIds ->
                    stockIds
                        .filter { it.isNotBlank() }
                        .distinct()
                        .sorted()
                }
                .retryWithExponentialDelay(
                    predicate = { throwable, attempt ->
                        val shouldRetry = attempt < MAX_INVENTORY_RETRY_ATTEMPTS
                        Log.w(
                            TAG,
                            "observe inventory stock ids failed (attempt=$attempt, retry=$shouldRetry)",
                            throwable
                        )
                        shouldRetry
                    }
                )
                .catch { throwable ->
                    Log.w(TAG, "observe inventory stock ids gave up after retries", throwable)
                }
                .collect { stockIds ->
                    _inventoryStockIds.value = stockIds
                }
        }
    }

    /**
     * emit may suspend, so it is launched rather than called from these non-suspending callbacks.
     */
    private fun emitNavigationEvent(event: CMoneyVibingNavigationEvent) {
        vibingCoroutineScope.launch {
            _vibingNavigationEvent.emit(event)
        }
    }

    /**
     * A failed query or a null result gives an empty map, so callers treat every id as not found.
     */
    private suspend fun queryCommodityMap(commodityIds: List<String>): Map<String, AppCommodity> {
        val request = GetAppCommoditiesUseCase.Request(
            commodityIds = commodityIds,
            queryTypes = COMMODITY_QUERY_TYPES
        )
        return getAppCommoditiesUseCase.invoke(request).getOrNull()?.commodityMap ?: emptyMap()
    }

    /**
     * Null (an id missing from the map) and EmptyCommodity are both treated as a lookup miss.
     */
    private fun AppCommodity?.isNotHit(): Boolean {
        return this == null || this is EmptyCommodity
    }

    /**
     * Listed and emerging stocks both count as Taiwan stocks; null returns false.
     */
    private fun AppCommodity?.isTwStock(): Boolean {
        return this is StockCommodity || this is EmergingStockCommodity
    }

    /**
     * The miss check runs first, so a null or empty commodity always maps to the unavailable
     * message before any type check.
     */
    private fun AppCommodity?.toNavigationEventOrNull(commodityId: String): CMoneyVibingNavigationEvent? {
        if (isNotHit()) {
            return CMoneyVibingNavigationEvent.ShowCommodityUnavailableMessage
        }
        if (isTwStock()) {
            return CMoneyVibingNavigationEvent.OpenStockPage(
                stockId = commodityId,
                stockName = this?.commodityName.orEmpty()
            )
        }
        if (this is IndexCommodity) {
            return CMoneyVibingNavigationEvent.OpenIndexPage(
                commodityId = commodityId,
                commodityName = commodityName.orEmpty()
            )
        }
        // 其他商品種類暫不支援，不需要跳轉。
        return null
    }

    /**
     * Each element is read with optString, so the result has exactly as many entries as the array.
     */
    private fun JSONArray.toStringList(): List<String> {
        return buildList(length()) {
            for (i in 0 until length()) {
                add(optString(i))
            }
        }
    }

    companion object {
        private const val INVALID_INDEX = -1
        /**
         * Declared as a Long to match the attempt counter it is compared with in the retry
         * predicate.
         */
        private const val MAX_INVENTORY_RETRY_ATTEMPTS = 5L
        private const val TAG = "CMoneyVibingModel"
        /**
         * Every commodity lookup in this model asks for these two query types.
         */
        private val COMMODITY_QUERY_TYPES = listOf(
            AppCommodityQueryType.TwStock,
            AppCommodityQueryType.Market
        )
    }
}
