/*
 * Loads a course root from the model and turns its nested child nodes into a flat, ordered map of
 * tree nodes, published through LiveData. getRootPOJO must succeed before getCourseInfo or
 * setTreeNodeMap is called, because both read the lateinit rootPOJO and throw if it was never set.
 * While the map is built, each node's finished state is looked up in the learning record manager.
 */
package com.privovio.android_littleschoollibrary.ui.course

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.android_littleschoollibrary.data.LearningRecordManager
import com.privovio.android_littleschoollibrary.data.LittleSchoolModel
import com.privovio.android_littleschoollibrary.data.pojo.RootPOJO
import com.privovio.android_littleschoollibrary.entity.CourseInfo

class CourseViewModel(
    private val model: LittleSchoolModel,
    private val learningRecordManager: LearningRecordManager
) : ViewModel() {

    private lateinit var rootPOJO: RootPOJO

    private val _treeNodeMap = MutableLiveData<Map<Int, TreeNode>>()
    val treeNodeMap: LiveData<Map<Int, TreeNode>>
        get() = _treeNodeMap

    suspend fun getRootPOJO(context: Context, rootId: Int): Boolean {

        // A failed read keeps the previous rootPOJO (unset on the first load) and returns false.
        return model.readRootJson(context, rootId).onSuccess {
            rootPOJO = it
        }.isSuccess
    }

    /**
     * Copies the root's display fields into a CourseInfo.
     */
    fun getCourseInfo(): CourseInfo {

        val rootId = rootPOJO.root.rootId
        val title = rootPOJO.root.title
        val authorName = rootPOJO.root.authorName
        val totalViewCount = rootPOJO.root.totalViewCount
        val description = rootPOJO.root.description
        val domainName = rootPOJO.root.domainName
        val authorURL = rootPOJO.root.authorURL

        return CourseInfo(rootId, title, authorName, totalViewCount, description, domainName, authorURL)
    }

    fun setTreeNodeMap() {

        val courseTreeNodeMap = mutableMapOf<Int, TreeNode>()
        initCourseData(rootPOJO.childNodes, courseTreeNodeMap)
        // An expand level of 0 means addNode marks no node expanded, since its level count starts
        // at 1.
        val nodeList = TreeHelper().getSortedNodes(courseTreeNodeMap, 0)
        // LiveData's setValue must be called on the main thread.
        _treeNodeMap.value = nodeList
    }

    private fun initCourseData(
        childNodes: List<RootPOJO.ChildNodes>,
        courseTreeNodeMap: MutableMap<Int, TreeNode>
    ) {
        // Each node records the ids of its direct children. Only nodes of type 1 are descended
        // into, so children under any other type are listed as ids but never added to the map.
        childNodes.forEach {
            val childrenCourseId = mutableListOf<Int>()
            it.childNodes.forEach { children -> childrenCourseId.add(children.courseId) }

            courseTreeNodeMap[it.courseId] = TreeNode(
                it.courseId,
                it.name,
                it.levelIndex,
                it.courseNodeType,
                learningRecordManager.getCourseIsFinish(it.courseId),
                false,
                it.parentCourseId,
                childrenCourseId
            )

            if (it.courseNodeType == 1) {
                initCourseData(it.childNodes, courseTreeNodeMap)
            }
        }
    }

    fun getRootLastClickUnit(rootId: Int): Int {

        return learningRecordManager.getRootLastClickUnit(rootId)
    }
}
