/*
 * Defines the repository-side categories for marketing channels and converts each one to the
 * backend ChannelItemCategory of the same name, so that repository requests can be passed to the
 * backend API.
 */
package com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink

import com.privovio.backend2.onelink.service.api.createchannelredirectlink.ChannelItemCategory

/**
 * 行銷企劃管道所屬的主類別
 */
enum class RepoChannelItemCategory {
    /**
     * 社群媒體
     */
    SOCIAL,

    /**
     * APP內部行銷
     */
    APP,

    /**
     * EDM
     */
    EDM,

    /**
     * 簡訊
     */
    SMS,

    /**
     * 分享連結
     */
    REFERRAL,

    /**
     * 客製化類別
     */
    CUSTOM
}

/**
 * The when has no else branch, so adding a constant to RepoChannelItemCategory stops compilation
 * until this mapping covers it.
 */
fun RepoChannelItemCategory.toBackendChannelItemCategory(): ChannelItemCategory {
    return when (this) {
        RepoChannelItemCategory.SOCIAL -> ChannelItemCategory.SOCIAL
        RepoChannelItemCategory.APP -> ChannelItemCategory.APP
        RepoChannelItemCategory.EDM -> ChannelItemCategory.EDM
        RepoChannelItemCategory.SMS -> ChannelItemCategory.SMS
        RepoChannelItemCategory.REFERRAL -> ChannelItemCategory.REFERRAL
        RepoChannelItemCategory.CUSTOM -> ChannelItemCategory.CUSTOM
    }
}
