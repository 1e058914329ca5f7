package com.privovio.backend2.chat.service.api.variable

/**
 * A member's role in a chat room, by the name the server uses.
 */
enum class Role(val definitionName: String) {
    OWNER("owner"),
    SUPERVISOR("supervisor"),
    ADMIN("admin"),
    DEV("dev"),
    USER("user"),
    LIMIT("limit"),
    VISIT("visit");

    companion object {
        /**
         * The role named [name]; an unknown name is [VISIT].
         */
        fun getRoleByName(name: String): Role = entries.firstOrNull { it.definitionName == name } ?: VISIT
    }
}
