/*
 * Checks whether a broker can be crawled and crawls inventories for a list of broker accounts,
 * turning the crawler's results into repository inventory models. isBrokerSupport chains three
 * checks: the crawler module's broker list, the module version the broker accepts, and whether the
 * broker's crawler service is suspended. crawlInventories crawls each account in turn and records
 * a Success or Failure result plus a front-end log entry for each one. It sends all the logs in
 * one batch before returning. The private extension functions map Inventory → SubInventory →
 * CommodityGroup → Commodity down to RepoBrokerInventory, RepoStockInventory and
 * RepoInventoryHolding.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.crawl

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.inventorywebcrawler.domain.data.Commodity
import com.privovio.inventorywebcrawler.domain.data.CommodityGroup
import com.privovio.inventorywebcrawler.domain.data.Inventory
import com.privovio.inventorywebcrawler.domain.data.SubInventory
import com.privovio.inventorywebcrawler.domain.data.TradeType
import com.privovio.inventorywebcrawler.domain.exception.BrokerAccountLockException
import com.privovio.inventorywebcrawler.domain.exception.CMoneyAuthFailException
import com.privovio.inventorywebcrawler.domain.exception.CertificateFailException
import com.privovio.inventorywebcrawler.domain.exception.LoginFailException
import com.privovio.inventorywebcrawler.domain.exception.NotSupportBrokerException
import com.privovio.inventorywebcrawler.domain.exception.ParserFailException
import com.privovio.inventorywebcrawler.domain.exception.ServiceBusyException
import com.privovio.inventorywebcrawler.domain.usecase.CrawlInventoryUseCase
import com.privovio.inventorywebcrawler.domain.usecase.GetModuleVersionUseCase
import com.privovio.inventorywebcrawler.domain.usecase.IsBrokerSupportUseCase
import com.privovio.inventorywebcrawler.domain.usecase.IsModuleSupportUseCase
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerAccount
import com.privovio.publicfeature.datacenter.repository.broker.tw.TwBrokerRepository
import com.privovio.publicfeature.datacenter.repository.frontendlogger.FrontEndLoggerRepository
import com.privovio.publicfeature.datacenter.repository.frontendlogger.data.RepoFrontEndLog
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.data.RepoInventoryCrawlResult
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.exception.InventoryCrawlLoginFailedException
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoInventoryHolding
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoStockInventory
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTradeType
import com.privovio.publicfeature.datacenter.repository.inventory.data.mergeSubBrokers
import com.privovio.publicfeature.utils.android.extension.taiwanTime

import kotlinx.coroutines.withContext

/**
 * 爬取庫存模組實作
 *
 * @property twBrokerRepository tw 券商模組
 * @property frontEndLoggerRepository 前端日誌
 * @property crawlInventoryUseCase 爬取庫存模組
 * @property getModuleVersionUseCase 模組版本資訊
 * @property dispatcherProvider 執行緒
 */
