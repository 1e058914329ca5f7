package com.privovio.application_user_behavior

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import com.privovio.application_user_behavior.data.appsetid.SavedAppSetId
import com.privovio.application_user_behavior.di.ANALYTICS_COROUTINE_SCOPE
import com.privovio.application_user_behavior.exception.AgentInstallException
import com.privovio.application_user_behavior.model.ApplicationObserver
import com.privovio.data_user_behavior.workermanager.UploadAnalyticsFactory
import com.privovio.domain_user_behavior.data.appsetid.AppSetIdScope
import com.privovio.domain_user_behavior.data.event.Event
import com.privovio.domain_user_behavior.data.information.ClientInformation
import com.privovio.domain_user_behavior.data.information.Platform
import com.privovio.domain_user_behavior.uploadtrigger.UploadAnalyticsManager
import com.privovio.domain_user_behavior.uploadtrigger.data.UploadEvent
import com.privovio.domain_user_behavior.usecase.appsetid.GetAppSetIdUseCase
import com.privovio.domain_user_behavior.usecase.clientinformation.CreateClientInformationUseCase
import com.privovio.domain_user_behavior.usecase.clientinformation.UpdateAssociatedIdUseCase
import com.privovio.domain_user_behavior.usecase.clientinformation.UpdateClientInformationUseCase
import com.privovio.domain_user_behavior.usecase.event.CreateEventUseCase
import com.privovio.domain_user_behavior.usecase.event.CreateFirstOpenEventOnceUseCase
import com.privovio.domain_user_behavior.usecase.event.CreateInstallReferrerStatusEventUseCase
import com.privovio.domain_user_behavior.usecase.event.CreateOpenOneLinkEventUseCase
import com.privovio.domain_user_behavior.usecase.event.CreateShareBySomeoneEventUseCase
import com.privovio.domain_user_behavior.usecase.installreferrer.UpdateClientInformationWithInstallReferrerUseCase
import com.privovio.domain_user_behavior.usecase.onelink.share.CreateShareOneLinkUseCase
import java.net.URI
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The AnalyticsAgent class provides methods to manage and record various analytics events.
 * It is a singleton class responsible for tracking user behavior, handling client information,
 * and managing event timers.
 *
 * @property context The application context.
 * @property platform The platform on which the application is running.
 * @property appId The application ID.
 */
