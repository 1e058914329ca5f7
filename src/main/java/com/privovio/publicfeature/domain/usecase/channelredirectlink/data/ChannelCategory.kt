package com.privovio.publicfeature.domain.usecase.channelredirectlink.data

/**
 * Category.
 */
@Suppress("unused")
enum class ChannelCategory {
    /**
     * Each constant maps one-to-one to the RepoChannelItemCategory of the same name.
     */
    SOCIAL,
    APP,
    EDM,
    SMS,
    REFERRAL,
    CUSTOM
}
