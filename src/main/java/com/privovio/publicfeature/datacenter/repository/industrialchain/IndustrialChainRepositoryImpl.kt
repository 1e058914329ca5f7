/*
 * Turns the data adapter's industrial chain responses into repository models, running each request
 * on the IO dispatcher. Each public method unwraps the service Result with getOrThrow inside
 * runCatching, so both a failed service Result and any thrown exception come back as a failed
 * Result. It then passes the payload through a private converter. The converters replace null
 * fields with defaults and drop chain items that have no chain ID, at every nesting level.
 */
package com.privovio.publicfeature.datacenter.repository.industrialchain

import com.privovio.backend2.dataadapter.service.DataAdapterWeb
import com.privovio.backend2.dataadapter.service.api.IndustrialChainDetailInfo
import com.privovio.backend2.dataadapter.service.api.IndustrialChainItem
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.industrialchain.data.RepoIndustrialChainDetailInfo
import com.privovio.publicfeature.datacenter.repository.industrialchain.data.RepoIndustrialChainItem
import kotlinx.coroutines.withContext

/**
 * Each request runs on the io() dispatcher of dispatcherProvider, so supplying a different
 * provider changes where the network work runs.
 */
internal class IndustrialChainRepositoryImpl(
    private val dataAdapterWeb: DataAdapterWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : IndustrialChainRepository {

    override suspend fun getIndustrialChainsByCommodity(commodityId: String): Result<List<RepoIndustrialChainItem>> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // Top-level items without a chain ID are dropped. For example, three returned
                // items with one missing its ID give a two-item list, and an empty response gives
                // an empty list.
                dataAdapterWeb.getIndustrialChainsByCommodity(
                    commodityId = commodityId
                ).getOrThrow().mapNotNull { toRepoItem(it) }
            }
        }
    }

    override suspend fun getIndustrialChainsByIndustrialId(industrialChainId: String): Result<RepoIndustrialChainItem?> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // The Result succeeds with null when the item has no chain ID, which keeps that
                // case apart from a failed request.
                toRepoItem(
                    dataAdapterWeb.getIndustrialChainsByIndustrialChainId(
                        industrialChainId = industrialChainId
                    ).getOrThrow()
                )
            }
        }
    }

    override suspend fun getIndustrialChainDetailInfo(industrialChainId: String): Result<RepoIndustrialChainDetailInfo> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                toRepoDetailInfo(
                    dataAdapterWeb.getIndustrialChainDetailInfo(
                        industrialChainId = industrialChainId
                    ).getOrThrow()
                )
            }
        }
    }

    /**
     * @param item [IndustrialChainItem]
     * @return [RepoIndustrialChainItem]，產業鏈 ID 為空時回傳 null
     */
    private fun toRepoItem(item: IndustrialChainItem): RepoIndustrialChainItem? {
        // A null ID rejects the whole item, including its sub-chains.
        val industrialChainId =
            item.industrialChainId ?: return null
        val industryName =
            item.industryName ?: ""

        return RepoIndustrialChainItem(
            industrialChainId = industrialChainId,
            industryName = industryName,
            twCompanyCount = item.twCompanyCount ?: 0,
            subIndustrialChains = item.subIndustrialChains?.mapNotNull {
                // Nested chains follow the same rule: sub-chains [A with ID, B without ID] keep
                // only A.
                toRepoItem(it)
            } ?: emptyList()
        )
    }

    /**
     * 轉換成 [RepoIndustrialChainDetailInfo]
     *
     * @param info [IndustrialChainDetailInfo]
     * @return [RepoIndustrialChainDetailInfo]
     */
    private fun toRepoDetailInfo(info: IndustrialChainDetailInfo): RepoIndustrialChainDetailInfo {
        // No missing field rejects the detail here. A null chain ID becomes an empty string, so a
        // successful call always yields a detail object.
        return RepoIndustrialChainDetailInfo(
            industryChainId = info.industryChainId ?: "",
            industryName = info.industryName ?: "",
            description = info.description ?: "",
            exchangeListedCommKeys = info.exchangeListedCommKeys ?: listOf(),
            otcListedCommKeys = info.otcListedCommKeys ?: listOf(),
            emergingCommKeys = info.emergingCommKeys ?: listOf(),
            foreignCompanies = info.foreignCompanies ?: listOf()
        )
    }
}
