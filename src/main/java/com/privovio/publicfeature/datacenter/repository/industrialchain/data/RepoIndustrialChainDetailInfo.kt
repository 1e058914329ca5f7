package com.privovio.publicfeature.datacenter.repository.industrialchain.data

/**
 * 產業鏈資訊
 */
data class RepoIndustrialChainDetailInfo(
    /**
     * 產業鏈代碼
     */
    val industryChainId: String,
    /**
     * 產業鏈名稱
     */
    val industryName: String,
    /**
     * 產業鏈描述
     */
    val description: String,
    /**
     * 國內上市公司代碼
     */
    val exchangeListedCommKeys: List<String>,
    /**
     * 國內上櫃公司代碼
     */
    val otcListedCommKeys: List<String>,
    /**
     * 國內興櫃公司代碼
     */
    val emergingCommKeys: List<String>,
    /**
     * 外國公司
     */
    val foreignCompanies: List<String>
)
