/*
 * Checks two rules directly on TreeHelper and UnitViewModel, without any screen: the units of a
 * collapsed chapter stay hidden, and the weekly count resets when the latest login is old enough.
 * Both tests build their objects by hand, taking only the application and the Koin model from the
 * environment.
 */
package com.privovio.android_littleschoollibrary

import com.privovio.android_littleschoollibrary.data.LearningRecordManager
import com.privovio.android_littleschoollibrary.data.LittleSchoolModel
import com.privovio.android_littleschoollibrary.ui.course.TreeHelper
import com.privovio.android_littleschoollibrary.ui.course.TreeNode
import com.privovio.android_littleschoollibrary.ui.unit.UnitViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules the little school screens rest on: units of a collapsed chapter stay hidden, and the
 * weekly count of finished units starts again in a new week.
 */
@RunWith(RobolectricTestRunner::class)
class LittleSchoolRulesTest {

    @Test
    fun unitsOfACollapsedChapterStayHidden() {
        val chapter = TreeNode(10, "第一章", listOf(1), 1, false, parentCourseId = 0, childrenCourseId = listOf(11))
        val unit = TreeNode(11, "第一單元", listOf(1, 1), TreeNode.TYPE_UNIT, false, parentCourseId = 10, childrenCourseId = emptyList())
        // Sorting from parent id 0 gives a map keyed by course id, so the chapter can be expanded
        // in place below.
        val nodes = TreeHelper().getSortedNodes(mapOf(10 to chapter, 11 to unit), 0)

        assertEquals(listOf(10), TreeHelper().filterVisibleNode(nodes).map { it.courseId })

        // Expanding the chapter object held in the sorted map is enough for the next filter call
        // to show its unit.
        nodes.getValue(10).isExpand = true
        assertEquals(listOf(10, 11), TreeHelper().filterVisibleNode(nodes).map { it.courseId })
    }

    @Test
    fun weeklyCountStartsAgainInANewWeek() {
        val record = LearningRecordManager(RuntimeEnvironment.getApplication())
        val viewModel = UnitViewModel(GlobalContext.get().get<LittleSchoolModel>(), record)

        record.setCompletedUnitCountWeek(3)
        record.setLatestLoginMillis(System.currentTimeMillis())
        viewModel.checkWeekDate()
        assertEquals(3, viewModel.completedUnitCountWeek)

        // Eight days before now, 691,200,000 ms, lies in an earlier week whatever today's weekday
        // is, so checkWeekDate must drop the count to 0.
        record.setLatestLoginMillis(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000)
        viewModel.checkWeekDate()
        assertEquals(0, viewModel.completedUnitCountWeek)
    }
}
