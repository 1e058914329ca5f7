/*
 * Adapts a MemberProfile for the signed-in member to MyProfileDTO. Each call reads the profile on
 * demand and substitutes an empty string or zero when the backend leaves a value null.
 */
package com.privovio.forum.core.repositories.users.dto

import com.privovio.backend2.profile.service.api.queryprofile.MemberProfile

internal class Backend2MyProfileDTO(
    private val dto: MemberProfile
) : MyProfileDTO {
    override fun user(): UserDTO {
        // Builds a new Backend2MyUserDTO over the same profile on each call, so user fields and
        // profile fields read one source.
        return Backend2MyUserDTO(dto)
    }

    override fun email(): String {
        return dto.account?.email.orEmpty()
    }

    override fun pCoin(): Int {
        // A null pCoin reads as 0.
        return dto.pCoin?.toInt() ?: 0
    }

    override fun signupDate(): String {
        return dto.signupDate.orEmpty()
    }

    override fun exp(): Float {
        // A null levelInfo or exp returns 0F early, so toFloat runs only on a present value.
        val exp = dto.levelInfo?.exp ?: return 0F
        return exp.toFloat()
    }

    override fun level(): Int {
        return dto.levelInfo?.level?.toInt() ?: 0
    }

    override fun levelExp(): Int {
        return dto.levelInfo?.levelExp?.toInt() ?: 0
    }

    override fun levelExpToNext(): Int {
        return dto.levelInfo?.levelExpToNext?.toInt() ?: 0
    }
}
