/*
 * Names the two join types a Space reports from joinType.
 */
package com.privovio.forum.core.spaces.entities

enum class JoinType {
    PUBLIC,
    PRIVATE,
}
