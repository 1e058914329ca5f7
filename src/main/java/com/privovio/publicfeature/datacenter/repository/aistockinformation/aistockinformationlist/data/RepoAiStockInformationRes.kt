/*
 * Holds the response to an AI information request; type comes back as a String, unlike the
 * request's integer code.
 */
package com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data

/**
 * 盤後快報回應格式
 */
data class RepoAiStockInformationRes(
    val stockId: String,
    val type: String,
    val itemList: List<Conversation>
) {
    data class Conversation(
        val title: String,
        val content: String
    )
}
