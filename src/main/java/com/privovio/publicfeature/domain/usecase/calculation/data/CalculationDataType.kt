package com.privovio.publicfeature.domain.usecase.calculation.data

/**
 * 資料類型
 */
sealed class CalculationDataType {
    /**
     * 一般資料
     */
    data object Normal : CalculationDataType()

    /**
     * 虛擬資料
     */
    data object Virtual : CalculationDataType()
}
