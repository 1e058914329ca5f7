package com.privovio.publicfeature.domain.usecase.fee.data

import com.privovio.publicfeature.datacenter.repository.inventory.fee.data.RegularOrderType as DataRegularOrderType
import com.privovio.publicfeature.datacenter.repository.inventory.fee.data.TradeFeeSettings as DataTradeFeeSettings

internal fun DataTradeFeeSettings.toDomain(): TradeFeeSettings {
    return TradeFeeSettings(
        brokerId = brokerId,
        tradeFeeDiscount = tradeFeeDiscount,
        tradeBoardMinFee = tradeBoardMinFee,
        tradeOddLotMinFee = tradeOddLotMinFee,
        regularOrderType = toRegularOrderType(),
        isFeeEnabled = isFeeEnabled
    )
}

/**
 * Reads only the fields the chosen variant needs, so SAME_AS_TRADE with regularOrderMinFee 20.0
 * gives SameAsTrade(minFee = 20.0) and drops both fix-fee values.
 */
private fun DataTradeFeeSettings.toRegularOrderType(): RegularOrderType {
    return when (regularOrderType) {
        DataRegularOrderType.FIXED_SINGLE -> RegularOrderType.FixedSingle(
            fixFeeLimit = regularOrderFixFeeLimit
        )

        DataRegularOrderType.SAME_AS_TRADE -> RegularOrderType.SameAsTrade(
            minFee = regularOrderMinFee
        )

        DataRegularOrderType.NON_FIXED_CUSTOM -> RegularOrderType.NonFixedCustom(
            fixFeeLimit = regularOrderFixFeeLimit,
            fixFee = regularOrderFixFee
        )
    }
}

internal fun TradeFeeSettings.toData(): DataTradeFeeSettings {
    // Fields a variant does not carry are written as 0.0, so FixedSingle(fixFeeLimit = 5.0)
    // becomes FIXED_SINGLE, 5.0, 0.0, 0.0.
    val params = when (val type = this.regularOrderType) {
        is RegularOrderType.FixedSingle -> RegularOrderParams(
            type = DataRegularOrderType.FIXED_SINGLE,
            fixFeeLimit = type.fixFeeLimit,
            minFee = 0.0,
            fixFee = 0.0
        )
        is RegularOrderType.SameAsTrade -> RegularOrderParams(
            type = DataRegularOrderType.SAME_AS_TRADE,
            fixFeeLimit = 0.0,
            minFee = type.minFee,
            fixFee = 0.0
        )
        is RegularOrderType.NonFixedCustom -> RegularOrderParams(
            type = DataRegularOrderType.NON_FIXED_CUSTOM,
            fixFeeLimit = type.fixFeeLimit,
            minFee = 0.0,
            fixFee = type.fixFee
        )
    }

    return DataTradeFeeSettings(
        brokerId = brokerId,
        tradeFeeDiscount = tradeFeeDiscount,
        tradeBoardMinFee = tradeBoardMinFee,
        tradeOddLotMinFee = tradeOddLotMinFee,
        regularOrderType = params.type,
        regularOrderFixFeeLimit = params.fixFeeLimit,
        regularOrderMinFee = params.minFee,
        regularOrderFixFee = params.fixFee,
        isFeeEnabled = isFeeEnabled
    )
}

/**
 * Carries the enum and the three numbers picked in toData into the data constructor.
 */
private data class RegularOrderParams(
    val type: DataRegularOrderType,
    val fixFeeLimit: Double,
    val minFee: Double,
    val fixFee: Double
)
