package com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink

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
