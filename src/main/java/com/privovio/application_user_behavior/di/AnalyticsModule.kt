/*
 * Koin module that builds the analytics (user behavior) feature, from platform storage and data
 * sources up through repositories and use cases to an App Set ID controller. `single` definitions
 * are created once per Koin container and shared by every caller. `factory` definitions build a
 * fresh object on each `get()`, though anything they pull from a single is still shared. Two named
 * qualifiers separate the analytics-only coroutine scope and Gson from any unqualified definitions
 * of the same types. Nothing is created when the module loads; objects are built the first time
 * they are requested.
 */
package com.privovio.application_user_behavior.di

import android.content.Context
import android.content.SharedPreferences
import com.privovio.application_user_behavior.model.appsetid.AppSetIdAcquisitionController
import com.privovio.data_user_behavior.datasource.OneLinkSharedPreferences
import com.privovio.data_user_behavior.datasource.UserBehaviorSharedPreference
import com.privovio.data_user_behavior.datasource.appsetid.AppSetIdDataSource
import com.privovio.data_user_behavior.datasource.db.UserBehaviorDatabase
import com.privovio.data_user_behavior.datasource.installreferrer.InstallReferrerDataSource
import com.privovio.data_user_behavior.repository.AccessTokenRepositoryImpl
import com.privovio.data_user_behavior.repository.AnalyticsRepositoryImpl
import com.privovio.data_user_behavior.repository.AppSetIdRepositoryImpl
import com.privovio.data_user_behavior.repository.ClientInformationRepositoryImpl
import com.privovio.data_user_behavior.repository.EventRepositoryImpl
import com.privovio.data_user_behavior.repository.InstallReferrerRepositoryImpl
import com.privovio.data_user_behavior.repository.OneLinkRepositoryImpl
import com.privovio.domain_user_behavior.repository.AccessTokenRepository
import com.privovio.domain_user_behavior.repository.AnalyticsRepository
import com.privovio.domain_user_behavior.repository.AppSetIdRepository
import com.privovio.domain_user_behavior.repository.ClientInformationRepository
import com.privovio.domain_user_behavior.repository.EventRepository
import com.privovio.domain_user_behavior.repository.InstallReferrerRepository
import com.privovio.domain_user_behavior.repository.OneLinkRepository
import com.privovio.domain_user_behavior.uploadtrigger.UploadAnalyticsManager
import com.privovio.domain_user_behavior.uploadtrigger.UploadAnalyticsManagerImpl
import com.privovio.domain_user_behavior.usecase.analytics.UploadAnalyticsUseCase
import com.privovio.domain_user_behavior.usecase.appsetid.GetAppSetIdUseCase
import com.privovio.domain_user_behavior.usecase.appsetid.RefreshAppSetIdUseCase
import com.privovio.domain_user_behavior.usecase.clientinformation.CreateClientInformationUseCase
import com.privovio.domain_user_behavior.usecase.clientinformation.CreateOrUpdateClientInformationUseCase
import com.privovio.domain_user_behavior.usecase.clientinformation.DeleteClientInformationUseCase
import com.privovio.domain_user_behavior.usecase.clientinformation.GetClientInformationUseCase
import com.privovio.domain_user_behavior.usecase.clientinformation.UpdateAssociatedIdUseCase
import com.privovio.domain_user_behavior.usecase.clientinformation.UpdateClientInformationUseCase
import com.privovio.domain_user_behavior.usecase.event.CreateEventUseCase
import com.privovio.domain_user_behavior.usecase.event.CreateFirstOpenEventOnceUseCase
import com.privovio.domain_user_behavior.usecase.event.CreateInstallReferrerStatusEventUseCase
import com.privovio.domain_user_behavior.usecase.event.CreateOpenOneLinkEventUseCase
import com.privovio.domain_user_behavior.usecase.event.CreateShareBySomeoneEventUseCase
import com.privovio.domain_user_behavior.usecase.event.DeleteEventsUseCase
import com.privovio.domain_user_behavior.usecase.event.GetEventsUseCase
import com.privovio.domain_user_behavior.usecase.installreferrer.GetInstallReferrerUseCase
import com.privovio.domain_user_behavior.usecase.installreferrer.UpdateClientInformationWithInstallReferrerUseCase
import com.privovio.domain_user_behavior.usecase.onelink.share.CreateShareOneLinkUseCase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.ToNumberPolicy
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.onClose

/**
 * Shows up as the coroutine name in debug output and in logs that print coroutine context, so
 * coroutines launched from the analytics scope can be told apart from others.
 */
private const val ANALYTICS_COROUTINE_NAME = "AnalyticsAgent"

/**
 * Qualified definitions are only matched by a `get` that passes the same qualifier, so an
 * unqualified `get<Gson>()` will not return this instance.
 */
