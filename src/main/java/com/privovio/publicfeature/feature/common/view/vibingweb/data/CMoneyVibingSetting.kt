package com.privovio.publicfeature.feature.common.view.vibingweb.data

/**
 * # CMoneyVibingSetting
 * 金選玩股網設定值。
 *
 * @property jwtToken JWT token。
 */
data class CMoneyVibingSetting(
    val jwtToken: String = ""
)
