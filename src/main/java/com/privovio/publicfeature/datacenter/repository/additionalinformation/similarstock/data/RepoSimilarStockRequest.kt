package com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.data

/**
 * 請求相似股票
 * @property stockId 股票id
 * @property count 相似股票的數量
 */
data class RepoSimilarStockRequest(val stockId: String, val count: Int)
