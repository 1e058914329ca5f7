/*
 * Bridges an OkHttp WebSocket to a channelFlow. Each text frame is parsed, mapped by status code
 * to a start, inventory or error event, and sent through producerScope. For a result frame, the
 * Content field is AES-decrypted and parsed, then mapped from broker to stock to holding. A socket
 * failure closes the channel with its cause. The listener only sends to and closes producerScope;
 * the flow that created it owns it.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.crawl.listener

import com.privovio.publicfeature.datacenter.model.inventory.InventoryAesEncryptor
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerAccount
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.data.RepoInventoryCrawlerDetailResponse
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.data.RepoInventoryCrawlerEvent
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.data.RepoInventoryCrawlerResponse
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.data.RepoInventoryCrawlerStockResponse
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.data.RepoInventoryCrawlerWebSocketEvent
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.exception.InventoryCrawlException
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoInventoryHolding
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoStockInventory
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTradeType
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.google.gson.Gson
import kotlinx.coroutines.channels.ProducerScope
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * 庫存爬蟲webSocket listener
 *
 * @property producerScope channelFlow的producerScope，用來丟資料進flow
 * @property gson gson class
 * @property aesCipher AES cipher class
 */
internal class InventoryCrawlerWebSocketListener(
    private val producerScope: ProducerScope<RepoInventoryCrawlerEvent>,
    private val gson: Gson,
    private val aesCipher: InventoryAesEncryptor,

    /**
     * 該會員所有券商開戶資訊。
     *
     * 可以用來用brokerId轉為對應的brokerName。
     */
    private val brokerAccounts: List<RepoBrokerAccount>
) : WebSocketListener() {

    /**
     * Runs on OkHttp's callback thread, not in a coroutine.
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        // Decoding and decryption run inline, so anything they throw escapes this callback rather
        // than becoming an OnError event.
        val crawlerEvent = gson.fromJson(text, RepoInventoryCrawlerWebSocketEvent::class.java)
            .toInventoryCrawlerEvent(
                aesCipher = aesCipher,
                gson = gson,
                brokerAccounts = brokerAccounts
            )
        // trySend is used because this callback cannot suspend. The returned result is not
        // checked.
        producerScope.trySend(crawlerEvent)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // Closing with the throwable makes the collecting flow complete with that exception.
        producerScope.close(t)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // Answering the peer's close with the same code and reason completes the close handshake.
        webSocket.close(code, reason)
    }

    /**
     * 轉換為[RepoInventoryCrawlerEvent]
     *
     * @param aesCipher aes cipher class
     * @param gson gson class
     * @param brokerAccounts 該會員所有券商開戶資訊
     * @return [RepoInventoryCrawlerEvent]
     */
    private fun RepoInventoryCrawlerWebSocketEvent.toInventoryCrawlerEvent(
        aesCipher: InventoryAesEncryptor,
        gson: Gson,
        brokerAccounts: List<RepoBrokerAccount>
    ): RepoInventoryCrawlerEvent {
        // For example, status 100 yields OnStartCrawler and ignores encryptedData. Status 200
        // decrypts and parses Content. Status 400515 yields OnError carrying a login-failed
        // exception.
        return when (statusCode) {
            RepoInventoryCrawlerWebSocketEvent.STATUS_CODE_CONNECTED -> RepoInventoryCrawlerEvent.OnStartCrawler
            RepoInventoryCrawlerWebSocketEvent.STATUS_CODE_RESPONSE -> {
                val decryptedString = aesCipher.decrypt(encryptedData)
                val response = gson.fromJson(
                    decryptedString,
                    RepoInventoryCrawlerResponse::class.java
                )
                // The whole decrypted result becomes one broker inventory event.
                RepoInventoryCrawlerEvent.OnReceiveBrokerInventory(
                    response.toRepoBrokerInventory(brokerAccounts = brokerAccounts)
                )
            }

            else -> {
                // The frame's brokerId is used here, not one from decrypted content, since Content
                // is only decrypted for status 200.
                val inventoryCrawlException = InventoryCrawlException.getExceptionByCode(
                    code = statusCode,
                    brokerId = brokerId
                )
                RepoInventoryCrawlerEvent.OnError(inventoryCrawlException)
            }
        }
    }

    /**
     * 轉換為[RepoBrokerInventory]
     *
     * @param brokerAccounts 該會員所有券商開戶資訊。可以用來用brokerId轉為對應的brokerName
     * @return [RepoBrokerInventory]
     */
    private fun RepoInventoryCrawlerResponse.toRepoBrokerInventory(
        brokerAccounts: List<RepoBrokerAccount>
    ): RepoBrokerInventory {
        // The first account whose brokerId matches wins, and no match gives an empty name.
        val brokerName =
            brokerAccounts.firstOrNull { it.brokerId == brokerId }?.brokerName.orEmpty()
        // accountId is always an empty string. The timestamp is the device clock in epoch
        // milliseconds at conversion time, not a value from the crawler.
        return RepoBrokerInventory(
            brokerId = brokerId,
            brokerName = brokerName,
            accountId = "",
            timestamp = System.currentTimeMillis(),
            stockInventories = inventories.mapToRepoStockInventories()
        )
    }

    /**
     * 轉換為List<[RepoStockInventory]>
     *
     * @return List<[RepoStockInventory]>
     */
    private fun List<RepoInventoryCrawlerStockResponse>.mapToRepoStockInventories(): List<RepoStockInventory> {
        // Gives one stock inventory per crawled stock in the same order, and an empty list for no
        // stocks.
        return map {
            RepoStockInventory(
                stockId = it.stockId,
                holdings = it.details.mapToRepoInventoryHoldings()
            )
        }
    }

    /**
     * 轉換為List<[RepoInventoryHolding]>
     *
     * @return List<[RepoInventoryHolding]>
     */
    private fun List<RepoInventoryCrawlerDetailResponse>.mapToRepoInventoryHoldings(): List<RepoInventoryHolding> {
        return map {
            // The trade type is looked up from holdingType's string form, and null is passed
            // through when holdingType is absent. currentPrice and productId are always 0.0, and
            // the timestamp comes from taiwanTime.
            RepoInventoryHolding(
                tradeType = RepoTradeType.Companion.valueOf(it.holdingType?.toString()),
                quantity = it.share,
                costPrice = it.cost,
                currentPrice = 0.0,
                productId = 0.0,
                timestamp = taiwanTime.timeInMillis
            )
        }
    }
}
