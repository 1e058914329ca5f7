/*
 * Runs follow, unfollow, block and unblock actions for a forum member and, only when an action
 * succeeds, records the new follow or block state through UpdateForumUserModifyStateUseCase. All
 * four methods work the same way: they switch to the compute dispatcher, call the action's execute
 * with the member id, and on success build a State.User value with that id and a true or false
 * flag. Each method returns the action's own Result unchanged, so a failure reaches the caller and
 * no state is updated.
 */
package com.privovio.publicfeature.domain.model.forum.user

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.users.Block
import com.privovio.forum.core.users.Follow
import com.privovio.forum.core.users.Unblock
import com.privovio.forum.core.users.Unfollow
import com.privovio.publicfeature.domain.usecase.forum.modify.UpdateForumUserModifyStateUseCase
import kotlinx.coroutines.withContext

/**
 * 一些使用者與使用者之間的互動，
 * 例如：追蹤、封鎖使用者
 *
 */
class ForumUserInteractionModel(
    private val follow: Follow,
    private val unfollow: Unfollow,
    private val block: Block,
    private val unblock: Unblock,
    private val updateForumUserModifyStateUseCase: UpdateForumUserModifyStateUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend fun followUser(memberId: Long): Result<Unit> {
        // Both the execute call and the state update run on the compute dispatcher, which comes
        // from DefaultDispatcherProvider unless another provider is injected.
        return withContext(dispatcherProvider.compute()) {
            // onSuccess hands back the same Result, so a failed follow is returned as is and the
            // state update is skipped.
            follow.execute(memberId)
                .onSuccess {
                    val state = UpdateForumUserModifyStateUseCase.State.User.Follow(
                        memberId = memberId,
                        isFollow = true
                    )
                    // The update happens only after a successful follow, so the stored state never
                    // shows a follow that failed.
                    updateForumUserModifyStateUseCase.invoke(state)
                }
        }
    }

    suspend fun unfollowUser(memberId: Long): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            unfollow.execute(memberId)
                .onSuccess {
                    val state = UpdateForumUserModifyStateUseCase.State.User.Follow(
                        memberId = memberId,
                        isFollow = false
                    )
                    // isFollow = false records the unfollow, using the same Follow state type as
                    // followUser.
                    updateForumUserModifyStateUseCase.invoke(state)
                }
        }
    }

    suspend fun blockUser(memberId: Long): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            block.execute(memberId)
                .onSuccess {
                    val state = UpdateForumUserModifyStateUseCase.State.User.Block(
                        memberId = memberId,
                        isBlock = true
                    )
                    // Block state is stored with isBlock = true, kept separate from the follow
                    // state.
                    updateForumUserModifyStateUseCase.invoke(state)
                }
        }
    }

    suspend fun unblockMember(memberId: Long): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            unblock.execute(memberId)
                .onSuccess {
                    val state = UpdateForumUserModifyStateUseCase.State.User.Block(
                        memberId = memberId,
                        isBlock = false
                    )
                    // Mirrors blockUser: the stored state turns to isBlock = false only when
                    // unblock succeeds.
                    updateForumUserModifyStateUseCase.invoke(state)
                }
        }
    }
}
