/*
 * Defines how inventory rows are ordered: each strategy supplies a comparator over InventoryItem
 * and a next strategy, and also implements an Ascend, Descend or Unsorted SortDrawable interface.
 * Repeated toggling within one column walks Descend to Ascend to Default.
 */
package com.privovio.publicfeature.order.feature.inventory.data

import android.widget.TextView
import com.privovio.publicfeature.order.model.AscendSortDrawable
import com.privovio.publicfeature.order.model.DescendSortDrawable
import com.privovio.publicfeature.order.model.SortDrawable
import com.privovio.publicfeature.order.model.UnsortedSortDrawable

sealed class InventorySortStrategy : SortDrawable {

    /**
     * Every subclass implements this as a getter, so each read builds a new Comparator that can be
     * handed straight to a sort call.
     */
    abstract val comparator: Comparator<InventoryItem>

    /**
     * Strategy to switch to on the next toggle: Descend gives Ascend, Ascend gives Default and
     * Default gives itself, so following next alone never leaves Default.
     */
    abstract val next: InventorySortStrategy

    sealed class Type : InventorySortStrategy() {
        object Ascend : Type(), AscendSortDrawable {
            override val next: Default
                get() = Default
            override val comparator: Comparator<InventoryItem>
                get() = compareBy { it.transactionType.order }
        }

        object Descend : Type(), DescendSortDrawable {
            override val next: Ascend
                get() = Ascend
            override val comparator: Comparator<InventoryItem>
                get() = compareByDescending { it.transactionType.order }
        }
    }

    sealed class StockId : InventorySortStrategy() {
        object Ascend : StockId(), AscendSortDrawable {
            override val next: Default
                get() = Default
            override val comparator: Comparator<InventoryItem>
                get() = compareBy { it.commodity.id }
        }

        object Descend : StockId(), DescendSortDrawable {
            override val next: Ascend
                get() = Ascend
            override val comparator: Comparator<InventoryItem>
                get() = compareByDescending { it.commodity.id }
        }
    }

    object Default : InventorySortStrategy(), UnsortedSortDrawable {
        override val next: Default
            get() = Default
        override val comparator: Comparator<InventoryItem>
            get() = compareBy { it.order }
    }
}
