/*
 * Builds the list to display after a page of nested replies arrives. If replies to the parent
 * already follow it, the old and new replies are merged, deduplicated by id and sorted by creation
 * time. Otherwise the new replies are placed right after the parent.
 */
package com.privovio.publicfeature.feature.club.view.club.common.model

import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumComment

/**
 * 取得用來顯示的評論清單
 * 因為交互評論只會在後面插入
 *
 * @param parentId 父評論 id
 * @param nestComments 交互評論
 * @return 插入交互評論後用來顯示的評論清單
 */
internal fun buildDisplayComments(
    currentComments: List<ForumComment>,
    parentId: String,
    nestComments: List<ForumComment>
): List<ForumComment> {
    // find parent comment index
    val parentIndex = currentComments.indexOfFirst { it.id == parentId }

    // This also covers an empty currentComments, where indexOfFirst gives -1, lastIndex is -1 and
    // the replies are added at index 0.
    if (parentIndex == currentComments.lastIndex) {
        // 父評論為最後一筆
        return currentComments.toMutableList().apply {
            addAll(parentIndex + 1, nestComments)
        }
    }

    val startIndex = parentIndex + 1
    var startNestCommentIndex = -1 // 前一個交互評論的 index
    if (startIndex <= currentComments.lastIndex) {
        // Walks forward while entries have this parentId, so startNestCommentIndex ends on the
        // last reply in the run directly after the parent.
        for (i in startIndex..currentComments.lastIndex) {
            if (currentComments[i].parentId == parentId) {
                startNestCommentIndex = i
                if (startNestCommentIndex == currentComments.lastIndex) {
                    break
                }
                continue
            }
            break
        }
    }

    if (startNestCommentIndex == -1) {
        // 前一個評論不是交互評論
        return currentComments.toMutableList().apply {
            addAll(startIndex, nestComments)
        }
    }

    val previousComments = currentComments.subList(0, startIndex)
    val afterComments = currentComments.subList(startNestCommentIndex + 1, currentComments.size)
    // Example: the list is [P, a, b, Q], the parent is P and the new replies are [b, c]. The run
    // is [a, b], merged to [a, b, c] because distinctBy keeps the existing b. The result is [P, a,
    // b, c, Q], ordered by createdTime.
    val mergeNestComments = currentComments.subList(startIndex, startNestCommentIndex + 1)
        .asSequence()
        .plus(nestComments)
        .distinctBy { it.id }
        .sortedBy { it.createdTime }
        .toList()

    return previousComments.toMutableList().apply {
        addAll(mergeNestComments)
        addAll(afterComments)
    }
}
