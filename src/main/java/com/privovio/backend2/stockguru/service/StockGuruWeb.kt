/*
 * Public contract for fetching bullet-screen data wrapped in a Result, with the endpoint taken
 * from the manager's StockGuru settings.
 */
package com.privovio.backend2.stockguru.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.stockguru.service.api.BulletScreenResponse
import com.privovio.backend2.stockguru.service.api.SourceFlag

interface StockGuruWeb {
    val manager: GlobalBackend2Manager

    /**
     * The url default is built from domain, which must end with /, so overriding domain alone
     * redirects the call, while a passed url wins.
     */
    suspend fun getBulletScreen(
        sourceFlag: SourceFlag,
        memberId: String,
        stockId: String,
        modelId: Int,
        domain: String = manager.stockGuruSettingAdapter.domain,
        url: String = "${domain}RelayService.Core/Nag"
    ): Result<BulletScreenResponse>
}
