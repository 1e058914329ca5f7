/*
 * Callback contract for handing a chosen StockTag to a labeller.
 */
package com.privovio.community.model.labelstock

import com.privovio.community.variable.forum.post.head.StockTag

interface ILabelStock {
    fun labelStock(stockTag: StockTag)
}
