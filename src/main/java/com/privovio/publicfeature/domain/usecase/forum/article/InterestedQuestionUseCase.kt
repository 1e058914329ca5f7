/*
 * Checks that the user has enough P coins before registering interest in an article, and makes the
 * request only if the check passes. It reads the balance from the user repository, rejects it with
 * NotEnoughPCoinException if it is below the cost, and only then calls the interest action. The
 * work runs on the compute dispatcher inside runCatching, so every failure comes back as a Failure
 * result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.forum.article

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.NotEnoughPCoinException
import com.privovio.forum.core.articles.InterestedToQuestion
import com.privovio.forum.core.repositories.users.UserRepository
import kotlinx.coroutines.withContext

/**
 * 對意問表達有興趣的使用者用例
 *
 * [invoke] 可協助對意問表達有興趣的使用者，
 * 意問表達有興趣時需要花費[P_COIN_FOR_INTERESTED]P幣。
 * 如果P幣餘額不足，則不會真的向後台發出狀態改變的請求，且回傳Failure。
 *
 * @param interestedToQuestion 對意問表達有興趣的使用者
 * @param userRepository 會員相關用例
 * @param dispatcherProvider 協程分派器
 */
class InterestedQuestionUseCase(
    private val interestedToQuestion: InterestedToQuestion,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 對意問表達有興趣的使用者
     *
     * 向主題[articleId]表達自己的興趣，
     * 但當P幣餘額少於[P_COIN_FOR_INTERESTED]P幣時，
     * 不會真的向後台發出狀態改變的請求，且回傳[NotEnoughPCoinException]。
     *
     * @param articleId 文章id
     * @exception NotEnoughPCoinException
     * @see NotEnoughPCoinException
     * @return 結果
     */
    suspend operator fun invoke(articleId: Long): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val pCoinRemaining: Int = userRepository.getPCoin().getOrThrow()
                // With a cost of 1, a balance of 0 fails here and interestedToQuestion is never
                // called, while a balance of 1 passes.
                if (pCoinRemaining < P_COIN_FOR_INTERESTED) {
                    throw NotEnoughPCoinException()
                }
                // A failure from the interest request is rethrown so that runCatching reports it.
                interestedToQuestion.execute(id = articleId).getOrThrow()
                Unit
            }
        }

    companion object {
        /**
         * 表達有興趣時需要花費P幣的數量
         */
        private const val P_COIN_FOR_INTERESTED = 1
    }
}
