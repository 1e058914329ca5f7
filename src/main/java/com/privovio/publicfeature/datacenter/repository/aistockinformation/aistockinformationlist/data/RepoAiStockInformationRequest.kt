package com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data

/**
 * 盤後快報請求
 */
data class RepoAiStockInformationRequest(
    val type: Int,//AiStockType
    val stockId:String,
)
