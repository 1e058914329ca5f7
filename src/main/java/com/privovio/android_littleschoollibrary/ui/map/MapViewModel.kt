/*
 * Loads per-root course completion state for a learning map and publishes it through LiveData.
 * getMapGroupList fetches the map groups and starts getRootList for each course root; each call
 * reads that root's JSON, flattens its node tree on the IO dispatcher into course states, stores
 * them under the rootId in a shared map, and republishes the whole map.
 */
package com.privovio.android_littleschoollibrary.ui.map

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.android_littleschoollibrary.data.LearningRecordManager
import com.privovio.android_littleschoollibrary.data.LittleSchoolModel
import com.privovio.android_littleschoollibrary.data.pojo.RootPOJO
import com.privovio.android_littleschoollibrary.entity.ChapterEntity
import com.privovio.android_littleschoollibrary.entity.MapGroup
import com.privovio.android_littleschoollibrary.entity.RootCourseState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MapViewModel(
    private val model: LittleSchoolModel,
    private val learningRecordManager: LearningRecordManager
) : ViewModel() {

    private val _rootMap: MutableLiveData<Map<Int, List<RootCourseState>>> = MutableLiveData()
    val rootMap: LiveData<Map<Int, List<RootCourseState>>> = _rootMap

    /**
     * Holds results for every root loaded so far, and this same instance is posted each time, so
     * observers always see the full map.
     */
    private val rootMapList: MutableMap<Int, List<RootCourseState>> = mutableMapOf()

    fun getRootList(
        context: Context,
        rootId: Int
    ) {
        viewModelScope.launch {
            // Failures from reading or parsing stay inside the discarded Result, so a failing root
            // is simply absent from rootMap.
            model.readRootJson(context, rootId).mapCatching { rootData ->
                val courseIdList = mutableListOf<RootCourseState>()
                initRootData(rootData.childNodes, courseIdList)
                rootMapList[rootId] = courseIdList
                // This runs back on viewModelScope's main dispatcher after withContext returns,
                // which setting value requires.
                _rootMap.value = rootMapList
            }
        }
    }

    // Walks the node tree recursively, collecting the state of every course node.
    private suspend fun initRootData(
        childNodes: List<RootPOJO.ChildNodes>,
        courseIdList: MutableList<RootCourseState>,
    ): Unit = withContext(ioDispatcher) {
        for (node in childNodes) {
            // Depth-first in child order: type 1 nodes are recursed into, type 2 nodes are
            // collected, and other types are skipped. For example, a type 1 node holding courses 5
            // and 6, followed by course 7, gives [5, 6, 7].
            if (node.courseNodeType == 2) {
                courseIdList.add(RootCourseState(node.courseId, learningRecordManager.getCourseIsFinish(node.courseId)))
            }

            if (node.courseNodeType == 1) {
                initRootData(node.childNodes, courseIdList)
            }
        }
    }

    /**
     * Returns before any root has loaded, because getRootList only launches work. If a rootId
     * appears twice, whichever load finishes last overwrites the other.
     */
    suspend fun getMapGroupList(context: Context): List<MapGroup> {
        val mapGroupList = model.getMapGroupData()
        mapGroupList.forEach { mapGroup ->
            mapGroup.courseDataList.forEach { courseData ->
                getRootList(context, courseData.rootId)
            }
        }
        return mapGroupList
    }

    fun getChapterList(): List<ChapterEntity> {
        return model.getChapterList()
    }

    fun setRootIsClicked(rootId: Int) {
        learningRecordManager.setRootIsClicked(rootId)
    }

    companion object {
        private val ioDispatcher = Dispatchers.IO
    }
}
