/*
 * Maps each domain app identifier, from both the Tw and Sb groups, to its gateway counterpart one
 * to one. The when is used as an expression without an else branch, so a new PocketAppId case
 * stops compilation until it is mapped here.
 */
package com.privovio.pocket_data.common.extension

import com.privovio.pocket_data.common.model.gateway.PocketGatewayAppId
import com.privovio.pocket_domain.common.model.data.PocketAppId

/**
 * 將 [PocketAppId] 轉換為 gateway 需要的 AppId
 */
fun PocketAppId.mapToGatewayAppId(): PocketGatewayAppId {
    return when (this) {
        PocketAppId.Tw.ChipK -> PocketGatewayAppId.ChipK
        PocketAppId.Tw.Emily -> PocketGatewayAppId.Emily
        PocketAppId.Tw.SuperTrendK -> PocketGatewayAppId.SuperTrendK
        PocketAppId.Tw.SuperDayTraderK -> PocketGatewayAppId.SuperDayTraderK
        PocketAppId.Tw.ValueK -> PocketGatewayAppId.ValueK
        PocketAppId.Tw.Hero -> PocketGatewayAppId.Hero
        PocketAppId.Tw.EtfChoice -> PocketGatewayAppId.EtfChoice
        PocketAppId.Tw.MtmChoice -> PocketGatewayAppId.MtmChoice
        PocketAppId.Tw.AiFund -> PocketGatewayAppId.AiFund
        PocketAppId.Tw.Forum -> PocketGatewayAppId.Forum
        PocketAppId.Sb.UsK -> PocketGatewayAppId.UsK
    }
}
