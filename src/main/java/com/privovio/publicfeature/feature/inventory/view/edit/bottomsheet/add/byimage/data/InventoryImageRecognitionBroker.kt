/*
 * Models the brokers an inventory image can be recognised for as a parcelable sealed hierarchy.
 * The two fixed variants hard-code their id and display name and take only a sub-broker id, while
 * Other carries all three values as given. The companion builds one default instance of each
 * variant, and getBrokerFromId matches a broker id against those defaults to rebuild the matching
 * variant with the caller's values.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class InventoryImageRecognitionBroker : Parcelable {

    abstract val id: String

    abstract val name: String

    abstract val subBrokerId: String

    @Parcelize
    data class YuanTa(override val subBrokerId: String = "") : InventoryImageRecognitionBroker() {
        override val id: String
            get() = "9800"

        override val name: String
            get() = "元大"
    }

    @Parcelize
    data class Cathay(override val subBrokerId: String = "") : InventoryImageRecognitionBroker() {
        override val id: String
            get() = "8880"

        override val name: String
            get() = "國泰"
    }

    @Parcelize
    data class Other(
        override val id: String = "",
        override val subBrokerId: String = "",
        override val name: String = ""
    ) : InventoryImageRecognitionBroker()

    companion object {

        /**
         * The first default whose id equals the lookup id wins in find, so list order decides
         * matches.
         */
        fun getAll(): List<InventoryImageRecognitionBroker> =
            listOf(
                YuanTa(),
                Cathay(),
                Other()
            )

        // Ids of known brokers map to their own type; any other id becomes Other.
        fun getBrokerFromId(brokerId: String, subBrokerId: String, brokerName: String): InventoryImageRecognitionBroker =
            when (getAll().find { it.id == brokerId }) {
                is YuanTa -> YuanTa(subBrokerId = subBrokerId)
                is Cathay -> Cathay(subBrokerId = subBrokerId)
                else -> Other(id = brokerId, name = brokerName, subBrokerId = subBrokerId)
            }
    }
}
