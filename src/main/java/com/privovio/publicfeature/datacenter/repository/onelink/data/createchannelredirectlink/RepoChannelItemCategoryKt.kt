@file:JvmName("RepoChannelItemCategoryKt")

package com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink

import com.privovio.backend2.onelink.service.api.createchannelredirectlink.ChannelItemCategory

/**
 * Maps each repository category one to one onto the backend constant of the same name.
 */
fun RepoChannelItemCategory.toBackendChannelItemCategory(): ChannelItemCategory {
    // With no else branch, a new RepoChannelItemCategory value won't compile until mapped here.
    return when (this) {
        RepoChannelItemCategory.SOCIAL -> ChannelItemCategory.SOCIAL
        RepoChannelItemCategory.APP -> ChannelItemCategory.APP
        RepoChannelItemCategory.EDM -> ChannelItemCategory.EDM
        RepoChannelItemCategory.SMS -> ChannelItemCategory.SMS
        RepoChannelItemCategory.REFERRAL -> ChannelItemCategory.REFERRAL
        RepoChannelItemCategory.CUSTOM -> ChannelItemCategory.CUSTOM
    }
}
