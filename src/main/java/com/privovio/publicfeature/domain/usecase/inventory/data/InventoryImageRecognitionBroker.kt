/*
 * Resolves a broker id string to one fixed broker object, falling back to Other when no id
 * matches.
 */
package com.privovio.publicfeature.domain.usecase.inventory.data

sealed class InventoryImageRecognitionBroker(open val id: String) {
    data object Other : InventoryImageRecognitionBroker("")
    data object DahChang : InventoryImageRecognitionBroker("6460")
    data object Pocket : InventoryImageRecognitionBroker("6620")
    data object Cathay : InventoryImageRecognitionBroker("8880")
    data object YuanTa : InventoryImageRecognitionBroker("9800")

    companion object {
        /**
         * Builds a new list on each access.
         */
        val all: List<InventoryImageRecognitionBroker>
            get() = listOf(DahChang, Pocket, Cathay, YuanTa, Other)

        fun getBrokerFromId(brokerId: String): InventoryImageRecognitionBroker {
            // Returns the first entry with an equal id; Other sits last in the list.
            return all.firstOrNull { it.id == brokerId } ?: Other
        }
    }
}