class AnalyticsAgent private constructor(
    private val context: Context,
    private val platform: Platform,
    private val appId: Int
) : KoinComponent {

    private var clientInformation: ClientInformation = ClientInformation.EMPTY
    /**
     * Each injected property is resolved from Koin on first use. initialize() touches this one
     * while the object is still being built, so Koin must already be started before
     * AnalyticsAgent.initialization is called.
     */
    private val coroutineScope: CoroutineScope by inject(
        ANALYTICS_COROUTINE_SCOPE
    )

    private val createClientInformationUseCase: CreateClientInformationUseCase by inject()
    private val updateClientInformationUseCase: UpdateClientInformationUseCase by inject()
    private val updateClientInformationWithInstallReferrerUseCase: UpdateClientInformationWithInstallReferrerUseCase by inject()
    private val createEventUseCase: CreateEventUseCase by inject()
    private val createInstallReferrerStatusEventUseCase: CreateInstallReferrerStatusEventUseCase by inject()
    private val createFirstOpenEventOnceUseCase: CreateFirstOpenEventOnceUseCase by inject()
    internal val createOpenOneLinkEventUseCase: CreateOpenOneLinkEventUseCase by inject()
    private val updateAssociatedIdUseCase: UpdateAssociatedIdUseCase by inject()
    private val createShareOneLinkUseCase: CreateShareOneLinkUseCase by inject()
    internal val createShareBySomeoneEventUseCase: CreateShareBySomeoneEventUseCase by inject()
    private val uploadAnalyticsManager: UploadAnalyticsManager by inject()
    private val getAppSetIdUseCase: GetAppSetIdUseCase by inject()

    /**
     * A thread-safe map to store ongoing time events.
     * Keys are event names, and values are `Event` objects that track the start time of the event.
     */
    private val timeEventMap = ConcurrentHashMap<String, Event>()

    /**
     * A job responsible for creating the client information and updating it with the install referrer.
     */
    private val startJob = initialize()

    /**
     * The application context.
     */
    val applicationContext: Context
        get() = context

    /**
     * This block runs after startJob is assigned because it follows that property in the class
     * body. If it were moved above the startJob declaration, the two log calls would join a
     * startJob that has not been set yet.
     */
    init {
        logInstallReferrerStatusEventOnce()
        logFistOpenEventOnce()
        UploadAnalyticsFactory.cancel(context = context)
        // Adding an observer to the process lifecycle is expected to happen on the main thread, so
        // initialization should be called from there.
        ProcessLifecycleOwner.get()
            .lifecycle
            .addObserver(ApplicationObserver())
    }

    /**
     * Constructs an instance of AnalyticsAgent using the provided Builder.
     *
     * @param builder The Builder instance containing configuration settings.
     */
    private constructor(builder: Builder) : this(
        context = builder.context,
        platform = builder.platform,
        appId = builder.appId
    )

    /**
     * Initializes the AnalyticsAgent by creating client information and updating it with the install referrer.
     *
     * @return Job The coroutine job that manages the initialization process.
     */
    private fun initialize(): Job {
        return coroutineScope.launch {
            // Generate a random UUID for the client information
            val requestId = UUID.randomUUID().toString()
            // Get the app version from the context
            val appVersion = getAppVersion(context)
            // Get the SDK version of the device
            val sdkVersion = Build.VERSION.SDK_INT.toString()
            // Get the model of the device
            val model = Build.MODEL
            // Create client information. If it fails, exit the initialization
            val result: Result<ClientInformation> = createClientInformationUseCase(
                sessionId = requestId,
                appId = appId,
                platform = platform,
                appVersion = appVersion,
                osVersion = sdkVersion,
                device = model
            )
            // On failure clientInformation stays EMPTY, but startJob still completes. Every caller
            // waiting on startJob then goes ahead against that empty information.
            if (result.isFailure) {
                return@launch
            }
            val localInformation: ClientInformation = result.getOrThrow()
            clientInformation = localInformation
            //update client information with install referrer url.
            updateClientInformationWithInstallReferrerUseCase()
                .getOrNull()
                ?.let {
                    // The install referrer result replaces the stored information only when it
                    // succeeds. Otherwise the freshly created information is kept.
                    clientInformation = it
                }
        }
    }

    /**
     * Logs the install referrer status event once.
     */
    private fun logInstallReferrerStatusEventOnce() {
        coroutineScope.launch {
            // The event is created only after client information exists. It is not ordered against
            // the first open event launched next.
            startJob.join()
            createInstallReferrerStatusEventUseCase()
        }
    }

    /**
     * Logs the first open event once.
     */
    private fun logFistOpenEventOnce() {
        coroutineScope.launch {
            startJob.join()
            createFirstOpenEventOnceUseCase()
        }
    }

    /**
     * Logs a general event with the given name and optional descriptions.
     *
     * @param name The name of the event.
     * @param descriptions Optional descriptions providing additional context for the event.
     */
    fun logEvent(name: String, descriptions: Map<String, Any>? = null) {
        coroutineScope.launch {
            recordEvent(name, descriptions)
        }
    }

    /**
     * Logs a general event. It is designed to be called internally.
     *
     * @param name The name of the event.
     * @param descriptions Optional descriptions providing additional context for the event.
     */
    internal suspend fun recordEvent(name: String, descriptions: Map<String, Any>? = null) {
        // Event creation waits for startJob. The time is read after that wait, so it reflects when
        // the wait ended, not when logEvent was called.
        startJob.join()
        createEventUseCase(
            name = name,
            descriptions = descriptions,
            time = System.currentTimeMillis()
        )
    }

    /**
     * Starts a timer for a specific event with the given name and optional descriptions.
     *
     * @param name The name of the event.
     * @param descriptions Optional descriptions providing additional context for the event.
     */
    fun startTimeEvent(name: String, descriptions: Map<String, Any>? = null) {
        val event = Event(
            name = name,
            descriptions = descriptions,
            time = System.currentTimeMillis()
        )
        // A second start with the same name overwrites the first. The timer then restarts from the
        // later call. This does not wait for startJob, so the start time is taken right at the
        // call.
        timeEventMap[name] = event
    }

    /**
     * Ends a timer for a specific event and logs it with the calculated duration.
     *
     * @param name The name of the event.
     */
    fun endTimeEvent(name: String) {
        // The entry is removed only once this coroutine runs after startJob. Until then,
        // getNotEndTimeEvent can still return it.
        coroutineScope.launch {
            startJob.join()
            // remove is atomic, so two ends for one name log the event only once. An end for a
            // name that was never started logs nothing.
            val event = timeEventMap.remove(name) ?: return@launch
            val startTime = event.time
            val endTime = System.currentTimeMillis()
            // currentTimeMillis follows the wall clock, which can be set back. A negative span is
            // clamped to 0. Example: start 1000, end 1450 gives 450 ms, recorded with time 1000.
            val duration: Long = (endTime - startTime).coerceAtLeast(0)
            createEventUseCase(
                name = event.name,
                descriptions = event.descriptions,
                time = startTime,
                duration = duration
            )
        }
    }

    /**
     * Retrieves the unfinished time event with the given name.
     *
     * @param name The name of the event.
     * @return Event? The event if it exists, or null if not found.
     */
    fun getNotEndTimeEvent(name: String): Event? {
        return timeEventMap[name]
    }

    /**
     * Retrieves the AppSetID.
     *
     * @return The AppSetID, or null if it could not be retrieved or is blank.
     */
    suspend fun getAppSetId(): SavedAppSetId? {
        return getAppSetIdUseCase()
            ?.let { appSetId ->
                val id = appSetId.id.takeIf { it.isNotBlank() } ?: return null
                return SavedAppSetId(
                    id = id,
                    scope = appSetId.scope.toScopeName()
                )
            }
    }

    private fun AppSetIdScope.toScopeName(): String {
        return when (this) {
            AppSetIdScope.DEVELOPER -> "SCOPE_DEVELOPER"
            AppSetIdScope.APP -> "SCOPE_APP"
            AppSetIdScope.UNKNOWN -> "SCOPE_UNKNOWN"
        }
    }

    /**
     * Launches a coroutine on the AnalyticsAgent's internal coroutine scope.
     *
     * This method provides a way to execute suspending functions within the AnalyticsAgent's
     * managed coroutine scope instead of the caller's scope.
     *
     * @param block The suspending lambda to be executed.
     * @return A Job object representing the launched coroutine. This can be used to manage or cancel the coroutine.
     */
    internal fun launchOnAnalyticsScope(block: suspend CoroutineScope.() -> Unit): Job =
        coroutineScope.launch(block = block)

    /**
     * Retrieves a OneLink for deep linking.
     * After initialization, it extracts the data from the intent, launches two coroutines,
     * and awaits the result of the second one.
     *
     * @param intent The intent containing the deep link data.
     * @return The resulting OneLink URL.
     */
    suspend fun getOneLink(intent: Intent?): Result<Uri> {
        // Every Throwable but cancellation is turned into a failed Result, including one thrown by URI.create for a
        // malformed link or by either block.
        return try {
            startJob.join()
            // A null intent or an intent without data gives a null uri, and that null is passed to
            // both blocks.
            val uri: URI? = intent?.data?.let {
                URI.create(it.toString())
            }
            // coroutineScope returns only after both children finish. A failure in the launched
            // block cancels the async one and lands in the catch. The value comes only from the
            // async block.
            val result: Uri = coroutineScope {
                launch {
                    oneLinkLaunchBlock(uri)
                }
                async(start = CoroutineStart.DEFAULT) {
                    oneLinkAsyncBlock(uri)
                }.await()
            }
            Result.success(result)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * Records the share-by-someone event of the incoming one link, if it carries a share id.
     */
    private suspend fun oneLinkLaunchBlock(uri: URI?) {
        createShareBySomeoneEventUseCase(uri)
    }

    /**
     * Records the open-one-link event and gives the uri to open: the one link's deep link, or the
     * install referrer's one link when [uri] is null. A failed Result is rethrown.
     */
    private suspend fun oneLinkAsyncBlock(uri: URI?): Uri {
        return createOpenOneLinkEventUseCase(uri)
            .map { Uri.parse(it.toString()) }
            .getOrThrow()
    }

    /**
     * Executes a given block of code after ensuring the initialization job is complete.
     *
     * This function waits for the initialization process to finish before executing the provided block,
     * ensuring that the AnalyticsAgent is fully set up.
     *
     * @param block The code block to execute after initialization.
     * @return The result of the block's execution.
     */
    private suspend fun <T> doAfterStartJob(block: () -> T): T {
        // The block itself is not suspending. Only the wait for startJob suspends.
        startJob.join()
        return block.invoke()
    }

    /**
     * Retrieves the app version from the context.
     *
     * @param context The application context.
     * @return The app version or "0.0.0" if not found.
     */
    private fun getAppVersion(context: Context): String {
        val info = try {
            // API 33 added the PackageInfoFlags overload. Older devices use the int flags version.
            // 0 requests no extra package data.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return DEFAULT_APP_VERSION
        }
        // versionName can be null, which falls back to "0.0.0" just like a missing package.
        return info.versionName ?: DEFAULT_APP_VERSION
    }

    /**
     * Sets the associated ID by updating the client information.
     *
     * @param id The associated ID.
     */
    fun setAssociatedId(id: String) {
        coroutineScope.launch {
            startJob.join()
            updateAssociatedIdUseCase(id)
        }
    }

    suspend fun createShareOneLink(
        redirectKey: String,
        shareId: String
    ): Result<String> {
        return createShareOneLinkUseCase(
            redirectKey = redirectKey,
            shareId = shareId
        )
    }

    /**
     * Updates the client information with the Firebase anonymous token.
     *
     * @param token The Firebase anonymous token.
     */
    fun setFirebaseAnonymousToken(token: String?) {
        coroutineScope.launch {
            startJob.join()
            // The copy is taken after startJob. If client creation failed, the token is applied to
            // ClientInformation.EMPTY.
            val information = clientInformation.copy(firebaseAnonymousToken = token)
            updateClientInformationUseCase(information)
        }
    }

    /**
     * Sends all pending events to the server immediately.
     */
    fun flushEvents() {
        coroutineScope.launch {
            startJob.join()
            uploadAnalyticsManager.sendEvent(UploadEvent.Immediate)
        }
    }

    /**
     * The Builder class is used to create an instance of AnalyticsAgent.
     *
     * @property context The application context.
     * @property platform The platform on which the application is running.
     * @property appId The application ID.
     */
    class Builder(val context: Context) {
        var platform: Platform = Platform.Android
        /**
         * If the builder block leaves appId unset, -1 is passed unchanged into client information
         * creation.
         */
        var appId: Int = -1
        fun build(): AnalyticsAgent {
            return AnalyticsAgent(this)
        }
    }

    companion object {
        private const val DEFAULT_APP_VERSION = "0.0.0"

        @Volatile
        private var INSTANCE: AnalyticsAgent? = null

        /**
         * Initializes the AnalyticsAgent instance with the provided context and builder configuration.
         *
         * @param context The application context
         * @param block The builder configuration lambda
         */
        fun initialization(
            context: Context,
            block: Builder.() -> Unit
        ) {
            // Double-checked locking on a @Volatile field, so only the first call builds the
            // agent. Later calls are ignored even when they pass a different builder block.
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        // The application context is used so the singleton never holds an Activity
                        // passed in by the caller.
                        val buildContext = context.applicationContext
                        val buildBuilder = Builder(buildContext)
                        // The configuration block runs while the lock is held.
                        block(buildBuilder)
                        INSTANCE = buildBuilder.build()
                    }
                }
            }
        }

        val instance: AnalyticsAgent
            get() {
                // Reading instance before initialization throws AgentInstallException rather than
                // returning null.
                return INSTANCE ?: throw AgentInstallException()
            }
    }
}
