package com.privovio.publicfeature.order.chart.dataset.relativecolor

/**
 * 參考值比較
 */
interface ReferenceValueCompare {

    /**
     * Picks one of the three colours below by comparing an entry with referenceValue.
     */
    var isDrawReferenceValue : Boolean

    /**
     * 參考值
     */
    var referenceValue : Float

    /**
     * entity > reference value color
     */
    var referenceValueMoreThenColor : Int

    /**
     * entity < reference value color
     */
    var referenceValueLessThenColor : Int

    /**
     * entity == reference value color
     */
    var referenceValueEqualsColor : Int
}
