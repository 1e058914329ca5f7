/*
 * Runs the pre-posting checks in order: first the ban check, then a phone-binding check that a
 * purchase can waive; any thrown exception is returned as a failed Result.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.PhoneNotBindException
import com.privovio.forum.core.repositories.users.UserRepository

/**
 * 新增文章前的檢查
 */
class CreateArticleChecking(
    private val userRepo: UserRepository
) : Action {

    override suspend fun execute() = runCatching {
        // 禁言檢查
        BannedChecked(userRepo).execute().getOrThrow()

        // 是否有綁手機或被購買
        val profile = userRepo.getMyProfile().getOrThrow()
        if (!profile.user().isBindingCellphone()) {
            // getOrNull turns a failed purchase lookup into null, which is treated the same as not
            // purchased.
            val isPurchased = userRepo.isPurchased().getOrNull()
            if (isPurchased != true) {
                throw PhoneNotBindException()
            }
        }
    }
}
