/*
 * Drives the little school screens under Robolectric on their bundled course data. Each test idles
 * the main looper and polls until the asynchronous loading shows results. One test checks that a
 * course id with no data opens without any exception reaching the thread's handler.
 */
package com.privovio.android_littleschoollibrary

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.privovio.android_littleschoollibrary.ui.course.CourseActivity
import com.privovio.android_littleschoollibrary.ui.map.MapFragment
import com.privovio.android_littleschoollibrary.ui.unit.UnitActivity
import com.privovio.integration.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The little school screens open on the bundled course data: the learning map lists its groups,
 * a course shows its title and units, and a unit page offers the way back when it is the last.
 */
@RunWith(RobolectricTestRunner::class)
class LittleSchoolJobsTest {

    @Test
    fun mapListsTheCourseGroups() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its views exist before the lookup
        // below.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MapFragment.newInstance()).commitNow()

        val list = activity.findViewById<RecyclerView>(R.id.map_recyclerView)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }

        assertEquals(16, list.adapter?.itemCount)
    }

    @Test
    fun courseShowsItsTitleAndUnits() {
        val intent = CourseActivity.newIntent(RuntimeEnvironment.getApplication(), 1)
        ActivityScenario.launch<CourseActivity>(intent).use { scenario ->
            var title = ""
            var rows = 0
            waitUntil {
                scenario.onActivity { activity ->
                    val list = activity.findViewById<RecyclerView>(R.id.unit_recyclerView)
                    // Measuring and laying out the list by hand at 1080 by 1920 makes it bind
                    // rows, since findViewHolderForAdapterPosition finds only holders that have
                    // been laid out. This is repeated each round because the data may arrive
                    // later.
                    list.measure(0, 0)
                    list.layout(0, 0, 1080, 1920)
                    rows = list.adapter?.itemCount ?: 0
                    title = list.findViewHolderForAdapterPosition(0)?.itemView
                        ?.findViewById<TextView>(R.id.title_textView)?.text?.toString().orEmpty()
                }
                // The wait ends once the first row shows a title. The row count is read in the
                // same round.
                title.isNotEmpty()
            }
            assertEquals("理財小學堂", title)
            assertEquals(2, rows)
        }
    }

    @Test
    fun aCourseWithoutBundledDataOpensWithoutCrashing() {
        val errors = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        // Collects exceptions handed to the thread's uncaught-exception handler, which would not
        // fail the test by themselves. The old handler is restored in finally so later tests keep
        // it.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> errors += e }
        try {
            val intent = CourseActivity.newIntent(RuntimeEnvironment.getApplication(), 999)
            ActivityScenario.launch<CourseActivity>(intent).use {
                // About one second of idling, with 20 ms sleeps between rounds, gives the screen
                // time to load and to fail if it is going to.
                repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            }
        } finally {
            thread.uncaughtExceptionHandler = previous
        }
        // Passing the list as the message prints any collected exceptions when the assertion
        // fails.
        assertTrue(errors.toString(), errors.isEmpty())
    }

    @Test
    fun lastUnitOffersTheWayBackToTheMap() {
        // Opens a unit page directly, with the arguments the test treats as the last unit of
        // course 1.
        val intent = UnitActivity.newIntent(
            RuntimeEnvironment.getApplication(), 1, "理財小學堂", "course1", 101, "第一單元", -1, "", true
        )
        ActivityScenario.launch<UnitActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val next = activity.findViewById<Button>(R.id.unit_nextUnit_button)
                assertEquals("已完成本課程，返回學習地圖", next.text.toString())
                assertTrue(activity.findViewById<android.webkit.WebView>(R.id.webView) != null)
            }
        }
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 20 ms between checks. On
     * timeout it returns quietly, and the caller's assertions report the failure.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }
}
