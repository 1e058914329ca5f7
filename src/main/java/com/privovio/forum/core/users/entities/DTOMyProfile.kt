/*
 * Adapts a MyProfileDTO to MyProfile by passing most values straight through, and adds the channel
 * id, columnist and KOL flags held by the constructor. user() builds a new DTOUser with
 * Relation.NONE on each call. signupTimestamp() turns the DTO's date string into epoch
 * milliseconds.
 */
package com.privovio.forum.core.users.entities

import com.privovio.forum.core.repositories.users.dto.MyProfileDTO

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DTOMyProfile(
    private val dto: MyProfileDTO,
    private val channelId: Long,
    private val isColumnist: Boolean,
    private val kol: Boolean
) : MyProfile {
    override fun user(): User {
        return DTOUser(
            dto.user(),
            Relation.NONE,
            channelId,
            kol,
            isColumnist
        )
    }

    override fun email(): String {
        return dto.email()
    }

    override fun pCoin(): Int {
        return dto.pCoin()
    }

    override fun signupTimestamp(): Long {
        val dateFormat = "yyyy-MM-dd-HH:mm:ss.SSS"
        // Swaps the 'T' separator for '-' so the string fits the dash-joined pattern above.
        val dateString = dto.signupDate().replace("T", "-")
        val sdf = SimpleDateFormat(dateFormat, Locale.TAIWAN)
        sdf.timeZone = TimeZone.getTimeZone("GMT+8")
        // This parse overload returns null instead of throwing on a bad string, and the elvis
        // turns that into 0.
        return sdf.parse(dateString, ParsePosition(0))?.time ?: 0
    }

    override fun exp(): Float {
        return dto.exp()
    }

    override fun levelExp(): Int {
        return dto.levelExp()
    }

    override fun levelExpToNext(): Int {
        return dto.levelExpToNext()
    }
}
