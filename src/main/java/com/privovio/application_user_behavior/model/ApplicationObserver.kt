/*
 * Connects lifecycle callbacks to analytics work. Creating, starting and stopping each request an
 * immediate upload. Start opens an app session and starts app set ID acquisition, while stop
 * closes the session and stops acquisition. Koin resolves all three dependencies lazily on first
 * access.
 */
package com.privovio.application_user_behavior.model

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.privovio.application_user_behavior.AnalyticsAgent
import com.privovio.application_user_behavior.di.ANALYTICS_COROUTINE_SCOPE
import com.privovio.application_user_behavior.model.appsetid.AppSetIdAcquisitionController
import com.privovio.application_user_behavior.model.event.endAppSessionEvent
import com.privovio.application_user_behavior.model.event.startAppSessionEvent
import com.privovio.domain_user_behavior.uploadtrigger.UploadAnalyticsManager
import com.privovio.domain_user_behavior.uploadtrigger.data.UploadEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ApplicationObserver : DefaultLifecycleObserver, KoinComponent {

    private val uploadAnalyticsManager: UploadAnalyticsManager by inject()

    private val appSetIdAcquisitionController: AppSetIdAcquisitionController by inject()

    /**
     * Resolved under the ANALYTICS_COROUTINE_SCOPE qualifier, so the upload after stopping runs
     * there and onStop returns without waiting for it.
     */
    private val coroutineScope: CoroutineScope by inject(ANALYTICS_COROUTINE_SCOPE)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        uploadAnalyticsManager.sendEvent(UploadEvent.Immediate)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        AnalyticsAgent.instance.startAppSessionEvent()
        appSetIdAcquisitionController.start()
        uploadAnalyticsManager.sendEvent(UploadEvent.Immediate)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // The returned value can be null, in which case the launched block skips the join and
        // requests the upload straight away.
        val endEvent = AnalyticsAgent.instance.endAppSessionEvent()
        appSetIdAcquisitionController.stop()
        // 等待工作階段結束事件完成後上傳分析資料
        coroutineScope.launch {
            endEvent?.join()
            uploadAnalyticsManager.sendEvent(UploadEvent.Immediate)
        }
    }
}
