/*
 * Implements RealTimeAfterMarketWeb. Each call switches to the IO dispatcher from the injected
 * provider and calls RealTimeAfterMarketService with an Authorization value built from
 * manager.accessToken. The Retrofit Response then goes through checkResponseBody with the injected
 * Gson. getDtno wraps all of this in runCatching and returns a Result. getCommList has no such
 * wrapping, so its exceptions reach the caller. dispatcher is a constructor parameter, so a
 * different provider can be passed in.
 */
package com.privovio.backend2.realtimeaftermarket.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.realtimeaftermarket.service.api.getcommlist.GetCommListResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Calls with the member's bearer token.
 */
internal class RealTimeAfterMarketWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: RealTimeAfterMarketService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : RealTimeAfterMarketWeb {

    override suspend fun getDtno(
        dtno: Long,
        paramStr: String,
        assignSpid: String,
        keyMap: String,
        filterNo: Long,
        domain: String,
        url: String
    ): Result<DtnoData> = withContext(dispatcher.io()) {
        // Any exception thrown inside becomes Result.failure instead of escaping, whether it comes
        // from the network call, from checkResponseBody or from toRealResponse.
        runCatching {
            // The token is read at call time, so whatever accessToken the manager holds then is
            // the one sent.
            service.getDtno(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                dtno = dtno,
                paramStr = paramStr,
                assignSpid = assignSpid,
                keyMap = keyMap,
                filterNo = filterNo
            ).checkResponseBody(gson).toRealResponse()
        }
    }

    override suspend fun getCommList(
        areaIds: List<String>,
        domain: String,
        url: String
    ): GetCommListResponseBody = withContext(dispatcher.io()) {
        // Area ids are joined with commas: listOf("1", "2") sends "1,2", and an empty list sends
        // an empty string. The checked body is returned as it is.
        service.getCommList(
            url = url,
            authorization = manager.accessToken.createAuthorizationBearer(),
            areaIds = areaIds.joinToString(",")
        ).checkResponseBody(gson)
    }
}
