/*
 * Fixed placeholder MyProfileDTO with empty strings, zero level and experience, and 100 PCoin.
 * Only the id can be set, and it defaults to -1.
 */
package com.privovio.forum.core.repositories.users.dto

internal class DummyMyProfile(private val id: Long = -1) : MyProfileDTO {
    override fun user(): UserDTO {
        // A new DummyUserDTO is built on every call and used as the delegate below.
        val dto = DummyUserDTO()
        // Dummy user data carrying this profile's id
        return object : UserDTO by dto {
            // Only id is overridden. Nickname, badge, level and the other fields still come from
            // DummyUserDTO.
            override fun id(): Long {
                return id
            }
        }
    }

    override fun email(): String {
        return ""
    }

    override fun pCoin(): Int {
        // The one nonzero constant in this placeholder.
        return 100
    }

    override fun signupDate(): String {
        return ""
    }

    override fun exp(): Float {
        return 0F
    }

    override fun level(): Int {
        return 0
    }

    override fun levelExp(): Int {
        return 0
    }

    override fun levelExpToNext(): Int {
        return 0
    }
}
