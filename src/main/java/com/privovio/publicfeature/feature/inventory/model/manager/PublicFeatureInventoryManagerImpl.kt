/*
 * Holds four optional inventory contracts in read-only properties. They are set either through the
 * primary constructor or by copying a mutable Builder's fields once at construction, so later
 * Builder changes never reach a built manager.
 */
package com.privovio.publicfeature.feature.inventory.model.manager

import com.privovio.publicfeature.feature.inventory.model.manager.imagebrowser.PublicFeatureImageBrowserActivityContract
import com.privovio.publicfeature.feature.inventory.model.manager.offsetstatement.PublicFeatureInventoryOffsetStatementActivityContract
import com.privovio.publicfeature.feature.inventory.model.manager.pocket.PublicFeatureInventoryPocketImportContract
import com.privovio.publicfeature.feature.inventory.model.manager.searchstock.PublicFeatureSearchStockActivityContract

internal class PublicFeatureInventoryManagerImpl constructor(
  override val pocketImportInventoryContract: PublicFeatureInventoryPocketImportContract?,
  override val imageBrowserActivityContract: PublicFeatureImageBrowserActivityContract?,
  override val inventoryOffsetStatementActivityContract: PublicFeatureInventoryOffsetStatementActivityContract?,
  override val searchStockActivityContract: PublicFeatureSearchStockActivityContract?
) : PublicFeatureInventoryManager {
  /**
   * The Builder's offsetStatementActivityContract feeds inventoryOffsetStatementActivityContract;
   * named arguments keep this mapping right despite the different name and order.
   */
  constructor(builder: Builder) : this(
    pocketImportInventoryContract = builder.pocketImportInventoryContract,
    imageBrowserActivityContract = builder.imageBrowserActivityContract,
    searchStockActivityContract = builder.searchStockActivityContract,
    inventoryOffsetStatementActivityContract = builder.offsetStatementActivityContract
  )

  /**
   * All four fields start null.
   */
  class Builder {
    var pocketImportInventoryContract: PublicFeatureInventoryPocketImportContract? = null
    var imageBrowserActivityContract: PublicFeatureImageBrowserActivityContract? = null
    var offsetStatementActivityContract: PublicFeatureInventoryOffsetStatementActivityContract? =
      null
    var searchStockActivityContract: PublicFeatureSearchStockActivityContract? = null

    // Returns a new manager on each call, taking the current field values; unset fields stay null.
    fun build(): PublicFeatureInventoryManager {
      return PublicFeatureInventoryManagerImpl(this)
    }

    companion object {
      /**
       * Applies block to a fresh Builder as receiver, then builds; an empty block yields the same
       * all-null manager as Builder().build().
       */
      fun build(block: Builder.() -> Unit): PublicFeatureInventoryManager {
        val builder = Builder()
        builder.block()
        return builder.build()
      }
    }
  }
}
