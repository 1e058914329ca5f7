/*
 * Orders calculation entries by commodityId alone using compareValues. Entries with equal ids
 * compare as 0, and a null id, if possible, sorts first.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import kotlin.comparisons.compareValues

class CommodityIdComparator : Comparator<CalculationAdditionalInformation> {
    override fun compare(first: CalculationAdditionalInformation, second: CalculationAdditionalInformation): Int {
        return compareValues(first.commodityId, second.commodityId)
    }
}
