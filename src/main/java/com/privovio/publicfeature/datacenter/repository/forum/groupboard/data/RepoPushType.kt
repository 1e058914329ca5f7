/*
 * Three push-type choices, each paired with a lowercase string value.
 */
package com.privovio.publicfeature.datacenter.repository.forum.groupboard.data

enum class RepoPushType(val value: String) {
    ALL("all"),
    ADMIN("admin"),
    NONE("none")
}
