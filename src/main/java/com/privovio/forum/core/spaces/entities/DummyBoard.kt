/*
 * Board that returns fixed values: blank name, id zero, no roles, DEFAULT type, and false for both
 * readable and chat room.
 */
package com.privovio.forum.core.spaces.entities

class DummyBoard : Board {

    override fun name(): String {
        return ""
    }

    override fun id(): Long {
        return 0L
    }

    override fun availableRoles(): List<Role> {
        return emptyList()
    }

    override fun currentRoles(): List<Role> {
        return emptyList()
    }

    override fun type(): Board.Type {
        return Board.Type.DEFAULT
    }

    /**
     * Builds a new ConstBoardReadInfo on each call, with zero messages and a latest message time
     * of zero.
     */
    override fun readInfo(): BoardReadInfo {
        return ConstBoardReadInfo(
            messageCount = 0,
            latestMessageTime = 0L
        )
    }

    override fun readable(): Boolean {
        return false
    }

    override fun isChatRoom(): Boolean {
        return false
    }
}
