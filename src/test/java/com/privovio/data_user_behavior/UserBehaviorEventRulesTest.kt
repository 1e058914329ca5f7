/*
 * Wires CreateEventUseCase and UploadAnalyticsUseCase by hand over the real client-information
 * preferences and event database. Only the upload target, the access-token check and the upload
 * trigger are anonymous in-memory objects. The uploadFails and noAccessToken flags are flipped
 * between calls to steer each upload, and triggers and uploaded record what reached those objects.
 * Events are created first, then uploaded, and only events this test named are compared.
 */
package com.privovio.data_user_behavior

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.privovio.application_user_behavior.di.ANALYTICS_GSON
import com.privovio.data_user_behavior.datasource.UserBehaviorSharedPreference
import com.privovio.data_user_behavior.datasource.db.UserBehaviorDatabase
import com.privovio.data_user_behavior.repository.ClientInformationRepositoryImpl
import com.privovio.data_user_behavior.repository.EventRepositoryImpl
import com.privovio.domain_user_behavior.data.event.Event
import com.privovio.domain_user_behavior.data.information.ClientInformation
import com.privovio.domain_user_behavior.data.information.Platform
import com.privovio.domain_user_behavior.exception.EventNotValidException
import com.privovio.domain_user_behavior.repository.AccessTokenRepository
import com.privovio.domain_user_behavior.repository.AnalyticsRepository
import com.privovio.domain_user_behavior.uploadtrigger.UploadAnalyticsManager
import com.privovio.domain_user_behavior.uploadtrigger.data.UploadEvent
import com.privovio.domain_user_behavior.usecase.analytics.UploadAnalyticsUseCase
import com.privovio.domain_user_behavior.usecase.clientinformation.GetClientInformationUseCase
import com.privovio.domain_user_behavior.usecase.event.CreateEventUseCase
import com.privovio.domain_user_behavior.usecase.event.DeleteEventsUseCase
import com.privovio.domain_user_behavior.usecase.event.GetEventsUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/**
 * The rules the analytics upload rests on, over the real event store: pages of 100 sent oldest
 * first and deleted only once sent; the description limit and the client uuid. The app's own
 * analytics agent may add its start events to the store meanwhile: only this test's events count.
 */
@RunWith(RobolectricTestRunner::class)
class UserBehaviorEventRulesTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The Gson comes from the running Koin graph under the analytics qualifier, so descriptions
     * are stored and read back as the app does.
     */
    private val gson = GlobalContext.get().get<Gson>(ANALYTICS_GSON)
    private val clientRepository = ClientInformationRepositoryImpl(
        UserBehaviorSharedPreference(context.getSharedPreferences("test", Context.MODE_PRIVATE))
    )
    // The database is a process-wide singleton: each test starts from an empty table.
    private val eventRepository = EventRepositoryImpl(
        gson,
        UserBehaviorDatabase.getInstance(context).eventDao().apply { deleteOldest(Int.MAX_VALUE) }
    )
    /**
     * Collects each UploadEvent the create use case sends to the manager.
     */
    private val triggers = mutableListOf<UploadEvent>()
    private val createEvent = CreateEventUseCase(
        GetClientInformationUseCase(clientRepository),
        eventRepository,
        object : UploadAnalyticsManager {
            override fun sendEvent(event: UploadEvent) {
                triggers += event
            }
        }
    )
    private val uploaded = mutableListOf<List<Event>>()
    private var uploadFails = false
    private var noAccessToken = false
    /**
     * The repository records a page only when the call succeeds, so a failed call leaves uploaded
     * unchanged.
     */
    private val upload = UploadAnalyticsUseCase(
        object : AnalyticsRepository {
            override suspend fun uploadReport(clientInformation: ClientInformation, events: List<Event>) =
                if (uploadFails) Result.failure(IOException("down")) else Result.success(Unit).also { uploaded += events }
        },
        GetEventsUseCase(eventRepository),
        DeleteEventsUseCase(eventRepository),
        GetClientInformationUseCase(clientRepository),
        object : AccessTokenRepository {
            // When true, the use case ends with success without calling the repository, as the
            // first check below shows through the empty uploaded list.
            override suspend fun isAccessTokenEmpty() = noAccessToken
        }
    )

    @Test
    fun eventsGoUpInPagesOfHundredOldestFirstAndStayUntilSent() = runBlocking {
        clientRepository.createClientInformation("session", 114, Platform.Android, "1.0", "35", "phone")
        // Each event's time equals its index, so e0 is the oldest and ordering by time matches
        // ordering by index.
        repeat(250) { createEvent(name = "e$it", descriptions = mapOf("i" to it), time = it.toLong()).getOrThrow() }
        // Each created event sends one Count trigger.
        assertEquals(250, triggers.count { it == UploadEvent.Count })

        noAccessToken = true
        assertTrue(upload().isSuccess)
        noAccessToken = false
        uploadFails = true
        // The failing page makes the whole call fail; nothing is deleted, so all 250 events stay
        // for the next try.
        assertTrue(upload().isFailure)
        assertEquals(emptyList<List<Event>>(), uploaded)

        uploadFails = false
        assertTrue(upload().isSuccess)
        // 250 events with at most 100 a page give three pages: 100, 100 and 50.
        assertEquals(3, uploaded.size)
        assertTrue(uploaded.all { it.size <= 100 })
        val sent = uploaded.flatten().filter { it.name.startsWith("e") }
        // Names come back in creation order across the pages, e0 to e249, so the oldest events go
        // first.
        assertEquals((0 until 250).map { "e$it" }, sent.map { it.name })
        // The value written as an Int must come back as the Long 249 after storage and Gson.
        assertEquals(249L, sent.last().descriptions!!["i"])
        // Once every page is sent, none of this test's events remain in the store.
        assertTrue(GetEventsUseCase(eventRepository)(100).getOrThrow().none { it.name.startsWith("e") })
    }

    @Test
    fun moreThanTenDescriptionsAreRefusedAndTheClientUuidIsAdded() = runBlocking {
        clientRepository.createClientInformation("session", 114, Platform.Android, "1.0", "35", "phone")
        // Eleven pairs, k1 to k11, one more than the ten descriptions an event may carry.
        val eleven = (1..11).associate { "k$it" to it }
        // The event is refused with EventNotValidException and is not stored.
        assertTrue(createEvent(name = "big", descriptions = eleven, time = 1).exceptionOrNull() is EventNotValidException)

        val information = clientRepository.getClientInformation().getOrThrow()
        clientRepository.updateClientInformation(information.copy(uuid = "device-uuid"))
        // Ten descriptions pass; the client uuid is then added as an eleventh, so the limit
        // applies to the caller's map before the uuid goes in.
        createEvent(name = "ten", descriptions = eleven - "k11", time = 2).getOrThrow()

        val stored = GetEventsUseCase(eventRepository)(100).getOrThrow().filter { it.name in setOf("big", "ten") }
        // Only "ten" is stored; "big" was rejected.
        assertEquals(listOf("ten"), stored.map { it.name })
        assertEquals("device-uuid", stored.single().descriptions!!["uuid"])
        assertEquals(11, stored.single().descriptions!!.size)
    }
}
