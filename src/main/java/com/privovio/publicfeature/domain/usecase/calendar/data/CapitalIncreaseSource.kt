/*
 * Turns a raw source text into one of two known variants, or a NotDefined variant that keeps the
 * unmatched text. Each variant carries a sort order. Equality and hashing compare only value and
 * order, so separately created instances with the same text count as equal.
 */
package com.privovio.publicfeature.domain.usecase.calendar.data

import kotlin.math.abs

sealed class CapitalIncreaseSource(val value: String, val order: Int) {
    companion object {
        private const val NEW_SHARE_VALUE = "新股"
        private const val BILL_CERTIFICATION_VALUE = "繳款憑證"

        fun fromValue(value: String): CapitalIncreaseSource {
            return when (value) {
                NEW_SHARE_VALUE -> NewShare()
                BILL_CERTIFICATION_VALUE -> BillCertification()
                else -> NotDefined(value)
            }
        }
    }

    /**
     * The order comes from the absolute hash of the text, so two NotDefined values with the same
     * text always get the same order.
     */
    class NotDefined(value: String) :
        CapitalIncreaseSource(value = value, order = abs(value.hashCode()))

    class NewShare : CapitalIncreaseSource(value = NEW_SHARE_VALUE, order = 0)
    class BillCertification : CapitalIncreaseSource(value = BILL_CERTIFICATION_VALUE, order = 1)

    /**
     * The subclass is not compared, because each variant's order already follows from its value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CapitalIncreaseSource) return false
        if (value != other.value) return false
        if (order != other.order) return false
        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + order
        return result
    }
}
