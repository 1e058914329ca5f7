/*
 * Fetches one industrial chain's detail from the repository on the compute dispatcher and copies
 * its fields into a domain detail object wrapped in a Response. A repository failure, or any
 * exception thrown while mapping, comes back as a failed Result instead of being thrown to the
 * caller.
 */
package com.privovio.publicfeature.domain.usecase.industrialchain

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.industrialchain.IndustrialChainRepository
import com.privovio.publicfeature.domain.usecase.industrialchain.data.IndustrialChainDetailInfo
import kotlinx.coroutines.withContext

class GetIndustrialChainDetailInfoUseCase(
    private val industrialChainRepository: IndustrialChainRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(val industrialChainId: String)
    data class Response(val industrialChainDetailInfo: IndustrialChainDetailInfo)

    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows a failed repository Result inside runCatching, so the caller
                // receives that same failure.
                val repositoryDetailInfo = industrialChainRepository.getIndustrialChainDetailInfo(request.industrialChainId).getOrThrow()
                Response(with(repositoryDetailInfo) {
                    // Arguments are positional, so their order must match the
                    // IndustrialChainDetailInfo constructor, because a swap between fields of the
                    // same type would still compile.
                    IndustrialChainDetailInfo(
                        industryChainId,
                        industryName,
                        description,
                        exchangeListedCommKeys,
                        otcListedCommKeys,
                        emergingCommKeys,
                        foreignCompanies
                    )
                })
            }
        }
}
