/*
 * Defines the Dtno table lookup. The default address is the manager's dtno domain, then its
 * pathName, then "GetDtnoData", joined with no separator, so the slashes must already be in those
 * settings.
 */
package com.privovio.backend2.dtno.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.dtno.service.api.dtno.get.GetDtnoRequest

/**
 * Dtno 表
 */
interface DtnoWeb {

    /**
     * Exposed here because the default domain and url arguments read the dtno settings from it.
     */
    val manager: GlobalBackend2Manager

    /**
     * 取得 Dtno 表
     */
    suspend fun getDtno(
        request: GetDtnoRequest,
        domain: String = manager.dtnoSettingAdapter.domain,
        url: String = domain + manager.dtnoSettingAdapter.pathName + "GetDtnoData"
    ): Result<DtnoData>
}
