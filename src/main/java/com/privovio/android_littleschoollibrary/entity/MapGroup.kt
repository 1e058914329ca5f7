/*
 * Pairs a chapter id with the course nodes shown in that chapter.
 */
package com.privovio.android_littleschoollibrary.entity

data class MapGroup(
        val courseDataList: List<CourseNode>,
        val chapterId: Int
) {
    /**
     * The unlock flag and course list are var, so a node's equals and hashCode change when they
     * are set.
     */
    data class CourseNode(val rootId: Int,
                          val title: String,
                          val croppedIconRes: Int,
                          var isNodeUnlocked: Boolean = false,
                          var courseList: List<RootCourseState>? = null)
}
