/*
 * Callback contract for removing a previously chosen StockTag.
 */
package com.privovio.community.model.newpost

import com.privovio.community.variable.forum.post.head.StockTag

interface ICancelLabelStock {
    fun cancelLabelStock(stock: StockTag)
}
