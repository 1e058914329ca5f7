/*
 * Merges recorded user changes into forum articles: the list version applies the single-article
 * merge to each item, then drops deleted articles and articles by blocked authors. The
 * single-article merge overwrites follow, bookmark and like flags, shifting counts by the flag
 * difference. For vote articles with a recorded option, it then recomputes selections, counts,
 * total, most-voted flags and percentages.
 */
package com.privovio.publicfeature.feature.forum.extension

import com.privovio.publicfeature.domain.usecase.forum.modify.GetForumUserModifyUseCase
import com.privovio.publicfeature.feature.forum.model.article.Article
import com.privovio.publicfeature.feature.forum.model.article.VoteContent
import kotlin.math.roundToInt

/**
 * 將最新的修改資訊組合到文章列表中，同時篩選掉被刪除或封鎖的文章。
 *
 * @param modifyData 包含最新修改資訊的回應資料。
 * @return 處理後的文章列表。
 */
fun List<Article>.combinedWithModifyData(
    modifyData: GetForumUserModifyUseCase.Response
): List<Article> = this
    .map { article ->
        article.combinedWithModifyData(modifyData = modifyData)
    }
    .filter { article ->
        val isDeleted = modifyData.articleDeleteState.containsKey(article.articleId)
        // Deletion is detected by key presence alone, whatever the stored value, while an author
        // is dropped only when the block entry is exactly true; a false or missing entry keeps the
        // article.
        val isAuthorBlocked = modifyData.userBlockState[article.author.memberId] == true
        !isDeleted && !isAuthorBlocked
    }

/**
 * 將最新的修改資訊組合到單篇文章中。
 *
 * @param modifyData 包含最新修改資訊的回應資料。
 * @return 處理後的單篇文章。
 */
fun Article.combinedWithModifyData(
    modifyData: GetForumUserModifyUseCase.Response
): Article {
    val articleId = this@combinedWithModifyData.articleId
    val memberId = this@combinedWithModifyData.author.memberId

    val hasFollowUpdate = modifyData.userFollowState.containsKey(memberId)
    val hasBookmarkUpdate = modifyData.articleBookmarkState.containsKey(articleId)
    val hasLikeUpdate = modifyData.articleLikeState.containsKey(articleId)

    val articleWithUpdatedStates = if (hasFollowUpdate || hasBookmarkUpdate || hasLikeUpdate) {
        // Only one of the three maps needs an entry to reach here, so lookups in the other maps
        // may miss and fall back to the article's current value.
        val newFollowState = modifyData.userFollowState[memberId] ?: this.author.isFollowing
        val newBookmarkState = modifyData.articleBookmarkState[articleId] ?: this.isBookmark
        val newLikeState = modifyData.articleLikeState[articleId] ?: this.isLiked

        val updatedAuthor = this.author.copy(isFollowing = newFollowState)

        // The count moves by the flag difference: with bookmarkCount 10 and isBookmark false, a
        // true entry gives 11, and merging that result again adds 0.
        val bookmarkCountChange = when {
            this.isBookmark == newBookmarkState -> 0
            newBookmarkState -> 1
            else -> -1
        }
        val updatedBookmarkCount = this.bookmarkCount + bookmarkCountChange

        val likeCountChange = when {
            this.isLiked == newLikeState -> 0
            newLikeState -> 1
            else -> -1
        }
        val updatedLikeCount = this.likeCount + likeCountChange

        this.copy(
            author = updatedAuthor,
            isBookmark = newBookmarkState,
            bookmarkCount = updatedBookmarkCount,
            isLiked = newLikeState,
            likeCount = updatedLikeCount
        )
    } else {
        // 如果沒有任何狀態需要更新，沿用原始文章
        this
    }

    // The vote merge runs on the already updated copy, and only for Article.Vote, which the is
    // check smart-casts.
    val latestVoteOptionId = modifyData.articleVoteState[articleId]
    return if (articleWithUpdatedStates is Article.Vote && latestVoteOptionId != null) {
        articleWithUpdatedStates.updateVoteContent(newOptionId = latestVoteOptionId)
    } else {
        // 對於非投票文章或沒有投票更新的情況，直接返回文章物件
        articleWithUpdatedStates
    }
}

