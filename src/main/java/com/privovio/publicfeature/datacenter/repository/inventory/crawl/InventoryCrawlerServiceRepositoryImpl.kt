/*
 * Runs one inventory crawl for several broker accounts over a single shared websocket and returns
 * one result per account. crawlInventories builds a shared event flow, fetches an RSA key, then
 * starts one coroutine per account. Each coroutine turns the shared events into its own account's
 * result and waits up to 60 seconds for the first one. When an account sees OnStartCrawler, it
 * sends its RSA-encrypted credentials, plus the AES key and iv of this instance's cipher, to the
 * backend. The same cipher is handed to the websocket listener, and the private scope that hosts
 * the shared flow is cancelled once the crawl finishes.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.crawl

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWeb
import com.privovio.backend2.brokerdatatransmission.service.api.BrokerAccount
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.cipher.rsa.RsaEncryptor
import com.privovio.publicfeature.datacenter.model.domainadapter.brokerdatatransmissionsetting.websocket.BrokerDataTransmissionWebSocketSettingAdapter
import com.privovio.publicfeature.datacenter.model.inventory.InventoryAesEncryptor
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerAccount
import com.privovio.publicfeature.datacenter.repository.broker.tw.TwBrokerRepository
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.data.RepoInventoryCrawlResult
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.data.RepoInventoryCrawlerEvent
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.exception.InventoryCrawlClientTimeoutException
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.exception.InventoryCrawlException
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.listener.InventoryCrawlerWebSocketListener
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoCountry
import com.privovio.publicfeature.datacenter.repository.inventory.encryptkey.InventoryEncryptKeyRepository
import com.privovio.publicfeature.datacenter.repository.inventory.encryptkey.data.RepoGetInventoryEncryptKeyRequest
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * 爬蟲服務
 */
