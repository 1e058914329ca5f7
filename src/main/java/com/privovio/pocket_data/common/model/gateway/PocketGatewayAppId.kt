/*
 * Closed set of gateway app identifiers, each a singleton object whose only data is a fixed
 * three-character code string.
 */
package com.privovio.pocket_data.common.model.gateway

/**
 * Because the class is sealed, a `when` over these objects can be exhaustive without an else
 * branch, and adding an object makes such `when`s need a new case.
 */
sealed class PocketGatewayAppId(val code: String) {

    data object ChipK : PocketGatewayAppId("00B")

    data object AiFund : PocketGatewayAppId("02B")

    data object Emily : PocketGatewayAppId("00E")

    data object EtfChoice : PocketGatewayAppId("00T")

    data object Forum : PocketGatewayAppId("03B")

    data object Hero : PocketGatewayAppId("00P")

    data object MtmChoice : PocketGatewayAppId("01B")

    data object SuperDayTraderK : PocketGatewayAppId("00G")

    data object SuperTrendK : PocketGatewayAppId("00I")

    data object ValueK : PocketGatewayAppId("00L")

    data object UsK : PocketGatewayAppId("S04")
}
