/*
 * Builds the default fee settings for a broker. getDefaults compares the broker id with one
 * constant and returns one of two fixed TradeFeeSettings profiles, each carrying the caller's id.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.fee.data

internal object TradeFeeDefaults {

    private const val POCKET_BROKER_ID = "6620"

    fun getDefaults(brokerId: String): TradeFeeSettings {
        // Only an exact, case-sensitive match picks the first profile. Every other id gets the
        // shared profile.
        return if (brokerId == POCKET_BROKER_ID) {
            // For example, "6620" gets a 0.28 discount and the SAME_AS_TRADE odd-lot type, where
            // other ids get 0.6 and FIXED_SINGLE.
            pocketDefaults(brokerId)
        } else {
            otherDefaults(brokerId)
        }
    }

    /**
     * Pocket（6620）預設值
     */
    private fun pocketDefaults(brokerId: String) = TradeFeeSettings(
        brokerId = brokerId,
        tradeFeeDiscount = 0.28,
        tradeBoardMinFee = 1.0,
        tradeOddLotMinFee = 1.0,
        regularOrderType = RegularOrderType.SAME_AS_TRADE,
        regularOrderFixFeeLimit = 0.0,
        regularOrderMinFee = 1.0,
        regularOrderFixFee = 0.0,
        isFeeEnabled = true
    )

    /**
     * 其他券商統一預設值
     */
    private fun otherDefaults(brokerId: String) = TradeFeeSettings(
        brokerId = brokerId,
        tradeFeeDiscount = 0.6,
        tradeBoardMinFee = 20.0,
        tradeOddLotMinFee = 1.0,
        regularOrderType = RegularOrderType.FIXED_SINGLE,
        regularOrderFixFeeLimit = 1.0,
        regularOrderMinFee = 0.0,
        regularOrderFixFee = 0.0,
        isFeeEnabled = true
    )

}
