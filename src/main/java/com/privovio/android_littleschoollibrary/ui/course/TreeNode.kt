package com.privovio.android_littleschoollibrary.ui.course

import kotlin.text.replaceFirst

/**
 * 課程樹節點
 *
 * @property courseId 課程編號
 * @property name 節點名稱
 * @property levelIndex 階層索引
 * @property courseNodeType 節點類型
 * @property isFinished 是否完成
 * @property isExpand 是否展開
 * @property parentCourseId 父層的課程編號
 * @property childrenCourseId 子層的課程編號
 * @property nextUnitCourseId 下一個單元課程編號
 * @property children 子節點
 * @property parent 父節點
 */
data class TreeNode(
    val courseId: Int,
    val name: String,
    val levelIndex: List<Int>,
    val courseNodeType: Int,
    var isFinished: Boolean,
    var isExpand: Boolean = false,
    val parentCourseId: Int,
    val childrenCourseId: List<Int>,
    var nextUnitCourseId: Int = NO_CLICKED_UNIT,
    val children: MutableList<TreeNode> = mutableListOf(),
    var parent: TreeNode? = null
) {

    companion object {
        // 葉節點類型
        const val TYPE_UNIT = 2

        // 未點選單元課程編號
        const val NO_CLICKED_UNIT = -1
    }

    /**
     * 是否為根（沒有父層課程編號）
     *
     * @return 是否為根
     */
    val isRoot: Boolean
        // Only parentCourseId is checked here, never the parent reference.
        get() = parentCourseId == 0

    /**
     * 取得父節點是否展開
     *
     * @return 是否展開
     */
    val isParentExpand: Boolean
        // A node with no parent object counts as collapsed, even if isRoot is false.
        get() = parent?.isExpand ?: false

    /**
     * 是否為葉
     *
     * @return 是否為葉
     */
    val isLeaf: Boolean
        get() = courseNodeType == TYPE_UNIT

    /**
     * 比較用
     *
     * @property courseId 課程編號
     * @property name 節點名稱
     * @property levelIndex 階層索引
     * @property courseNodeType 節點類型
     * @property isFinished 是否完成
     * @property isExpand 是否展開
     * @property parentCourseId 父層的課程編號
     * @property childrenCourseId 子層的課程編號
     * @property children 子節點
     */
    private data class EssentialData(
        val courseId: Int,
        val name: String,
        val levelIndex: List<Int>,
        val courseNodeType: Int,
        var isFinished: Boolean,
        var isExpand: Boolean = false,
        val parentCourseId: Int,
        val childrenCourseId: List<Int>,
        val children: MutableList<TreeNode>
    ) {
        /**
         * Copies every field except parent and nextUnitCourseId. Leaving out parent stops
         * toString, equals and hashCode from walking from child to parent and back forever;
         * children are still walked downward.
         */
        constructor(treeNode: TreeNode) : this(
            courseId = treeNode.courseId,
            name = treeNode.name,
            levelIndex = treeNode.levelIndex,
            courseNodeType = treeNode.courseNodeType,
            isFinished = treeNode.isFinished,
            isExpand = treeNode.isExpand,
            parentCourseId = treeNode.parentCourseId,
            childrenCourseId = treeNode.childrenCourseId,
            children = treeNode.children
        )
    }

    /**
     * 類別轉字串
     *
     * @return 字串
     */
    override fun toString(): String {
        return EssentialData(this)
            .toString()
            .replaceFirst("EssentialData", "TreeNode")
    }

    /**
     * 比較方法
     *
     * @param other 比較的物件
     * @return 是否相同
     */
    override fun equals(other: Any?): Boolean {
        // Two nodes that differ only in parent or nextUnitCourseId compare equal.
        return other is TreeNode && EssentialData(this) == EssentialData(other)
    }

    /**
     * 雜湊函式
     *
     * @return 雜湊值
     */
    override fun hashCode(): Int {
        // The hash uses isFinished and isExpand, which can change, so don't change them while the
        // node is a key in a hash-based collection.
        return EssentialData(this).hashCode()
    }
}
