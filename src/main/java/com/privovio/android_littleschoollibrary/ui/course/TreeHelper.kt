/*
 * Arranges a flat id-to-node map into a depth-first ordered map. It links parents and children,
 * walks from each root, marks nodes expanded down to a given level, and then points each unit at
 * the next unit in order. mutableMapOf keeps insertion order, so the walk order becomes the
 * display order. The filterVisibleNode overloads pick out the nodes a view should show.
 */
package com.privovio.android_littleschoollibrary.ui.course

class TreeHelper {

    /**
     * 获取排序好的节点
     * @param data 总的json树转成的平铺结构集合
     * @param defaultExpandLevel 默认展开几级树
     */
    fun getSortedNodes(data: Map<Int, TreeNode>, defaultExpandLevel: Int): Map<Int, TreeNode> {

        val result = mutableMapOf<Int, TreeNode>()
        val allNodes = setParentAndChildren(data)
        getRootNodes(allNodes).forEach { node ->
            addNode(result, node, allNodes, defaultExpandLevel, 1)
        }

        // Must run after the walk, because the next unit is found by its position in the ordered
        // result.
        setNodesNextUnit(result)

        return result
    }

    /**
     * 将可见的节点筛选出来
     */
    fun filterVisibleNode(nodes: List<TreeNode>): List<TreeNode> {

        val result = mutableListOf<TreeNode>()

        for (node in nodes) {
            if (node.isRoot || node.isParentExpand) {
                result.add(node)
                continue
            }
            node.isExpand = node.isParentExpand
        }

        return result
    }

    /**
     * 将可见的节点筛选出来
     */
    fun filterVisibleNode(nodesMap: Map<Int, TreeNode>): List<TreeNode> {

        val result = mutableListOf<TreeNode>()

        for ((_, node) in nodesMap) {
            if (node.isRoot || nodesMap[node.parentCourseId]?.isExpand == true) {
                result.add(node)
                continue
            }
            // A hidden node is set to match its collapsed parent, so reopening the parent does not
            // also show the grandchildren.
            node.isExpand = nodesMap[node.parentCourseId]?.isExpand ?: false
        }

        return result
    }

    /**
     * 设置节点parent及children
     */
    private fun setParentAndChildren(nodes: Map<Int, TreeNode>): Map<Int, TreeNode> {

        for ((_, node) in nodes) {
            node.childrenCourseId.forEach { childId ->
                nodes[childId]?.let { child ->
                    node.children.add(child)
                    // A child id missing from the map is skipped, so a node can list more ids than
                    // it has linked children.
                    child.parent = node
                }
            }
        }

        return nodes
    }

    /**
     * 设置单元的下一個單元
     */
    private fun setNodesNextUnit(nodes: Map<Int, TreeNode>) {

        val allNodes = nodes.values.toList()

        allNodes.forEachIndexed { index, treeNode ->

            if (treeNode.courseNodeType == 2) {
                // Each type 2 node points at the next type 2 node after it, and the last one
                // points at itself. For the order A(2), B(1), C(2), A gets C and C gets C.
                nodes[treeNode.courseId]?.nextUnitCourseId = allNodes.subList(index + 1, allNodes.size)
                    .firstOrNull { it.courseNodeType == 2 }?.courseId ?: treeNode.courseId
            }
        }
    }

    /**
     * 从所有节点中，获取根节点
     */
    private fun getRootNodes(nodes: Map<Int, TreeNode>): List<TreeNode> {

        val rootNodes = mutableListOf<TreeNode>()

        for ((_, tree) in nodes) {
            if (tree.isRoot) {
                rootNodes.add(tree)
            }
        }

        return rootNodes
    }

    /**
     * 递归排序节点,并设置是否默认展开
     */
    private fun addNode(
        result: MutableMap<Int, TreeNode>,
        node: TreeNode,
        nodesMap: Map<Int, TreeNode>,
        defaultExpandLevel: Int,
        currentLevel: Int
    ) {
        result[node.courseId] = node

        // With level 1, only roots, which sit at level 1, are expanded.
        if (defaultExpandLevel >= currentLevel) {
            node.isExpand = true
        }

        if (node.isLeaf) {
            return
        }

        for (childId in node.childrenCourseId) {
            nodesMap[childId]?.let {
                addNode(result, it, nodesMap, defaultExpandLevel, currentLevel + 1)
            }
        }
    }
}
