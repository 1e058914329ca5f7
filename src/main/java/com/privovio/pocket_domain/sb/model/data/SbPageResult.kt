package com.privovio.pocket_domain.sb.model.data

/**
 * 分頁的結果
 * @param currentPage 當前的頁碼
 * @param totalPage 當前的總頁數
 * @param totalCount 當前的總筆數
 */
data class SbPageResult(
  val currentPage: Int,
  val totalPage: Int,
  val totalCount: Int,
)
