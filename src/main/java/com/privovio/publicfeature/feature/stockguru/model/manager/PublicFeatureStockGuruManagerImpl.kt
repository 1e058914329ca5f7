/*
 * Assembles the stock guru manager from a builder: callers set the contracts inside a lambda, the
 * companion build applies that lambda to a fresh Builder, and the secondary constructor copies the
 * builder's fields into this class. The stock page contract may stay null, while the import
 * contract always has a value.
 */
package com.privovio.publicfeature.feature.stockguru.model.manager

import androidx.annotation.Keep
import com.privovio.publicfeature.feature.stockguru.model.manager.importinventory.DefaultInventoryStockGuruImportContractImpl
import com.privovio.publicfeature.feature.stockguru.model.manager.importinventory.InventoryStockGuruImportContract
import com.privovio.publicfeature.feature.stockguru.model.manager.stock.StockPageContract

@Keep
class PublicFeatureStockGuruManagerImpl(
    override val stockPageContract: StockPageContract?,
    private val inventoryStockGuruImportContract: InventoryStockGuruImportContract,
) : PublicFeatureStockGuruManager {

    constructor(builder: Builder) : this(
        stockPageContract = builder.stockPageContract,
        inventoryStockGuruImportContract = builder.inventoryStockGuruImportContract,
    )

    /**
     * Exposes the private constructor property under the name the interface declares.
     */
    override val importInventoryContract: InventoryStockGuruImportContract
        get() = inventoryStockGuruImportContract


    class Builder {

        var stockPageContract: StockPageContract? = null

        /**
         * Defaults to DefaultInventoryStockGuruImportContractImpl, so a builder that never sets
         * this field still yields a non-null import contract.
         */
        var inventoryStockGuruImportContract: InventoryStockGuruImportContract = DefaultInventoryStockGuruImportContractImpl()

        fun build(): PublicFeatureStockGuruManager {
            return PublicFeatureStockGuruManagerImpl(this)
        }

        companion object {
            fun build(block: Builder.() -> Unit): PublicFeatureStockGuruManager {
                val builder = Builder()
                return builder.apply(block).build()
            }
        }
    }
}