/**
 * 更新投票文章的內容，使其顯示最新的投票狀態。
 *
 * @param newOptionId 最新的投票選項 ID，-1 表示未投票。
 * @return 更新後的 Vote 物件。
 */
fun Article.Vote.updateVoteContent(
    newOptionId: Int
): Article.Vote {
    // 1. 更新所有選項的 `isSelected` 狀態及 `votes` 數量
    val updatedOptions = this.voteContent.options.map { option ->
        val wasSelected = option.isSelected
        // Example: with A(5, selected) and B(3), a newOptionId of B gives A 4 unselected and B 4
        // selected, while a newOptionId of -1 only removes the vote from A.
        option.copy(
            // `isSelected` 僅當 `option.id` 等於 `newOptionId` 時為 true
            isSelected = option.id == newOptionId,
            votes = when {
                // 如果之前選過，但現在沒選了，票數減一
                wasSelected && option.id != newOptionId -> option.votes - 1
                // 如果之前沒選，但現在選了，票數加一
                !wasSelected && option.id == newOptionId -> option.votes + 1
                // 其他情況（沒有變更）保持原票數
                else -> option.votes
            }
        )
    }

    // 2. 更新 `totalVotes`
    // 根據用戶之前是否投票以及本次是否有效投票來調整總票數
    val currentTotalVotes = this.voteContent.totalVotes
    val userPreviouslyVoted = this.voteContent.hasUserVoted
    val isNewVoteSelected = newOptionId != -1

    // With totalVotes 10 and a previous vote, switching option keeps 10 and -1 gives 9; without a
    // previous vote, picking an option gives 11.
    val updatedTotalVotes = when {
        // 如果之前投過票，但現在取消了投票，總票數減一
        userPreviouslyVoted && !isNewVoteSelected -> currentTotalVotes - 1
        // 如果之前沒投過票，但現在投了票，總票數加一
        !userPreviouslyVoted && isNewVoteSelected -> currentTotalVotes + 1
        // 其他情況（沒有投票狀態變更，例如改變了選項但沒有取消投票）總票數保持不變
        else -> currentTotalVotes
    }

    // 3. 更新所有選項的 `isMostVoted` 和 `percentage`
    val maxVotes = updatedOptions.maxOfOrNull { it.votes }
    // Empty or single-option lists count as all equal and mark nothing; votes 3 and 3 mark none,
    // while 3 and 1 mark the first.
    val areAllVotesEqual = updatedOptions.all { it.votes == maxVotes }

    val finalOptions = updatedOptions.map { option ->
        // 決定是否為得票最多的選項
        val isOptionMostVoted = if (areAllVotesEqual) {
            // 如果所有選項票數相同，則沒有得票最多的選項
            false
        } else {
            // 否則，判斷當前選項的票數是否等於 maxVotes
            option.votes == maxVotes
        }

        // 計算選項的百分比
        val optionPercentage = when {
            // Each percentage is rounded on its own, so the sum may differ from 100: three options
            // with one vote each give 33 each, 99 in all.
            updatedTotalVotes == 0 -> 0 // 如果總票數為 0，所有選項百分比均為 0
            option.votes == 0 -> 0      // 如果該選項票數為 0，百分比為 0
            else -> {
                // 計算百分比並四捨五入到最接近的整數
                ((option.votes.toDouble() / updatedTotalVotes.toDouble()) * 100).roundToInt()
            }
        }

        option.copy(
            isHighestVotes = isOptionMostVoted,
            votesPercentage = optionPercentage
        )
    }

    // 4. 返回更新後的 Vote 物件
    return this.copy(
        voteContent = this.voteContent.copy(
            options = finalOptions,
            totalVotes = updatedTotalVotes
        )
    )
}
