package com.privovio.community.variable.labelstock

import com.privovio.community.variable.forum.post.head.StockTag

/**
 * 標記的股票結果
 */
data class LabelStockResult(
  /**
   * 操作是否成功
   */
  val isSuccess: Boolean,
  /**
   * 回傳的股票標籤
   */
  val stockTag: StockTag
)
