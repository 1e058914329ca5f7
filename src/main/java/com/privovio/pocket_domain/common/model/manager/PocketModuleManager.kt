/*
 * Declares what a host must supply to the pocket domain: a debug flag, gateway and certificate
 * URLs for the S+B and Tw sides, their app ids, and HTTP and web view URL adapters. Only the two
 * app ids are var, so implementations must allow them to be reassigned.
 */
package com.privovio.pocket_domain.common.model.manager

import com.privovio.pocket_domain.common.model.data.PocketAppId
import com.privovio.pocket_domain.common.model.httpadapter.PocketWebSettingAdapter
import com.privovio.pocket_domain.common.model.webviewurladapter.PocketWebViewUrlAdapter

interface PocketModuleManager {

    /**
     * 是否為DEBUG模式
     */
    val isDebug: Boolean

    val sbGatewayUrl: String

    /**
     * 憑證API Url
     */
    val sbCertificateUrl: String

    val httpSettingAdapter: PocketWebSettingAdapter

    /**
     * 台股appId
     */
    var twAppId: PocketAppId.Tw

    /**
     * S+B appId
     */
    var sbAppId: PocketAppId.Sb

    val twGatewayUrl: String

    val twCertificateUrl: String

    val webViewUrlAdapter: PocketWebViewUrlAdapter
}
