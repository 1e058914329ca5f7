package com.privovio.publicfeature.domain.usecase.localnotification

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.publicfeature.datacenter.repository.localnotification.LocalNotificationsRepository
import com.privovio.testing.TestWork
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The local notifications of the remote config, as the program joins them: the five-field cron of
 * each is turned into a schedule, and one periodic job per notification is queued to the first
 * time it fires, repeating by the gap to the next; ids dropped from the config lose their job.
 */
@RunWith(RobolectricTestRunner::class)
class SetLocalNotificationsUseCaseTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val workManager = TestWork.workManager(context)
    private val repository get() = GlobalContext.get().get<LocalNotificationsRepository>()
    private val defaultZone = TimeZone.getDefault()

    @Before
    fun taipeiTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"))
    }

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    private fun remoteNotifications(vararg idAndCron: Pair<String, String>) = runBlocking {
        val json = idAndCron.joinToString(",", "[", "]") { (id, cron) ->
            """{"id":"$id","title":"t $id","body":"b $id","schedule":"$cron","deeplink":"https://example.org/$id"}"""
        }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("localNotifications" to json)).await()
    }

    private fun jobs(id: String): List<WorkInfo> = workManager.getWorkInfosForUniqueWork(id).get()

    private fun job(id: String): WorkInfo = jobs(id).single { it.state == WorkInfo.State.ENQUEUED }

    /**
     * The minute the job first fires, on Taipei's clock: the delay was counted from a moment a
     * little before this test reads the clock, and every schedule here fires on a whole minute.
     */
    private fun firstFire(info: WorkInfo) = Calendar.getInstance().apply {
        timeInMillis = System.currentTimeMillis() + info.initialDelayMillis
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    @Test
    fun eachCronBecomesAJobDueAtItsNextTimeAndRepeatingByItsPeriod() {
        remoteNotifications(
            "daily" to "30 8 * * *",
            "monday" to "0 9 * * 1",
            "june" to "15 7 2 6 *"
        )

        runBlocking { SetLocalNotificationsUseCase(repository)(context) }.getOrThrow()

        val daily = firstFire(job("daily"))
        assertEquals(listOf(8, 30), listOf(daily[Calendar.HOUR_OF_DAY], daily[Calendar.MINUTE]))
        assertTrue(job("daily").initialDelayMillis <= TimeUnit.DAYS.toMillis(1))
        assertEquals(TimeUnit.DAYS.toMillis(1), job("daily").periodicityInfo!!.repeatIntervalMillis)

        val monday = firstFire(job("monday"))
        assertEquals(Calendar.MONDAY, monday[Calendar.DAY_OF_WEEK])
        assertEquals(9, monday[Calendar.HOUR_OF_DAY])
        assertEquals(TimeUnit.DAYS.toMillis(7), job("monday").periodicityInfo!!.repeatIntervalMillis)

        // Cron months count from 1: "6" is June the 2nd, once a year.
        val june = firstFire(job("june"))
        assertEquals(listOf(Calendar.JUNE, 2, 7, 15), listOf(june[Calendar.MONTH], june[Calendar.DAY_OF_MONTH], june[Calendar.HOUR_OF_DAY], june[Calendar.MINUTE]))
        assertTrue(job("june").periodicityInfo!!.repeatIntervalMillis >= TimeUnit.DAYS.toMillis(365))

        assertEquals(setOf("daily", "monday", "june"), runBlocking { repository.getLocalNotificationsId() })
    }

    @Test
    fun aNotificationDroppedFromTheConfigLosesItsJob() {
        remoteNotifications("old" to "0 12 * * *", "kept" to "0 20 * * *")
        runBlocking { SetLocalNotificationsUseCase(repository)(context) }.getOrThrow()
        remoteNotifications("kept" to "0 21 * * *")

        runBlocking { SetLocalNotificationsUseCase(repository)(context) }.getOrThrow()

        assertTrue(jobs("old").none { it.state == WorkInfo.State.ENQUEUED })
        assertEquals(21, firstFire(job("kept"))[Calendar.HOUR_OF_DAY])
        assertEquals(setOf("kept"), runBlocking { repository.getLocalNotificationsId() })
    }
}
