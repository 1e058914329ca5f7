package com.privovio.android_littleschoollibrary.ui.course

import androidx.recyclerview.widget.DiffUtil

/**
 * Course list rows are the same row when they hold the same course.
 */
class CourseDiffItemCallback : DiffUtil.ItemCallback<TreeNode>() {
    override fun areItemsTheSame(oldItem: TreeNode, newItem: TreeNode): Boolean = oldItem.courseId == newItem.courseId

    override fun areContentsTheSame(oldItem: TreeNode, newItem: TreeNode): Boolean = oldItem == newItem
}