class InventoryCrawlerServiceRepositoryImpl(
    private val brokerDataTransmissionWebSocketSettingAdapter: BrokerDataTransmissionWebSocketSettingAdapter,
    internal val brokerDataTransmissionWeb: BrokerDataTransmissionWeb,
    private val twBrokerRepository: TwBrokerRepository,
    private val inventoryEncryptKeyRepository: InventoryEncryptKeyRepository,
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val okHttpClient: OkHttpClient,
    private val gson: Gson,
    internal val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : InventoryCrawlerRepository {

    /**
     * Hosts the shareIn upstream, meaning the websocket; SupervisorJob keeps one failing child
     * from cancelling the scope, and cancelling the scope ends collection, which triggers
     * awaitClose and closes the socket.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * The key and iv sent in each BrokerAccount come from this instance, the same one given to the
     * listener, so both sides use one key pair for the crawl.
     */
    internal val aesCipher = InventoryAesEncryptor()

    companion object {
        // Upper bound on how long each account waits for its first result before a client timeout
        // failure is reported.
        private const val CRAWL_RESULT_FLOW_TIMEOUT_SECONDS = 60L
        // How long the shared websocket flow stays active after its last subscriber leaves, passed
        // to WhileSubscribed as milliseconds (5000).
        private const val CRAWL_EVENT_FLOW_TIMEOUT_SECONDS = 5L
        private const val AUTHORIZATION_HEADER_KEY = "Authorization"
        // 1000 is the normal-closure status code defined for websockets.
        private const val WEBSOCKET_NORMAL_CLOSURE_CODE = 1000
        private const val WEBSOCKET_NORMAL_CLOSURE_MESSAGE = "Inventory webSocket sync done."
    }

    /**
     * A broker counts as supported only if it is in the broker list and its crawler service is not
     * suspended; an unknown id gives false, and a failing broker fetch comes back as a failed
     * Result.
     */
    override suspend fun isBrokerSupport(brokerId: String): Result<Boolean> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                twBrokerRepository.getBrokers().getOrThrow().find { it.broker.id == brokerId }
                    ?.let { !it.isCrawlerServiceSuspend } ?: false
            }
        }
    }

    /**
     * The inner runCatching turns any failure, such as the RSA key fetch failing, into one Failure
     * per account sharing that throwable, so callers normally get a successful list whose size
     * equals brokerAccounts.
     */
    override suspend fun crawlInventories(brokerAccounts: List<RepoBrokerAccount>): Result<List<RepoInventoryCrawlResult>> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                runCatching {
                    // Only builds the shared flow; WhileSubscribed opens the websocket when the
                    // first account coroutine starts collecting, which is after the RSA key has
                    // been fetched.
                    val inventoryCrawlEventFlow = getInventoryCrawlEventFlow(brokerAccounts)

                    val rsaEncryptKey = inventoryEncryptKeyRepository.getRsaEncryptKey(
                        RepoGetInventoryEncryptKeyRequest(RepoCountry.TW)
                    ).getOrThrow()
                    val rsaEncryptor = RsaEncryptor(rsaEncryptKey)
                    // coroutineScope returns only after every per-account coroutine has produced a
                    // result, so results keep the order of brokerAccounts.
                    coroutineScope {
                        brokerAccounts.map { brokerAccount ->
                            async {
                                // flowOn runs the mapping, including the backend request, on the
                                // compute dispatcher, and catch turns anything thrown there into a
                                // Failure for this account alone.
                                val crawlResultFlow = inventoryCrawlEventFlow.mapToCrawlResultFlow(
                                    brokerAccount = brokerAccount,
                                    rsaEncryptor = rsaEncryptor
                                )
                                    .flowOn(dispatcherProvider.compute())
                                    .catch { throwable ->
                                        emit(
                                            RepoInventoryCrawlResult.Failure(
                                                brokerAccount = brokerAccount,
                                                throwable = throwable
                                            )
                                        )
                                    }

                                // first() stops collecting once one non-null result arrives; for
                                // example, if nothing matching account A's broker arrives within
                                // 60 s, A gets InventoryCrawlClientTimeoutException while the
                                // other accounts keep their own results.
                                withTimeoutOrNull(TimeUnit.SECONDS.toMillis(CRAWL_RESULT_FLOW_TIMEOUT_SECONDS)) {
                                    crawlResultFlow.first()
                                } ?: RepoInventoryCrawlResult.Failure(
                                    brokerAccount = brokerAccount,
                                    throwable = InventoryCrawlClientTimeoutException(brokerAccount.brokerId)
                                )
                            }
                        }
                    }.awaitAll()
                }.also {
                    // 完成目標後，立即結束
                    // Only the scope's children end, so a later call can share a new socket in it.
                    scope.coroutineContext.cancelChildren()
                }
                    .let { result ->
                        result.exceptionOrNull()?.let { throwable ->
                            // 若發生錯誤，補上所有 broker 的錯誤
                            brokerAccounts.map {
                                // Example: with accounts A and B and a failed key fetch, the
                                // result is two Failures carrying the same throwable.
                                RepoInventoryCrawlResult.Failure(
                                    brokerAccount = it,
                                    throwable = throwable
                                )
                            }
                        } ?: result.getOrThrow()
                    }
            }
        }

    /**
     * The callbackFlow opens the websocket with a bearer token taken when it is collected, and the
     * listener pushes parsed events into it. Upstream errors become a single OnError event that
     * reaches all subscribers, and the socket closes normally when sharing stops. The replay
     * buffer holds the last brokerAccounts.size + 1 events, so coroutines that subscribe slightly
     * later still see events already emitted, such as OnStartCrawler.
     */
    private fun getInventoryCrawlEventFlow(brokerAccounts: List<RepoBrokerAccount>): SharedFlow<RepoInventoryCrawlerEvent> {
        return callbackFlow {
            val request = Request.Builder()
                .addHeader(
                    AUTHORIZATION_HEADER_KEY,
                    globalBackend2Manager.accessToken.createAuthorizationBearer()
                )
                .url(brokerDataTransmissionWebSocketSettingAdapter.webSocketTwDomain)
                .build()

            // The listener gets this producer scope to emit events, the account list, and the
            // shared AES cipher.
            val webSocketListener = InventoryCrawlerWebSocketListener(
                producerScope = this,
                gson = gson,
                aesEncryptor = aesCipher,
                brokerAccounts = brokerAccounts
            )
            val webSocket = okHttpClient.newWebSocket(request, webSocketListener)
            awaitClose { // 在背景從 Flow 移除時，可以執行的關閉事件
                webSocket.close(WEBSOCKET_NORMAL_CLOSURE_CODE, WEBSOCKET_NORMAL_CLOSURE_MESSAGE)
            }
        }.catch { throwable ->
            emit(
                RepoInventoryCrawlerEvent.OnError(
                    throwable = throwable
                )
            )
        }.shareIn(
            scope = scope,
            TimeUnit.SECONDS.toMillis(CRAWL_EVENT_FLOW_TIMEOUT_SECONDS)
                .let { SharingStarted.WhileSubscribed(it) }, // 等同於 stopTimeout

            replay = brokerAccounts
                // 多給一個空位保留，若 websocket 有多於的回藸，避免 flow replay 空間不足
                .size + 1
        )
    }

    /**
     * Filters the shared stream down to one account. OnStartCrawler sends the request and emits
     * nothing, inventories for other broker ids are dropped, and errors are either dropped or
     * reported. Example: with accounts A and B, an inventory for B gives null in A's flow and
     * Success in B's.
     */
    internal fun SharedFlow<RepoInventoryCrawlerEvent>.mapToCrawlResultFlow(
        brokerAccount: RepoBrokerAccount,
        rsaEncryptor: RsaEncryptor
    ): Flow<RepoInventoryCrawlResult> {
        return mapNotNull { repoCrawlerEvent ->
            when (repoCrawlerEvent) {
                is RepoInventoryCrawlerEvent.OnStartCrawler -> {
                    // 連接成功後，立即發送爬蟲請求
                    repoCrawlerEvent.apply {
                        // Runs once for every OnStartCrawler this subscriber receives, replayed
                        // ones included; a failed fetch is rethrown and becomes this account's
                        // Failure through the catch in crawlInventories.
                        brokerAccount.toBackendBrokerAccount(
                            rsaEncryptor,
                            aesCipher
                        ).run {
                            brokerDataTransmissionWeb.fetchTransactionHistory(this).getOrThrow()
                        }
                    }
                    // Broadcast 給其他監聽 crawlInventories 的姐過
                    null
                }

                is RepoInventoryCrawlerEvent.OnReceiveBrokerInventory -> {
                    // 取得庫存資料
                    repoCrawlerEvent.brokerInventory
                        .takeIf {
                            // Accounts are matched to inventories by broker id alone.
                            it.brokerId == brokerAccount.brokerId
                        }
                        ?.let {
                            // Each Success wraps the single received inventory in a one-item list.
                            RepoInventoryCrawlResult.Success(
                                brokerAccount = brokerAccount,
                                brokerInventories = listOf(it)
                            )
                        }
                }

                is RepoInventoryCrawlerEvent.OnError -> {
                    // 發生錯誤狀態
                    repoCrawlerEvent.throwable.let { throwable ->
                        // 其他透過 shared flow 廣播錯誤事件
                        if (throwable is InventoryCrawlException &&
                            throwable.brokerId != brokerAccount.brokerId
                        )
                            // An InventoryCrawlException for another broker is ignored here; any
                            // other throwable, such as a socket failure, becomes a Failure for
                            // every account that receives it.
                            null else {
                            RepoInventoryCrawlResult.Failure(
                                brokerAccount = brokerAccount,
                                throwable = throwable
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * brokerId and subBrokerId are sent as they are, while account, password, birthday (in the
     * idNumber field) and the AES key and iv are RSA-encrypted with the fetched key.
     */
    internal fun RepoBrokerAccount.toBackendBrokerAccount(
        rsaEncryptor: RsaEncryptor,
        aesCipher: InventoryAesEncryptor
    ): BrokerAccount {
        return BrokerAccount(
            brokerUid = brokerId,
            address = subBrokerId,
            account = rsaEncryptor.encrypt(account),
            password = rsaEncryptor.encrypt(password),
            idNumber = rsaEncryptor.encrypt(birthday),
            checkAesKey = rsaEncryptor.encrypt(aesCipher.key),
            checkAesIv = rsaEncryptor.encrypt(aesCipher.iv)
        )
    }
}
