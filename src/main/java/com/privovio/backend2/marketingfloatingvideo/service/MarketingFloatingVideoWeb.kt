package com.privovio.backend2.marketingfloatingvideo.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.marketingfloatingvideo.service.api.MarketingFloatingVideoConfigResponseBody
import com.privovio.backend2.marketingfloatingvideo.service.api.MarketingFloatingVideoConfigV2ResponseBody
import com.privovio.backend2.marketingfloatingvideo.service.api.MarketingFloatingVideoConfigV3ResponseBody

interface MarketingFloatingVideoWeb {

    /**
     * The manager is read each time a default argument is evaluated, so appId and domain reflect
     * its state at call time.
     */
    val manager: GlobalBackend2Manager

    /**
     * 取得懸浮影片設定
     *
     * appId appId
     *
     * domain 電商的網域
     *
     * url 取得懸浮影片設定的url
     */
    suspend fun getConfig(
        appId: Int = manager.appId,
        domain: String = manager.marketingFloatingVideoSettingAdapter.getDomain(),
        url: String = "${domain}api/v1/config/${appId}"
    ): Result<Map<String, List<MarketingFloatingVideoConfigResponseBody>>>

    /**
     * 取得懸浮影片設定
     *
     * appId appId
     *
     * domain 電商的網域
     *
     * url 取得懸浮影片設定的url
     */
    suspend fun getConfigV2(
        appId: Int = manager.appId,
        domain: String = manager.marketingFloatingVideoSettingAdapter.getDomain(),
        url: String = "${domain}api/v2/config/${appId}"
    ): Result<MarketingFloatingVideoConfigV2ResponseBody>

    /**
     * 取得懸浮影片設定(v3)
     *
     * appId appId
     *
     * domain 電商的網域
     *
     * url 取得懸浮影片設定的url
     */
    suspend fun getConfigV3(
        appId: Int = manager.appId,
        domain: String = manager.marketingFloatingVideoSettingAdapter.getDomain(),
        url: String = "${domain}api/v3/config/${appId}"
    ): Result<MarketingFloatingVideoConfigV3ResponseBody>
}
