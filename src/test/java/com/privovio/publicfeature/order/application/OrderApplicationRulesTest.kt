/*
 * Tests the arena ranking comparator and the exit survey's submit rule on plain data objects, with
 * no screen involved. member builds ranking entries that differ only in rank. The survey state is
 * copied with one field changed per check, so each assertion isolates a single input to
 * isSubmitEnabled.
 */
package com.privovio.publicfeature.order.application

import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.PocketLoginExitSurveyOption
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.PocketLoginExitSurveyUiState
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data.ArenaRankInformation
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data.ArenaRankSortStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Rules the arena and pocket screens rest on: the arena ranking puts members without a rank last,
 * and the login exit survey can be sent only with an option or some text.
 */
@RunWith(RobolectricTestRunner::class)
class OrderApplicationRulesTest {

    /**
     * Only rank, and the nickname built from it, vary between the members made here.
     */
    private fun member(rank: Int) = ArenaRankInformation(
        rank = rank, nickname = "m$rank", avatar = "", totalRoi = null, dailyRoi = null,
        weeklyRoi = null, monthlyRoi = null, punishmentRate = 0f, isUser = false
    )

    @Test
    fun arenaRankingPutsUnrankedMembersLast() {
        // Rank 0 is the unranked case: ranks 1, 2 and 3 come first in ascending order, and both
        // zeros follow them.
        val sorted = listOf(member(0), member(3), member(1), member(0), member(2))
            .sortedWith(ArenaRankSortStrategy())
        assertEquals(listOf(1, 2, 3, 0, 0), sorted.map { it.rank })
    }

    @Test
    fun exitSurveyNeedsAnOptionOrText() {
        val empty = PocketLoginExitSurveyUiState(options = PocketLoginExitSurveyOption.entries)
        assertFalse(empty.isSubmitEnabled)
        // Text made only of spaces counts as no text. Any visible text, as on the next line,
        // enables submit.
        assertFalse(empty.copy(additionalText = "   ").isSubmitEnabled)
        assertTrue(empty.copy(additionalText = "太慢").isSubmitEnabled)
        // Selecting WantOtherBroker alone, with no text, enables submit and also sets its own
        // flag.
        val wantOtherBroker = empty.copy(selectedOptions = setOf(PocketLoginExitSurveyOption.WantOtherBroker))
        assertTrue(wantOtherBroker.isSubmitEnabled)
        assertTrue(wantOtherBroker.isWantOtherBrokerSelected)
    }
}
