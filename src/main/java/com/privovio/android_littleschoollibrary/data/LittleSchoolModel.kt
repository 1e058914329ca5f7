package com.privovio.android_littleschoollibrary.data

import android.content.Context
import com.privovio.android_littleschoollibrary.data.pojo.CoursePOJO
import com.privovio.android_littleschoollibrary.data.pojo.RootPOJO
import com.privovio.android_littleschoollibrary.entity.ChapterEntity
import com.privovio.android_littleschoollibrary.entity.MapGroup

/**
 * The course data the little school screens read: courses (roots) and units from the bundled
 * assets, and the fixed learning map with its chapters.
 */
interface LittleSchoolModel {
    suspend fun readRootJson(context: Context, rootId: Int): Result<RootPOJO>
    suspend fun getMapGroupData(): List<MapGroup>
    fun getChapterList(): List<ChapterEntity>
    suspend fun readUnitJson(context: Context, courseId: Int): Result<CoursePOJO>
}