val ANALYTICS_GSON = named("analytics_gson")

// coroutine scope for analytics usage.
val ANALYTICS_COROUTINE_SCOPE = named("analytics_coroutine_scope")

/**
 * Dependencies are resolved by the declared parameter type. If a requested type has no definition
 * in the loaded modules, the failure surfaces when that object is first requested, not when this
 * module is loaded.
 */
val analyticsModule = module {
    // `SupervisorJob` keeps one failed child from cancelling its siblings or the scope itself. The
    // empty `CoroutineExceptionHandler` discards uncaught exceptions from coroutines started with
    // `launch`, so they never reach the thread's default handler. Work runs on
    // `Dispatchers.Default`.
    single<CoroutineScope>(ANALYTICS_COROUTINE_SCOPE) {
        CoroutineScope(
            SupervisorJob() + CoroutineName(ANALYTICS_COROUTINE_NAME) + Dispatchers.Default + CoroutineExceptionHandler { _, _ -> }
        )
    }

    // Analytics Gson.
    single<Gson>(ANALYTICS_GSON) {
        // `LONG_OR_DOUBLE` affects JSON numbers read into untyped `Object` or `Map` targets. For
        // example, `3` becomes `Long` 3 and `3.5` becomes `Double` 3.5, instead of Gson's default
        // `Double` 3.0. `LENIENT` also accepts non-standard JSON, such as unquoted names or
        // single-quoted strings.
        GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .setStrictness(Strictness.LENIENT)
            .create()
    }

    // This is a single, so every `CreateEventUseCase` receives the same manager. Its
    // `UploadAnalyticsUseCase` is a factory but is resolved only once, when this single is built,
    // and kept for the manager's lifetime.
    single<UploadAnalyticsManager> {
        UploadAnalyticsManagerImpl(
            uploadAnalyticsUseCase = get()
        )
    }

    // data source.
    single<UserBehaviorSharedPreference> {
        // This string is the SharedPreferences file name. Changing it points the store at a
        // different, initially empty file, and previously saved values would no longer be read.
        val KEY = "com.privovio.data_user_behavior_sp"
        val sharedPreferences: SharedPreferences =
            androidContext().getSharedPreferences(KEY, Context.MODE_PRIVATE)

        UserBehaviorSharedPreference(
            sharedPreferences = sharedPreferences
        )
    }

    // The database is held as a single, so each `EventRepository` factory below gets its DAO from
    // the same database object.
    single<UserBehaviorDatabase> {
        UserBehaviorDatabase.getInstance(
            context = androidContext()
        )
    }

    // The `onClose` block runs when Koin closes or unloads this definition. The instance arrives
    // as nullable, hence the safe call before `release()`.
    single<InstallReferrerDataSource> {
        InstallReferrerDataSource(
            context = androidContext()
        )
    } onClose {
        it?.release()
    }

    single<AppSetIdDataSource> {
        AppSetIdDataSource.create(
            context = androidContext()
        )
    }

    // This preferences file is separate from the user behavior file. `OneLinkRepositoryImpl` reads
    // both, while `InstallReferrerRepositoryImpl` uses only this one.
    single<OneLinkSharedPreferences> {
        val KEY = "com.privovio.data_one_link_sp"
        val sharedPreferences: SharedPreferences =
            androidContext().getSharedPreferences(KEY, Context.MODE_PRIVATE)

        OneLinkSharedPreferences(
            sharedPreferences = sharedPreferences
        )
    }

    // repository.
    factory<AnalyticsRepository> {
        // Repositories declared with `factory` hold no per-instance sharing. Each injection gets a
        // new object backed by whichever singles it depends on.
        AnalyticsRepositoryImpl(
            userBehaviorWeb = get()
        )
    }

    factory<AccessTokenRepository> {
        AccessTokenRepositoryImpl(
            globalBackend2Manager = get()
        )
    }

    factory<ClientInformationRepository> {
        ClientInformationRepositoryImpl(
            userBehaviorSharedPreference = get()
        )
    }

    factory<EventRepository> {
        // The Gson must be fetched with the `ANALYTICS_GSON` qualifier. The DAO is pulled from the
        // shared database single on every creation.
        EventRepositoryImpl(
            gson = get(ANALYTICS_GSON),
            eventDao = get<UserBehaviorDatabase>().eventDao()
        )
    }

    // Unlike most repositories here, this one is a single, so every use case that needs it
    // receives the same instance and the same shared install-referrer data source.
    single<InstallReferrerRepository> {
        InstallReferrerRepositoryImpl(
            oneLinkSharedPreferences = get(),
            installReferrerDataSource = get(),
            gson = get(ANALYTICS_GSON)
        )
    }

    // Also a single. `GetAppSetIdUseCase` and `RefreshAppSetIdUseCase` therefore work through one
    // repository instance that combines the user behavior preferences and the App Set ID source.
    single<AppSetIdRepository> {
        AppSetIdRepositoryImpl(
            userBehaviorSharedPreference = get(),
            appSetIdDataSource = get()
        )
    }

    factory<OneLinkRepository> {
        OneLinkRepositoryImpl(
            userBehaviorSharedPreference = get(),
            oneLinkSharedPreference = get(),
            oneLinkWeb = get()
        )
    }

    // use case.
    factory {
        // This use case gets and deletes stored events through the event use cases, and also
        // depends on client information and an access token repository. It is the use case wrapped
        // by the upload manager single.
        UploadAnalyticsUseCase(
            analyticsRepository = get(),
            getEventsUseCase = get(),
            deleteEventsUseCase = get(),
            getClientInformationUseCase = get(),
            accessTokenRepository = get()
        )
    }

    factory {
        // Event creation depends on the upload manager, which in turn depends on
        // `UploadAnalyticsUseCase`. As a result, building any event use case also pulls in the
        // whole upload graph.
        CreateEventUseCase(
            getClientInformationUseCase = get(),
            eventRepository = get(),
            uploadAnalyticsManager = get()
        )
    }

    factory {
        GetEventsUseCase(
            eventRepository = get()
        )
    }

    factory {
        DeleteEventsUseCase(
            eventRepository = get()
        )
    }

    factory {
        CreateClientInformationUseCase(
            clientInformationRepository = get()
        )
    }

    factory {
        // Composed from the separate create, update and get client-information use cases, each
        // resolved as a new factory instance.
        CreateOrUpdateClientInformationUseCase(
            createClientInformationUseCase = get(),
            updateClientInformationUseCase = get(),
            getClientInformationUseCase = get()
        )
    }

    factory {
        DeleteClientInformationUseCase(
            clientInformationRepository = get()
        )
    }

    factory {
        GetClientInformationUseCase(
            clientInformationRepository = get()
        )
    }

    factory {
        UpdateClientInformationUseCase(
            clientInformationRepository = get()
        )
    }

    factory {
        // Combines the install referrer single and a new `OneLinkRepository` with the
        // client-information get and update use cases.
        UpdateClientInformationWithInstallReferrerUseCase(
            installReferrerRepository = get(),
            oneLinkRepository = get(),
            getClientInformationUseCase = get(),
            updateClientInformationUseCase = get()
        )
    }

    factory {
        GetInstallReferrerUseCase(
            installReferrerRepository = get()
        )
    }

    factory {
        // This and the next two event use cases are built from the same three dependencies: event
        // creation, install referrer lookup and the one-link repository.
        CreateInstallReferrerStatusEventUseCase(
            createEventUseCase = get(),
            getInstallReferrerUseCase = get(),
            oneLinkRepository = get()
        )
    }

    factory {
        CreateFirstOpenEventOnceUseCase(
            createEventUseCase = get(),
            getInstallReferrerUseCase = get(),
            oneLinkRepository = get()
        )
    }

    factory {
        CreateOpenOneLinkEventUseCase(
            createEventUseCase = get(),
            getInstallReferrerUseCase = get(),
            oneLinkRepository = get()
        )
    }

    factory {
        // Besides reading and updating client information, this use case also receives
        // `CreateEventUseCase`.
        UpdateAssociatedIdUseCase(
            getClientInformationUseCase = get(),
            updateClientInformationUseCase = get(),
            createEventUseCase = get()
        )
    }

    factory {
        CreateShareOneLinkUseCase(
            getClientInformationUseCase = get(),
            oneLinkRepository = get()
        )
    }

    factory {
        CreateShareBySomeoneEventUseCase(
            createEventUseCase = get()
        )
    }

    factory {
        GetAppSetIdUseCase(
            appSetIdRepository = get()
        )
    }
    factory {
        // Like `GetAppSetIdUseCase`, this goes through the single `AppSetIdRepository`, so both
        // use cases work through the same repository instance.
        RefreshAppSetIdUseCase(
            appSetIdRepository = get()
        )
    }

    // other.
    single {
        // The controller is a single holding the analytics scope. Coroutines it launches there run
        // on `Dispatchers.Default`, and any exception they leave uncaught is discarded by that
        // scope's handler.
        val refreshAppSetIdUseCase: RefreshAppSetIdUseCase = get()
        val coroutineScope: CoroutineScope = get(ANALYTICS_COROUTINE_SCOPE)
        AppSetIdAcquisitionController(
            refreshAppSetIdUseCase = refreshAppSetIdUseCase,
            coroutineScope = coroutineScope
        )
    }

}
