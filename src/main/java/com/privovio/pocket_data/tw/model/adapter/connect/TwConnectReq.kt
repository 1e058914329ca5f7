/*
 * Read-only settings handed to TwGatewayAdapter.connect; appId accepts only the PocketAppId.Tw
 * variant.
 */
package com.privovio.pocket_data.tw.model.adapter.connect

import com.privovio.pocket_domain.common.model.data.PocketAppId

data class TwConnectReq constructor(
    val isLogEnable: Boolean,
    val gatewayUrl: String,
    val certificateUrl: String,
    val appId: PocketAppId.Tw
)
