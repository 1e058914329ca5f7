/*
 * Persists the win-streak challenge's flags, times and activity id in InsecuritySharedPreferences
 * through suspend getters and setters. Each method switches to the io dispatcher of the injected
 * DispatcherProvider and wraps the preference access in runCatching, so an exception comes back as
 * a failed Result rather than being thrown. Two boolean preferences are exposed as two-state repo
 * enums and mapped in both directions. The Long and Int values pass through unchanged. The class
 * keeps no state of its own beyond the preferences object, and its methods need no call order.
 */
package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.data.RepoWinStreakBubbleHintStatus
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.data.RepoWinStreakChallengeEnterStatus
import kotlinx.coroutines.withContext

/** 贏股王大挑戰的本地空間實作 */
internal class WinStreakChallengeLocalStorageRepositoryImpl(
    private val sharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : WinStreakChallengeLocalStorageRepository {

    /**
     * A stored true maps to Entered and false to NotEntered, so a value written by
     * updateWinStreakChallengeEnterStatus reads back as the same status.
     */
    override suspend fun getWinStreakChallengeEnterStatus(): Result<RepoWinStreakChallengeEnterStatus> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val hasEnterPage =
                    sharedPreferences.hasEnterWinStreakChallengePage
                if (hasEnterPage) {
                    RepoWinStreakChallengeEnterStatus.Entered
                } else {
                    RepoWinStreakChallengeEnterStatus.NotEntered
                }
            }
        }
    }

    /**
     * The when covers both enum values with no else branch, so adding a new status stops
     * compilation here until it is given a boolean.
     */
    override suspend fun updateWinStreakChallengeEnterStatus(status: RepoWinStreakChallengeEnterStatus): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val booleanValue = when (status) {
                    RepoWinStreakChallengeEnterStatus.Entered -> true
                    RepoWinStreakChallengeEnterStatus.NotEntered -> false
                }
                sharedPreferences.hasEnterWinStreakChallengePage = booleanValue
            }
        }
    }

    /**
     * Returns the stored Long as is, with no conversion or validation.
     */
    override suspend fun getLatestWinStreakActivityTime(): Result<Long> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                sharedPreferences.latestWinStreakActivityTime
            }
        }
    }

    /**
     * Overwrites the previous time unconditionally, with no check that the new value is later.
     */
    override suspend fun updateLatestWinStreakActivityTime(time: Long): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                sharedPreferences.latestWinStreakActivityTime = time
            }
        }
    }

    /**
     * Mirrors the enter-status read: true maps to HasShown and false to NotShown.
     */
    override suspend fun getWinStreakChallengeBubbleHintStatus(): Result<RepoWinStreakBubbleHintStatus> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val hasShowBubbleHint =
                    sharedPreferences.hasShowWinStreakChallengeBubbleHint
                if (hasShowBubbleHint) {
                    RepoWinStreakBubbleHintStatus.HasShown
                } else {
                    RepoWinStreakBubbleHintStatus.NotShown
                }
            }
        }
    }

    /**
     * Inverse of the bubble-hint read, so the written status is what the getter later returns.
     */
    override suspend fun updateWinStreakChallengeBubbleHintStatus(status: RepoWinStreakBubbleHintStatus): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val booleanValue = when (status) {
                    RepoWinStreakBubbleHintStatus.HasShown -> true
                    RepoWinStreakBubbleHintStatus.NotShown -> false
                }
                sharedPreferences.hasShowWinStreakChallengeBubbleHint = booleanValue
            }
        }
    }

    /**
     * Returns the stored Int id directly, so any comparison with another id is left to the caller.
     */
    override suspend fun getLatestShowWinStreakChallengeNewActivityBubbleHintActivityId(): Result<Int> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                sharedPreferences.latestShowWinStreakChallengeNewActivityBubbleHintActivityId
            }
        }
    }

    /**
     * Replaces the stored id outright, so only the most recently written id is kept.
     */
    override suspend fun updateLatestShowWinStreakChallengeNewActivityBubbleHintActivityId(activityId: Int): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                sharedPreferences.latestShowWinStreakChallengeNewActivityBubbleHintActivityId = activityId
            }
        }
    }

    /**
     * Returns the stored Long unchanged.
     */
    override suspend fun getLatestShowWinStreakChallengeDailyBubbleHintTime(): Result<Long> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                sharedPreferences.latestShowWinStreakChallengeDailyBubbleHintTime
            }
        }
    }

    /**
     * Stores the given Long unchanged, replacing the previous value.
     */
    override suspend fun updateLatestShowWinStreakChallengeDailyBubbleHintTime(timeInMillis: Long): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                sharedPreferences.latestShowWinStreakChallengeDailyBubbleHintTime = timeInMillis
            }
        }
    }
}
