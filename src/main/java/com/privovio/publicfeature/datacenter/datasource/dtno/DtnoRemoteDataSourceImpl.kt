/*
 * Fetches DtnoData on the IO dispatcher from one of two backends, picked on every call by a remote
 * config value. assignSpid is normalized first. The other arguments then go either to
 * RealTimeAfterMarketWeb as separate parameters or to DtnoWeb bundled into a GetDtnoRequest.
 */
package com.privovio.publicfeature.datacenter.datasource.dtno

import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.dtno.service.DtnoWeb
import com.privovio.backend2.dtno.service.api.dtno.get.GetDtnoRequest
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.data.DtnoSourceType
import com.privovio.publicfeature.datacenter.extension.normalizeAssignSpid
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getDtnoSource
import kotlinx.coroutines.withContext

class DtnoRemoteDataSourceImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val dtnoWeb: DtnoWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : DtnoRemoteDataSource {

    /**
     * The config is read on each call, so a changed source applies to the next request without
     * rebuilding this object.
     */
    override suspend fun getDtno(
        dtno: Long,
        paramStr: String,
        assignSpid: String,
        keyMap: String,
        filterNo: Long
    ): Result<DtnoData> = withContext(dispatcherProvider.io()) {
        // Normalized once before branching so both backends get the same spid form.
        val normalizeAssignSpid = assignSpid.normalizeAssignSpid()
        // The remote config decides which backend serves the request
        when (
            DtnoSourceType.fromString(
                source = remoteConfigManager.getDtnoSource()
            )
        ) {
            is DtnoSourceType.MobileService -> {
                // Whichever branch runs, its Result becomes the withContext value returned to the
                // caller.
                realTimeAfterMarketWeb.getDtno(dtno, paramStr, normalizeAssignSpid, keyMap, filterNo)
            }
            is DtnoSourceType.DtnoV2 -> {
                // The constructor order differs from this method's: filterNo comes second, before
                // paramStr.
                val request =
                    GetDtnoRequest(dtno, filterNo, paramStr, normalizeAssignSpid, keyMap)
                dtnoWeb.getDtno(request)
            }
        }
    }
}
