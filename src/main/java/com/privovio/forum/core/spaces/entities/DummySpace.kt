/*
 * Space whose members each return a fixed value: empty strings, zero for id, member count and
 * created time, PRIVATE join type, and not requested.
 */
package com.privovio.forum.core.spaces.entities

class DummySpace : Space {

    override fun name(): String {
        return ""
    }

    override fun description(): String {
        return ""
    }

    override fun imageUrl(): String {
        return ""
    }

    override fun id(): Long {
        return 0L
    }

    override fun memberCount(): Int {
        return 0
    }

    override fun createdTime(): Long {
        return 0L
    }

    /**
     * Builds a new role on each call: NON_MEMBER type, id 0, blank name, not default and
     * subscription NONE, so this space reports no membership.
     */
    override fun myRole(): Role {
        return ConstRole(
            id = 0,
            name = "",
            type = Role.Type.NON_MEMBER,
            isDefault = false,
            subscriptionType = Role.SubscriptionType.NONE
        )
    }

    override fun availableRoles(): List<Role> {
        return emptyList()
    }

    override fun joinType(): JoinType {
        return JoinType.PRIVATE
    }

    override fun isRequested(): Boolean {
        return false
    }


}
