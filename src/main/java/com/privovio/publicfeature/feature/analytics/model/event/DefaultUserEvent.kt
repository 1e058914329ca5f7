package com.privovio.publicfeature.feature.analytics.model.event

import com.privovio.analytics.user.model.event.UserEvent

/**
 *
 * 若是無法從預設的enum找到對應的Event，可以使用此類別
 */
data class DefaultUserEvent(
    override val name: String
) : UserEvent()
