/*
 * A Parcelable sealed set of the plan types a deep link can request. Companion extensions convert
 * between query strings, these types and the UI's Plan.Type: getType parses a string, name turns a
 * type back into its string, and toUiType maps it to Plan.Type.
 */
package com.privovio.publicfeature.feature.purchase.application.model.deeplink.data

import android.os.Parcelable

import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan
import kotlinx.parcelize.Parcelize

public sealed class InAppPurchaseType : Parcelable {

    @Parcelize
    public data object OneMonth : InAppPurchaseType()

    @Parcelize
    public data object ThreeMonth : InAppPurchaseType()

    @Parcelize
    public data object HalfYear : InAppPurchaseType()

    @Parcelize
    public data object Year : InAppPurchaseType()

    public companion object {

        /**
         * Get the [InAppPurchaseType] by its name. If not found, return [Year] as
         * default.
         */
        public fun String?.getType(): InAppPurchaseType {
            // Matching is exact and case-sensitive, so null, blank, "year" and "OneMonth" all give
            // Year.
            return when (this) {
                "oneMonth" -> OneMonth
                "threeMonth" -> ThreeMonth
                "halfYear" -> HalfYear
                else -> Year
            }
        }

        /**
         * Get the name of [InAppPurchaseType].
         */
        public fun InAppPurchaseType.name(): String {
            // This is the inverse of getType for every object, so calling name() and then
            // getType() returns the same type.
            return when (this) {
                OneMonth -> "oneMonth"
                ThreeMonth -> "threeMonth"
                HalfYear -> "halfYear"
                Year -> "year"
            }
        }

        /**
         * Map [InAppPurchaseType] to [Plan.Type].
         */
        internal fun InAppPurchaseType.toUiType(): Plan.Type {
            // Only four Plan.Type entries can be reached from a deep link. The two-month and
            // four-month plans have no source here.
            return when (this) {
                OneMonth -> Plan.Type.OneMonth
                ThreeMonth -> Plan.Type.ThreeMonth
                HalfYear -> Plan.Type.HalfYear
                Year -> Plan.Type.Year
            }
        }
    }
}
