/*
 * Defines the categories a channel redirect link can be tagged with, and maps each one to the
 * repository category of the same name.
 */
package com.privovio.publicfeature.domain.usecase.channelredirectlink.data

import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.RepoChannelItemCategory

/**
 * Category.
 */
@Suppress("unused")
enum class ChannelCategory {
    SOCIAL,
    APP,
    EDM,
    SMS,
    REFERRAL,
    CUSTOM
}

/**
 * Transfer to repository model.
 */
fun ChannelCategory.toRepoChannelItemCategory(): RepoChannelItemCategory {
    // With no else branch, adding a constant to the enum will not compile until its repository
    // mapping is added here.
    return when (this) {
        ChannelCategory.SOCIAL -> RepoChannelItemCategory.SOCIAL
        ChannelCategory.APP -> RepoChannelItemCategory.APP
        ChannelCategory.EDM -> RepoChannelItemCategory.EDM
        ChannelCategory.SMS -> RepoChannelItemCategory.SMS
        ChannelCategory.REFERRAL -> RepoChannelItemCategory.REFERRAL
        ChannelCategory.CUSTOM -> RepoChannelItemCategory.CUSTOM
    }
}
