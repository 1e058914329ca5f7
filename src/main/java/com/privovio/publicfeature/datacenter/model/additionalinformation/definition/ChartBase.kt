/*
 * Abstract base for chart records with a commodity key, serial number and column index, which
 * orders them by serial number alone.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 圖表基本物件
 */
abstract class ChartBase : AdditionalInformation() {

    /**
     * 商品代碼
     */
    abstract val commKey: String

    /**
     * 流水號
     */
    abstract val serialNumber: Long

    /**
     * 欄位索引值
     */
    abstract val index: Int

    override fun compareTo(other: AdditionalInformation): Int =
        if (other is ChartBase) {
            // commKey and index are ignored, so records with equal serials compare as 0; serial 5
            // against 3 gives 1.
            when {
                this.serialNumber > other.serialNumber -> 1
                this.serialNumber < other.serialNumber -> -1
                else -> 0
            }
        } else super.compareTo(other)
}
