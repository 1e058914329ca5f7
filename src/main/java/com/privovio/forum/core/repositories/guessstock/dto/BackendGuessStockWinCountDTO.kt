/*
 * Adapts a win count response, reading a missing member ID as 0 and a missing win total as 0L.
 */
package com.privovio.forum.core.repositories.guessstock.dto

import com.privovio.backend2.forumocean.service.api.guessstock.WinCountResponse

internal class BackendGuessStockWinCountDTO(
    private val response: WinCountResponse
) : GuessStockWinCountDTO {

    override fun memberId(): Int = response.memberId ?: 0

    override fun totalWins(): Long = response.totalWins ?: 0L
}
