/*
 * Merges two inventory crawl sources, a module-based one and a service-based one, behind the same
 * repository interface. Broker support counts if either source reports it. For crawling, each
 * account is routed to exactly one source, or marked unsupported. The two sources then crawl their
 * batches concurrently, and all results are joined into one list. Both operations run on the IO
 * dispatcher and wrap any thrown error in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.crawl

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerAccount
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.data.RepoInventoryCrawlResult
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.exception.InventoryCrawlNoSupportBrokerException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 入庫爬蟲器 Repo 實作
 *
 * @param moduleCrawlerRepository: 從 Module 中爬蟲的 Repo
 * @param serviceCrawlerRepository: 從 Data center Service後端爬蟲的 Repo
 * @param dispatcherProvider IO線程
 */
internal class InventoryCrawlerRepositoryImpl(
    private val moduleCrawlerRepository: InventoryCrawlerRepository,
    private val serviceCrawlerRepository: InventoryCrawlerRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InventoryCrawlerRepository {

    override suspend fun isBrokerSupport(brokerId: String): Result<Boolean> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // The two sources are asked one after the other; a Failure from either counts as
                // false, so one failing source cannot hide support from the other. When both fail,
                // the module's failure is returned.
                val moduleResult = moduleCrawlerRepository.isBrokerSupport(brokerId)
                val serviceResult = serviceCrawlerRepository.isBrokerSupport(brokerId)
                if (moduleResult.isFailure && serviceResult.isFailure) moduleResult.getOrThrow()
                moduleResult.getOrDefault(false) or serviceResult.getOrDefault(false)
            }
        }
    }

    override suspend fun crawlInventories(brokerAccounts: List<RepoBrokerAccount>): Result<List<RepoInventoryCrawlResult>> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                coroutineScope {
                    // 如果 brokerAccounts 為空，直接返回空列表
                    if (brokerAccounts.isEmpty()) {
                        // Returns Success(emptyList) without querying either source.
                        return@coroutineScope emptyList()
                    }

                    // broker dispatch to other list
                    val moduleSupportBrokerList = mutableListOf<RepoBrokerAccount>()
                    val serviceSupportBrokerList = mutableListOf<RepoBrokerAccount>()
                    val notSupportBrokerList = mutableListOf<RepoBrokerAccount>()
                    val supportCheckFailedResults = mutableListOf<RepoInventoryCrawlResult.Failure>()

                    // 並行 check broker support
                    for (account in brokerAccounts) {
                        val brokerId = account.brokerId
                        // The async pair runs the two support checks for one account concurrently,
                        // but both are awaited inside the loop, so accounts are still checked one
                        // at a time.
                        val moduleSupportDeferred = async {
                            moduleCrawlerRepository.isBrokerSupport(brokerId)
                        }
                        val serviceSupportDeferred = async {
                            serviceCrawlerRepository.isBrokerSupport(brokerId)
                        }
                        // 2. dispatch broker to other list
                        val moduleSupportResult = moduleSupportDeferred.await()
                        val serviceSupportResult = serviceSupportDeferred.await()
                        val moduleSupport = moduleSupportResult.getOrDefault(false)
                        val serviceSupport = serviceSupportResult.getOrDefault(false)
                        // Module wins ties: an account both sources support goes only to the
                        // module list, so no account is crawled twice.
                        when {
                            moduleSupport -> {
                                moduleSupportBrokerList.add(account)
                            }
                            // 如果不支援，將該帳戶添加到 serviceSupportBrokerList
                            serviceSupport -> {
                                serviceSupportBrokerList.add(account)
                            }
                            // 如果都不支援，則為 Failure
                            else -> {
                                val supportError = moduleSupportResult.exceptionOrNull()
                                    ?: serviceSupportResult.exceptionOrNull()
                                if (supportError != null) {
                                    supportCheckFailedResults.add(
                                        RepoInventoryCrawlResult.Failure(
                                            brokerAccount = account,
                                            throwable = supportError
                                        )
                                    )
                                } else {
                                    notSupportBrokerList.add(account)
                                }
                            }
                        }
                    }

                    // 並行爬取 inventories
                    val moduleDeferred = async {
                        // Called even when the list is empty, so each source receives exactly the
                        // accounts routed to it.
                        moduleCrawlerRepository.crawlInventories(moduleSupportBrokerList)
                    }
                    val serviceDeferred = async {
                        serviceCrawlerRepository.crawlInventories(serviceSupportBrokerList)
                    }

                    // 收集結果
                    val moduleResults = moduleDeferred.await().getOrThrow()
                    val serviceResults = serviceDeferred.await().getOrThrow()

                    // 收集沒支援的 broker
                    val notSupportResults = notSupportBrokerList.map { account ->
                        RepoInventoryCrawlResult.Failure(
                            brokerAccount = account,
                            throwable = InventoryCrawlNoSupportBrokerException(account.brokerId)
                        )
                    }

                    // 合併結果
                    moduleResults + serviceResults + notSupportResults + supportCheckFailedResults
                }
            }
        }
    }
}
