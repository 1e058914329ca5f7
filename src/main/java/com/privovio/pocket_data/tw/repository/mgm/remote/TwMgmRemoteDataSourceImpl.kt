/*
 * Fetches mgm data on the IO dispatcher and turns the reply into a TwGetMgmRes wrapped in a
 * Result. The request's url and access token go to PocketService.getMgm. Any thrown error,
 * including the ServerException raised for a rejected reply, becomes a failed Result rather than
 * escaping to the caller.
 */
package com.privovio.pocket_data.tw.repository.mgm.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.httpservice.service.PocketService
import com.privovio.pocket_data.common.model.httpservice.service.api.mgm.GetMgmRequestBody
import com.privovio.pocket_data.tw.repository.mgm.remote.data.TwGetMgmReq
import com.privovio.pocket_data.tw.repository.mgm.remote.data.TwGetMgmRes
import com.privovio.pocket_domain.common.model.exception.PocketException
import kotlinx.coroutines.withContext

internal class TwMgmRemoteDataSourceImpl(
    private val service: PocketService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : TwMgmRemoteDataSource {
    override suspend fun getMgm(request: TwGetMgmReq): Result<TwGetMgmRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val response = service.getMgm(
                    url = request.url,
                    body = GetMgmRequestBody(
                        accessToken = request.accessToken,
                    )
                )
                // A reply is accepted only if the HTTP call succeeded and the body's code is
                // exactly "0". For example, code "5" raises ServerException("5", msg), and a
                // missing body gives an empty code and message.
                if (response.isSuccessful.not() || response.body()?.code != "0") {
                    throw PocketException.ServerException(
                        response.body()?.code.orEmpty(),
                        response.body()?.msg.orEmpty()
                    )
                }
                // A missing data block maps to empty values
                val data = response.body()!!.data
                // The body cannot be null at this point, because a null body has a null code and
                // has already thrown above; promoteCount falls back to 0 and the strings fall back
                // to empty.
                TwGetMgmRes(
                    mgm = data?.mgm.orEmpty(),
                    OALink = data?.oaLink.orEmpty(),
                    promoteCount = data?.promoteCount ?: 0
                )
            }
        }
    }
}
