/*
 * Describes a role by id, name, rank type, default flag and subscription type; RoleExt ranks roles
 * by their Type values.
 */
package com.privovio.forum.core.spaces.entities

interface Role {

    fun id(): Int

    fun name(): String

    fun type(): Type

    fun isDefault(): Boolean

    fun subscriptionType(): SubscriptionType

    enum class Type {
        PRESIDENT,
        ADMIN,
        MEMBER,
        NON_MEMBER
    }

    enum class SubscriptionType {
        NONE,
        // 好文解鎖
        COLUMNIST_PAID,
        // 高手解鎖
        MOBILE_PAID,
    }
}
