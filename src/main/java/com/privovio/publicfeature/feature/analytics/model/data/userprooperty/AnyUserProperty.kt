package com.privovio.publicfeature.feature.analytics.model.data.userprooperty

/**
 * 任意型態的 User Property
 */
data class AnyUserProperty(override val name: String, override val value: Any?) :
    UserProperty<Any?>()
