/*
 * Translates membership roles and subscription types between the module and the backend. Role
 * lists go out to the backend, while single backend roles and subscription types come back as
 * module types. The role names differ on the two sides, so each pair is written out.
 */
package com.privovio.forum.core.repositories.spaces

import com.privovio.forum.core.spaces.entities.Role
import com.privovio.backend2.forumocean.service.api.group.v2.Role as Backend2Role
import com.privovio.backend2.forumocean.service.api.group.v2.SubscriptionType as Backend2SubscriptionType

/**
 * Order and duplicates are kept, and an empty list yields an empty list.
 */
fun List<Role.Type>.toBackend2Role(): List<Backend2Role> {
    return map { role ->
        when (role) {
            Role.Type.ADMIN -> {
                Backend2Role.MANAGER
            }
            Role.Type.PRESIDENT -> {
                Backend2Role.OWNER
            }
            Role.Type.MEMBER -> {
                Backend2Role.NORMAL_MEMBER
            }
            Role.Type.NON_MEMBER -> {
                Backend2Role.NON_MEMBER
            }
        }
    }
}

/**
 * This is the inverse of toBackend2Role for one value, so a role sent out and read back comes back
 * unchanged.
 */
fun Backend2Role.toModuleRole(): Role.Type {
    return when (this) {
        Backend2Role.MANAGER -> {
            Role.Type.ADMIN
        }
        Backend2Role.NORMAL_MEMBER -> {
            Role.Type.MEMBER
        }
        Backend2Role.OWNER -> {
            Role.Type.PRESIDENT
        }
        Backend2Role.NON_MEMBER -> {
            Role.Type.NON_MEMBER
        }
    }
}

/**
 * This mapping only goes from the backend to the module.
 */
fun Backend2SubscriptionType.toModuleSubscriptionType(): Role.SubscriptionType {
    return when (this) {
        Backend2SubscriptionType.COLUMNIST_PAID -> Role.SubscriptionType.COLUMNIST_PAID
        Backend2SubscriptionType.MOBILE_PAID -> Role.SubscriptionType.MOBILE_PAID
        Backend2SubscriptionType.NONE -> Role.SubscriptionType.NONE
    }
}
