/*
 * Loads the industrial chains linked to a commodity and rebuilds each one as a domain tree on the
 * compute dispatcher. invoke unwraps the repository Result, converts each root with a recursive
 * mapper and returns the list in a Response. Any failure comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.industrialchain

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.industrialchain.IndustrialChainRepository
import com.privovio.publicfeature.datacenter.repository.industrialchain.data.RepoIndustrialChainItem
import com.privovio.publicfeature.domain.usecase.industrialchain.data.IndustrialChain
import com.privovio.publicfeature.domain.usecase.industrialchain.data.IndustrialChainItem
import com.privovio.publicfeature.domain.usecase.industrialchain.data.IndustrialChainLeafItem
import kotlinx.coroutines.withContext

/**
 * 依據商品，取得商品所屬的產業鏈，為樹狀結構
 *
 */
class GetIndustrialChainsByCommodityUseCase(
    private val industrialChainRepository: IndustrialChainRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(val commodityId: String)
    data class Response(val industrialChainItems: List<IndustrialChain>)

    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // An empty repository list gives a Response with an empty list, and a repository
                // failure is rethrown here so that runCatching reports it.
                val repositoryItems = industrialChainRepository.getIndustrialChainsByCommodity(request.commodityId).getOrThrow()
                val useCaseItems = repositoryItems.map { mapToUseCaseIndustrialChainTree(it) }
                Response(industrialChainItems = useCaseItems)
            }
        }

    /**
     * Example: A with sub-chains B (none below it) and C (sub-chain D) maps to Item(A) holding
     * Leaf(B) and Item(C), and Item(C) holds Leaf(D).
     */
    private fun mapToUseCaseIndustrialChainTree(repoItem: RepoIndustrialChainItem): IndustrialChain {
        if (repoItem.subIndustrialChains.isEmpty()) {
            // leaf
            return IndustrialChainLeafItem(repoItem.industrialChainId, repoItem.industryName, repoItem.twCompanyCount)
        }
        // Children are added after the parent is built and keep the repository's order.
        return IndustrialChainItem(repoItem.industrialChainId, repoItem.industryName, repoItem.twCompanyCount).also {
            repoItem.subIndustrialChains.forEach { subItem ->
                it.addSubItem(mapToUseCaseIndustrialChainTree(subItem))
            }
        }
    }
}
