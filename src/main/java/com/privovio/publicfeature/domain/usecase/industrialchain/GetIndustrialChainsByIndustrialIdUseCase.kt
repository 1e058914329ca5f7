/*
 * Loads one industrial chain from IndustrialChainRepository and converts its repository tree into
 * the domain composite of IndustrialChainItem branches and IndustrialChainLeafItem leaves. invoke
 * wraps the fetch and the mapping in runCatching, so a repository failure rethrown by getOrThrow,
 * or any exception while mapping, comes back as a failed Result instead of escaping. The mapping
 * recurses depth first and keeps each node's sub-chains in repository order.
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

class GetIndustrialChainsByIndustrialIdUseCase(
    private val industrialChainRepository: IndustrialChainRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * [Response.industrialChainItem] is null when the repository finds no chain for the id.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        // The work runs on dispatcherProvider.compute(), which comes from
        // DefaultDispatcherProvider unless another provider is injected.
        return withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                val repoIndustrialChainItem = industrialChainRepository
                    .getIndustrialChainsByIndustrialId(request.industrialChainId)
                    .getOrThrow()

                Response(
                    repoIndustrialChainItem?.let { mapToUseCaseIndustrialChainTree(it) }
                )
            }
        }
    }

    private fun mapToUseCaseIndustrialChainTree(repoItem: RepoIndustrialChainItem): IndustrialChain {
        // A node with no sub-chains becomes a leaf, so a leaf's getSubItems throws instead of
        // returning an empty list.
        if (repoItem.subIndustrialChains.isEmpty()) {
            return IndustrialChainLeafItem(
                industrialChainId = repoItem.industrialChainId,
                industryName = repoItem.industryName,
                twCompanyCount = repoItem.twCompanyCount
            )
        }

        val industrialChain = IndustrialChainItem(
            industrialChainId = repoItem.industrialChainId,
            industryName = repoItem.industryName,
            twCompanyCount = repoItem.twCompanyCount
        )
        // Example: a root with two sub-chains, where only the second has one child, maps to a
        // branch holding a leaf and then a branch holding one leaf.
        for (subItem in repoItem.subIndustrialChains) {
            industrialChain.addSubItem(mapToUseCaseIndustrialChainTree(subItem))
        }
        return industrialChain
    }

    data class Request(
        val industrialChainId: String,
    )

    data class Response(val industrialChainItem: IndustrialChain?)
}
