package com.privovio.pocket_data.sb.model.gatewayadapter.connect

import com.privovio.pocket_domain.common.model.data.PocketAppId

/**
 * @property isLogEnable 是否要打印api request, response之資料
 * @property gatewayUrl Gateway URL
 * @property certificateUrl CA Url
 * @property appId Pocket appId
 */
data class SbConnectReq(
    val isLogEnable: Boolean,
    val gatewayUrl: String,
    val certificateUrl: String,
    val appId: PocketAppId.Sb,
)
