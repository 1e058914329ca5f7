/*
 * Lets course tree views ask the host for units, progress and completion counts, and report item,
 * learn-button and author-link clicks.
 */
package com.privovio.android_littleschoollibrary.ui.course

interface CourseCallback {
    fun getNextUnit(index: Int): TreeNode
    fun getCompletedUnitCount(): Int
    fun getTreeNode(courseId: Int): TreeNode?
    fun getProgress(): Int
    fun getRootLastClickUnit(): Int
    fun setItemClick(item: TreeNode, adapter: TreeViewAdapter)
    fun setLearnButtonClick(lastClickUnitName: String = "")
    fun linkAuthorURL()
    fun getUnFinishedUnit(courseId: Int): TreeNode?
}
