package com.privovio.backend2.forumocean.service.api.relationship.getrelationshipwithme

/**
 * 與我的關係, by the code the server sends
 */
enum class RelationShip(val value: Int) {
    None(0),
    Following(1),
    Follower(2),
    FollowEachOther(3),
    Blocking(4),
    Blocker(5),
    BlockEachOther(6);

    companion object {
        /**
         * The relationship of [value]; null when the code is not one of these.
         */
        fun fromValue(value: Int): RelationShip? = values().firstOrNull { it.value == value }
    }
}
