/*
 * Fetches MGM data for the signed-in user: reads the access token from the user repository,
 * requests MGM with it on the compute dispatcher, and copies the reply's three fields into
 * Response.
 */
package com.privovio.pocket_domain.tw.usecase.mgm

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.repository.mgm.MgmRepository
import com.privovio.pocket_domain.common.repository.mgm.data.RepoGetMgmReq
import com.privovio.pocket_domain.tw.repository.pocketuser.TwPocketUserRepository
import kotlinx.coroutines.withContext

class TwGetMgmUseCase(
    private val userRepository: TwPocketUserRepository,
    private val mgmRepository: MgmRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val mgm: String,
        val oaLink: String,
        val promoteCount: Int
    )

    suspend operator fun invoke(): Result<Response> = withContext(dispatcher.compute()) {
        runCatching {
            val accessToken = userRepository.accessToken
            val req = RepoGetMgmReq(accessToken = accessToken)

            // getOrThrow rethrows a failed repository Result, so runCatching returns it as a
            // failure and mapCatching skips building the Response.
            mgmRepository.getMgm(
                request = req
            ).getOrThrow()
        }.mapCatching {
            Response(
                mgm = it.mgm,
                oaLink = it.oaLink,
                promoteCount = it.promoteCount
            )
        }
    }
}
