/*
 * Holds one commodity's strategy style index calculation record: quantity counts, price fields
 * shared with the parent type, volumes and change ranges over several weeks and months. Records of
 * this type are ordered by serialNumber alone. Any other kind of AdditionalInformation is ordered
 * by the parent class. As a data class, its equality covers every constructor field.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 戰略風格指數試算内容。
 *
 * <p>此類繼承了 [CalculationAdditionalInformation]，並提供了戰略風格指數試算的詳細欄位。</p>
 */
data class StrategyStyleIndexCalculation(
    val floorQty: Int?,
    val ceilQty: Int?,
    val refQty: Int?,
    val downQty: Int?,
    val upQty: Int?,
    val allQty: Int?,
    override val accumulationTotalPrice: Double?,
    override val totalPrice: Double?,
    override val timeInMillis: Long?,
    override val priceQuoteChanged: Double?,
    override val priceChanged: Double?,
    override val closePrice: Double?,
    override val index: Int,
    override val serialNumber: Long,
    override val commodityId: String,
    override val averagePrice: Double?,
    override val amplitude: Double?,
    override val lowestPrice: Double?,
    override val highestPrice: Double?,
    override val openingPrice: Double?,
    val accumulationTotalVolume: Long?,
    val volume: Long?,
    val weekChangeRangeThreeWeeksAgo: Double?,
    val weekChangeRangeTwoWeeksAgo: Double?,
    val weekChangeRangeOneWeekAgo: Double?,
    val weekChangeRange: Double?,
    val changeRangeLastFourWeek: Double?,
    val changeRangeLastSixMonths: Double?,
    val changeRangeLastThreeMonths: Double?,
    val changeRangeLastMonth: Double?,
    val changeRangeLastWeek: Double?
) : CalculationAdditionalInformation() {

    /**
     * These constants are shared by every instance; KEY_NAME_PATH lists two nested segments, outer
     * "Commodity" then inner "CommKey".
     */
    companion object {
        /**
         * 此類別類型名稱常數。
         */
        const val TYPE_NAME = "StrategyStyleIndexCalculation"

        /**
         * 商品鍵值的欄位路徑。
         */
        val KEY_NAME_PATH = listOf("Commodity", "CommKey")
    }

    /**
     * 與另一個附加資訊比較順序。
     * 同為此類別時依序號比較，否則交由父類別處理。
     *
     * @param other 要比較的其他附加資訊。
     * @return 一個整數，表示此物件與其他物件的順序。
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is StrategyStyleIndexCalculation) {
            // Serial numbers 5 and 9 give a negative result, so 5 sorts first; equal serials give
            // 0 even when other fields differ.
            this.serialNumber.compareTo(other.serialNumber)
        } else {
            // With mixed types the order comes from CalculationAdditionalInformation, not from
            // serialNumber.
            super.compareTo(other)
        }
    }
}
