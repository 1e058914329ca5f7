/*
 * Converts push settings between the module's PushType and the backend's PushType in both
 * directions, matching constant to constant.
 */
package com.privovio.forum.core.repositories.spaces

import com.privovio.forum.core.spaces.entities.PushType
import com.privovio.backend2.forumocean.service.api.group.v2.PushType as Backend2PushType

/**
 * The when has no else branch, so a constant added to either enum stops compilation until both
 * mappings cover it.
 */
fun PushType.toBackend2Type(): Backend2PushType {
    return when (this) {
        PushType.ALL -> Backend2PushType.ALL
        PushType.ADMIN -> Backend2PushType.ADMIN
        PushType.NONE -> Backend2PushType.NONE
    }
}

fun Backend2PushType.toModulePushType(): PushType {
    return when (this) {
        Backend2PushType.ADMIN -> PushType.ADMIN
        Backend2PushType.ALL -> PushType.ALL
        Backend2PushType.NONE -> PushType.NONE
    }
}
