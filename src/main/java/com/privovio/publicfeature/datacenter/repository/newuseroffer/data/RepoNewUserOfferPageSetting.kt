package com.privovio.publicfeature.datacenter.repository.newuseroffer.data

/**
 * 新使用者優惠設定
 */
data class RepoNewUserOfferPageSetting(
    val backgroundColor: String?,
    val foregroundImageUrls: List<String>,
    val purchasePackage: RepoPurchasePackage?,
    val groupType: String?
) {
    /**
     * Both fields may be null even when the package itself is present.
     */
    data class RepoPurchasePackage(
        val url: String?,
        val logType: String?
    )
}
