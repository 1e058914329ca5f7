/*
 * Runs optional work at lifecycle callbacks of whatever owner it is registered on. It acts at
 * create, start, resume and stop, and four flag holders passed to the constructor decide which
 * work runs. When a flag is true, the callback launches a coroutine in the owner's lifecycleScope
 * that uploads API logs, sets user properties, or applies the keep-screen setting to an Activity
 * window. The use cases and log handler are injected lazily from Koin, so Koin must be started
 * before the first callback that needs them.
 */
package com.privovio.publicfeature.feature.common.extension

import android.app.Activity
import android.app.Application
import android.view.WindowManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.tracker.apilog.ApiLogEventHandler
import com.privovio.publicfeature.domain.usecase.systemsettings.GetKeepScreenStateUseCase
import com.privovio.publicfeature.domain.usecase.systemsettings.data.KeepScreenState
import com.privovio.publicfeature.feature.analytics.usecase.SetupUserPropertyUseCase
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ApplicationLifecycleObserver(
    private val application: Application,
    private val applicationOnCreateAction: ApplicationOnCreateAction,
    private val applicationOnStartAction: ApplicationOnStartAction,
    private val applicationOnResumeAction: ApplicationOnResumeAction,
    private val applicationOnStopAction: ApplicationOnStopAction,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : DefaultLifecycleObserver, KoinComponent {

    //region inject
    private val setupUserPropertyUseCase: SetupUserPropertyUseCase by inject()

    private val getKeepScreenStateUseCase: GetKeepScreenStateUseCase by inject()

    private val apiLogEventHandler: ApiLogEventHandler by inject()
    //endregion

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // With the default ApplicationOnCreateAction (flag false) this returns at once and nothing
        // is launched.
        uploadApiLogError(
            owner = owner,
            isNeedToUpload = applicationOnCreateAction.isApiLogError()
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Both jobs are launched separately in the same scope, so the log upload does not wait for
        // the user-property setup to finish.
        setupUserProperty(
            owner = owner,
            isNeedSetup = applicationOnStartAction.isSetupUserProperty()
        )
        uploadApiLogError(
            owner = owner,
            isNeedToUpload = applicationOnStartAction.isApiLogError()
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Running on every resume re-applies the stored setting each time the owner returns to the
        // foreground, so a changed setting takes effect then.
        keepScreenState(
            owner = owner,
            isNeedKeep = applicationOnResumeAction.isNeedKeep()
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        uploadApiLogError(
            owner = owner,
            isNeedToUpload = applicationOnStopAction.isApiLogError()
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    private fun setupUserProperty(owner: LifecycleOwner, isNeedSetup: Boolean) {
        if (isNeedSetup.not()) return

        owner.lifecycleScope.launch {
            setupUserPropertyUseCase.invoke(false)
        }
    }

    private fun keepScreenState(owner: LifecycleOwner, isNeedKeep: Boolean) {
        if (isNeedKeep.not()) return

        // Only an Activity has a window to flag, so for any other owner this does nothing even
        // when the flag is set.
        if (owner is Activity) {
            owner.lifecycleScope.launch {
                when (getKeepScreenStateUseCase.invoke()) {
                    KeepScreenState.On -> {
                        // Passing the same value as flag and mask changes only the keep-screen-on
                        // bit and leaves the window's other flags as they are.
                        owner.window.setFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        )
                    }
                    KeepScreenState.Off -> {
                        owner.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }
            }
        }
    }

    private fun uploadApiLogError(owner: LifecycleOwner, isNeedToUpload: Boolean) {
        if (isNeedToUpload.not()) return

        // The coroutine runs in the owner's lifecycleScope, so the send is cancelled along with
        // that scope when the owner is destroyed.
        owner.lifecycleScope.launch{
            apiLogEventHandler.sendEvent(ApiLogEventHandler.Event.UploadApiLog)
        }
    }
}