class InventoryCrawlerModuleRepositoryImpl(
    private val twBrokerRepository: TwBrokerRepository,
    internal val frontEndLoggerRepository: FrontEndLoggerRepository,
    internal val crawlInventoryUseCase: CrawlInventoryUseCase,
    private val getModuleVersionUseCase: GetModuleVersionUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InventoryCrawlerRepository {

    /**
     * Runs on the IO dispatcher because the version and suspension checks read the broker list
     * from twBrokerRepository.
     */
    override suspend fun isBrokerSupport(
        brokerId: String
    ): Result<Boolean> = withContext(dispatcherProvider.io()) {
        runCatching {
            // && short-circuits, so the broker list is fetched only when the module supports the
            // broker, and fetched again for the suspension check. A failed fetch throws from
            // getOrThrow, and runCatching turns it into a failed Result instead of false.
            isBrokerSupportByModule(brokerId) &&
                    isModuleVersionSupport(brokerId) &&
                    isBrokerCrawlerServiceSupport(brokerId)
        }
    }

    /**
     * Each account's crawl is wrapped in its own runCatching, so one account failing does not stop
     * the others. The outer Result fails only if sending the logs fails, and then every
     * per-account result is dropped. An empty list still calls the logger with an empty batch and
     * returns an empty list.
     */
    override suspend fun crawlInventories(
        brokerAccounts: List<RepoBrokerAccount>
    ): Result<List<RepoInventoryCrawlResult>> = withContext(dispatcherProvider.io()) {
        // logs and results are filled in the same loop, so both follow the order of
        // brokerAccounts, one entry per account.
        runCatching {
            val logs = mutableListOf<RepoFrontEndLog>()
            val results = mutableListOf<RepoInventoryCrawlResult>()

            // executeTime is taken before the crawl starts; createLog reads the clock again, so
            // each log spans that one account's crawl.
            brokerAccounts.forEach { brokerAccount ->
                val executeTime = System.currentTimeMillis()
                // 這裡只紀錄該筆券商資訊紀錄下，是否有按照流程爬取到庫存
                val crawlResult = kotlin.runCatching {
                    ((crawlInventoryUseCase(
                        brokerId = brokerAccount.brokerId,
                        userId = brokerAccount.account,
                        password = brokerAccount.password,
                        birthday = brokerAccount.birthday,
                        subAccount = brokerAccount.subBrokerId
                    )))
                }.onFailure { throwable ->
                    logs.add(
                        createLog(
                            brokerId = brokerAccount.brokerId,
                            startTimeInMillis = executeTime,
                            throwable = throwable
                        )
                    )
                    // The exception is converted first, so login and lock failures reach callers
                    // as InventoryCrawlLoginFailedException with a user-facing message.
                    results.add(
                        element = RepoInventoryCrawlResult.Failure(
                            brokerAccount = brokerAccount,
                            throwable = throwable.toCrawlResultThrowable()
                        )
                    )
                }.onSuccess {
                    // A null throwable makes toLogMessage pick the success message.
                    logs.add(
                        createLog(
                            brokerId = brokerAccount.brokerId,
                            startTimeInMillis = executeTime,
                            throwable = null
                        )
                    )

                    // The result's brokerName comes from the account, because the crawled
                    // Inventory only carries a brokerId.
                    results.add(
                        element = RepoInventoryCrawlResult.Success(
                            brokerAccount = brokerAccount,
                            crawlResult = it.toRepoBrokerInventories(
                                brokerName = brokerAccount.brokerName
                            )
                        )
                    )
                }
            }
            // 將所有日誌送出
            frontEndLoggerRepository.log(logs).getOrThrow()
            // Returns a read-only copy of the list built in the loop.
            results.toList()
        }
    }

    /**
     * 判斷該 module 是否支持該券商
     *
     * @param brokerId 券商 id
     * @return true:可爬取/false:不可爬取
     */
    private fun isBrokerSupportByModule(
        brokerId: String
    ): Boolean = IsBrokerSupportUseCase().invoke(brokerId = brokerId)

    /**
     * 判斷券商是否支援該版本的 module
     *
     * @param brokerId 券商 id
     * @return true:可爬取/false:不可爬取
     */
    private suspend fun isModuleVersionSupport(
        brokerId: String
    ): Boolean {
        // Takes the first broker detail whose broker.id equals brokerId. An unknown id gives null
        // and the check returns false.
        val broker = twBrokerRepository.getBrokers()
            .getOrThrow()
            .find { twBrokerDetail ->
                twBrokerDetail.broker.id == brokerId
            }

        // The module-version decision is delegated to IsModuleSupportUseCase, using the version
        // the broker record declares.
        return when {
            broker != null -> IsModuleSupportUseCase().invoke(
                supportCrawlerModuleVersion = broker.supportCrawlerModuleVersion
            )

            else -> false
        }
    }

    /**
     * 判斷券商是否暫停爬取服務
     *
     * @param brokerId 券商 id
     * @return true:可爬取/false:不可爬取
     */
    private suspend fun isBrokerCrawlerServiceSupport(
        brokerId: String
    ): Boolean {
        // Same lookup as isModuleVersionSupport. A missing broker counts as not crawlable.
        val broker = twBrokerRepository.getBrokers()
            .getOrThrow()
            .find { twBrokerDetail ->
                twBrokerDetail.broker.id == brokerId
            }

        // The service is crawlable exactly when the broker is not flagged isCrawlerServiceSuspend.
        return when {
            broker != null -> !broker.isCrawlerServiceSuspend
            else -> false
        }
    }

    /**
     * 建立 log
     *
     * @param brokerId 券商 id
     * @param startTimeInMillis 開始時間
     * @param throwable 例外
     * @return RepoFrontEndLog
     */
    private fun createLog(
        brokerId: String,
        startTimeInMillis: Long,
        throwable: Throwable?
    ): RepoFrontEndLog = RepoFrontEndLog(
        startTimeInMillis,
        null,
        null,
        null,
        null,
        null,
        null,
        System.currentTimeMillis(),
        200,
        createAdditionalInfo(brokerId),
        throwable.toLogMessage()
    )

    /**
     * 創建其他相關訊息
     *
     * @param brokerId 券商 id
     * @return Map<String, String>
     */
    private fun createAdditionalInfo(
        brokerId: String
    ): Map<String, String> {
        // The crawler module's version is read on every log, so each entry records the version
        // that produced it.
        val version = getModuleVersionUseCase()
        // These keys become the additional info of the front-end log.
        return mapOf(
            "brokerId" to brokerId,
            "version" to version,
            "action" to "前端爬蟲"
        )
    }

    /**
     * Maps the crawler's exception types to fixed log messages. null means the crawl succeeded,
     * and any other exception falls through to the unknown-error message.
     */
    private fun Throwable?.toLogMessage(): String {
        return when (this) {
            is NotSupportBrokerException -> "不支援的券商"
            is ServiceBusyException -> "服務忙碌中"
            is BrokerAccountLockException -> "您的帳戶已鎖定"
            is LoginFailException -> "帳號密碼錯誤"
            is ParserFailException -> "券商資料解析錯誤"
            is CertificateFailException -> "券商憑證錯誤"
            is CMoneyAuthFailException -> "Northwind認證錯誤"
            // Every successful crawl passes null here.
            null -> "匯入/同步庫存成功"
            else -> "未知錯誤"
        }
    }

    /**
     * Only the lock and login-failure exceptions are replaced, each with a message telling the
     * user what to do. Every other exception is returned as it was.
     */
    private fun Throwable.toCrawlResultThrowable(): Throwable {
        return when (this) {
            is BrokerAccountLockException -> {
                // brokerId is read from the smart-cast exception, because the repository class has
                // no such property.
                InventoryCrawlLoginFailedException(
                    message = "帳號已被券商封鎖。\n" +
                            "請聯絡您的券商營業員或客服，解除帳號封鎖。",
                    brokerId = brokerId
                )
            }

            is LoginFailException -> {
                // Same type as the lock case, so callers can handle both login problems together
                // and still show different messages.
                InventoryCrawlLoginFailedException(
                    message = "登入失敗，請確認您的帳號密碼。\n" +
                            "請注意若密碼錯誤多次，帳號將可能被券商鎖住。",
                    brokerId = brokerId
                )
            }

            else -> {
                // Parser, certificate, busy and other errors keep their original type.
                this
            }
        }
    }

    /**
     * Builds one entry per sub-inventory, then lets mergeSubBrokers combine them using the
     * inventory's own brokerId.
     */
    private fun Inventory.toRepoBrokerInventories(
        brokerName: String
    ): List<RepoBrokerInventory> {
        return mergeSubBrokers(
            originalSubInventories = subInventories.mapToRepoBrokerInventory(
                brokerId = brokerId,
                brokerName = brokerName
            ),
            brokerId = brokerId,
            brokerName = brokerName
        )
    }

    /**
     * Each SubInventory becomes one RepoBrokerInventory stamped with the current time. For
     * example, two sub-accounts give two entries before the merge.
     */
    private fun List<SubInventory>.mapToRepoBrokerInventory(
        brokerId: String,
        brokerName: String
    ): List<RepoBrokerInventory> {
        // Every entry shares the same brokerId and brokerName; only the stocks differ.
        return map { subInventory ->
            RepoBrokerInventory(
                brokerId = brokerId,
                brokerName = brokerName,
                productType = "",
                lastUpdateDateTimeInMillis = System.currentTimeMillis(),
                stocks = subInventory.commodityGroups.mapToRepoStockInventory()
            )
        }
    }

    /**
     * A CommodityGroup's id becomes the stock code, and its commodities become that stock's
     * holdings.
     */
    private fun List<CommodityGroup>.mapToRepoStockInventory(
    ): List<RepoStockInventory> {
        return map { commodityGroup ->
            RepoStockInventory(
                stockCode = commodityGroup.id,
                holdings = commodityGroup.commodities.mapToRepoInventoryHoldings()
            )
        }
    }

    /**
     * Each Commodity becomes one holding. Its raw tradeType is matched against TradeType.value,
     * and an unmatched value gives null.
     */
    private fun List<Commodity>.mapToRepoInventoryHoldings(
    ): List<RepoInventoryHolding> {
        return map { commodity ->
            val tradeType = TradeType.entries.find { tradeType ->
                tradeType.value == commodity.tradeType

            }.toRepoTradeType()

            // Holdings for the same stock stay separate per trade type. The tax-calculation prices
            // start at 0.0 and are stamped with the current Taiwan time.
            RepoInventoryHolding(
                tradeType = tradeType,
                units = commodity.amount,
                cost = commodity.tradeTotalCost,
                taxCalculatePriceEnable = 0.0,
                taxCalculatePriceDisable = 0.0,
                taxCalculatePriceUpdateTimeInMillis = taiwanTime.timeInMillis
            )
        }
    }

    /**
     * Three known trade types map to Spot, MarginTrading and ShortSelling. null, or any other
     * entry, becomes Unknown.
     */
    private fun TradeType?.toRepoTradeType(): RepoTradeType {
        return when (this) {
            TradeType.CURRENT_SHARES -> RepoTradeType.Spot
            TradeType.MARGIN_PURCHASE -> RepoTradeType.MarginTrading
            TradeType.SHORT_SALE -> RepoTradeType.ShortSelling
            else -> RepoTradeType.Unknown
        }
    }
}
