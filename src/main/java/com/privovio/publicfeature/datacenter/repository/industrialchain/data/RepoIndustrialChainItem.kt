package com.privovio.publicfeature.datacenter.repository.industrialchain.data

/**
 * 產業鏈分類
 */
data class RepoIndustrialChainItem(
    val industrialChainId: String,
    val industryName: String,
    val twCompanyCount: Int,
    val subIndustrialChains: List<RepoIndustrialChainItem>
)
