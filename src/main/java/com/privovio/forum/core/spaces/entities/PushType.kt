/*
 * Enumerates the three push levels: ALL, ADMIN and NONE.
 */
package com.privovio.forum.core.spaces.entities

enum class PushType {
    ALL,
    ADMIN,
    NONE
}
