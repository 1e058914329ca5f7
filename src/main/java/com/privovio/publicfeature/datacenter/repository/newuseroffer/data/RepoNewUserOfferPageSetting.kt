/*
 * Copies a remote-config new-user offer page setting into repository data classes, field by field,
 * and toRepoSetting hands the purchase package to toRepoPurchasePackage.
 */
package com.privovio.publicfeature.datacenter.repository.newuseroffer.data

import com.privovio.publicfeature.datacenter.model.remoconfig.data.NewUserOfferPageSetting

/**
 * 新使用者優惠設定
 */
data class RepoNewUserOfferPageSetting(
    val backgroundColor: String?,
    val foregroundImageUrls: List<String>,
    val purchasePackage: RepoPurchasePackage?,
    val groupType: String?
) {
    data class RepoPurchasePackage(
        val url: String?,
        val logType: String?
    )
}

internal fun NewUserOfferPageSetting.toRepoSetting(): RepoNewUserOfferPageSetting {
    return RepoNewUserOfferPageSetting(
        backgroundColor = backgroundColor,
        foregroundImageUrls = foregroundImageUrls ?: emptyList(),
        purchasePackage = purchasePackage?.toRepoPurchasePackage(),
        groupType = groupType
    )
}

internal fun NewUserOfferPageSetting.PurchasePackage.toRepoPurchasePackage(): RepoNewUserOfferPageSetting.RepoPurchasePackage {
    return RepoNewUserOfferPageSetting.RepoPurchasePackage(
        url = url,
        logType = logType
    )
}
