/*
 * Fans each analytics call out to several tracking adapters. Firebase, user behavior, Mixpanel and
 * AppsFlyer are fixed at construction, while Minevel, Adjust and Meta are optional and can be set
 * or cleared at any time. Identity values are read from, and the user id written to, the analytic
 * repository. Each logging call checks its per-destination flags in a fixed order, forwards the
 * event, and then notifies every registered listener, each guarded so that a throwing listener is
 * logged and skipped. User properties are normalized through DefaultUserProperty, and batches are
 * applied one at a time through the single-property path.
 */
package com.privovio.publicfeature.feature.analytics.model.adapter

import android.util.Log
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.datacenter.repository.analytic.AnalyticRepository
import com.privovio.publicfeature.feature.analytics.model.adjust.AdjustAdapter
import com.privovio.publicfeature.feature.analytics.model.minevel.MinevelAdapter
import com.privovio.publicfeature.feature.analytics.model.appsflyer.AppsFlyerAdapter
import com.privovio.publicfeature.feature.analytics.model.data.userprooperty.DefaultUserProperty
import com.privovio.publicfeature.feature.analytics.model.data.userprooperty.UserProperty
import com.privovio.publicfeature.feature.analytics.model.firebase.FirebaseAnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.listener.AnalyticsListener
import com.privovio.publicfeature.feature.analytics.model.meta.MetaAdapter
import com.privovio.publicfeature.feature.analytics.model.mixpanel.MixpanelAdapter
import com.privovio.publicfeature.feature.analytics.model.usebehavior.UserBehaviorAdapter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each of the four constructor adapters is called whenever its flag is set, while the three
 * optional adapters are reached only through safe calls and do nothing while they are unset.
 */
class AnalyticsAdapterImpl(
    private val firebaseAnalyticsAdapter: FirebaseAnalyticsAdapter,
    private val userBehaviorAdapter: UserBehaviorAdapter,
    private val mixpanelAdapter: MixpanelAdapter,
    private val appsFlyerAdapter: AppsFlyerAdapter,
    private val analyticRepository: AnalyticRepository
) : AnalyticsAdapter {

    companion object {
        /**
         * Used only as the log tag for listener dispatch failures.
         */
        private const val TAG = "AnalyticsAdapter"
    }

    /**
     * Minevel 適配器
     */
    private var minevelAdapter: MinevelAdapter? = null

    /**
     * Adjust 適配器
     */
    private var adjustAdapter: AdjustAdapter? = null

    /**
     * Meta 適配器
     */
    private var metaAdapter: MetaAdapter? = null

    /**
     * 註冊事件結果回呼
     *
     * 重複註冊會被去重；回呼依註冊順序同步執行。實作請避免耗時與阻塞。
     */
    private val analyticsListeners = CopyOnWriteArrayList<AnalyticsListener>()

    /**
     * 是否為開發模式
     */
    private var isDebug: Boolean = false

    override fun getFirebaseAdapter(): FirebaseAnalyticsAdapter = firebaseAnalyticsAdapter
    override fun getUserBehaviorAdapter(): UserBehaviorAdapter = userBehaviorAdapter
    override fun getMixpanelAdapter(): MixpanelAdapter = mixpanelAdapter

    override fun getAppsFlyerAdapter(): AppsFlyerAdapter = appsFlyerAdapter

    /**
     * Passing null unregisters Adjust, so later logEvent calls skip it even when isAdjustLog is
     * true; the same holds for the Minevel and Meta setters below.
     */
    override fun setAdjustAdapter(adjustAdapter: AdjustAdapter?) {
        this.adjustAdapter = adjustAdapter
    }

    override fun getAdjustAdapter(): AdjustAdapter? = adjustAdapter

    override fun setMinevelAdapter(minevelAdapter: MinevelAdapter?) {
        this.minevelAdapter = minevelAdapter
    }

    override fun getMinevelAdapter(): MinevelAdapter? = minevelAdapter

    override fun setMetaAdapter(metaAdapter: MetaAdapter?) {
        this.metaAdapter = metaAdapter
    }

    override fun getMetaAdapter(): MetaAdapter? = metaAdapter

    /**
     * These identity getters read the repository on every call and cache nothing here.
     */
    override fun getCMoneyAppId(): Int = analyticRepository.cMoneyAppId
    override fun getCMoneyClientId(): String = analyticRepository.cMoneyClientId

    override fun getUserId(): String = analyticRepository.userId
    /**
     * The repository is updated first. Minevel and Meta receive the id only if they are registered
     * at this moment; an adapter set later does not receive the current id from here.
     */
    override fun setUserId(userId: String) {
        analyticRepository.userId = userId
        mixpanelAdapter.setUserId(userId)
        minevelAdapter?.setUserId(userId)
        metaAdapter?.setUserId(userId)
    }

    override fun getDeviceId(): String = analyticRepository.deviceId

    /**
     * The flag is only stored and returned by isDebugEnabled; no method in this class changes its
     * behavior based on it.
     */
    override fun setDebugEnable(isEnabled: Boolean) {
        isDebug = isEnabled
    }

    override fun isDebugEnabled(): Boolean = isDebug

    /**
     * Only Mixpanel is reset; the repository user id and every other adapter keep their state.
     */
    override fun reset() {
        mixpanelAdapter.reset()
    }

    override fun logEvent(
        isUserBehaviorLog: Boolean,
        isFirebaseLog: Boolean,
        isMinevelLog: Boolean,
        isMixpanelLog: Boolean,
        isAppsFlyerLog: Boolean,
        isMetaLog: Boolean,
        isFilterEvent: Boolean,
        isAdjustLog: Boolean,
        event: UserEvent
    ) {
        // The user behavior adapter is not given isFilterEvent. Minevel, Adjust and Meta are
        // silently skipped while their adapter is null.
        if (isUserBehaviorLog) {
            userBehaviorAdapter.logEvent(event)
        }
        if (isFirebaseLog) {
            firebaseAnalyticsAdapter.logEvent(event, isFilterEvent)
        }
        if (isMinevelLog) {
            minevelAdapter?.logEvent(event, isFilterEvent)
        }
        if (isMixpanelLog) {
            mixpanelAdapter.logEvent(event, isFilterEvent)
        }
        if (isAppsFlyerLog) {
            appsFlyerAdapter.logEvent(event, isFilterEvent)
        }
        if (isAdjustLog) {
            adjustAdapter?.logEvent(event, isFilterEvent)
        }
        if (isMetaLog) {
            metaAdapter?.logEvent(event, isFilterEvent)
        }
        // Listeners are notified after all adapter calls return, even when every destination flag
        // is false; if an adapter throws, no listener is notified for this event. Iterating the
        // copy-on-write list walks a snapshot, so listeners added or removed during dispatch only
        // affect later events.
        analyticsListeners.forEach { listener ->
            dispatchToListener(
                listener = listener
            ) { dispatchListener ->
                dispatchListener.onLogEvent(
                    event = event,
                )
            }
        }
    }

    /**
     * Only user behavior and Mixpanel receive timed events, and isFilterEvent reaches Mixpanel
     * alone.
     */
    override fun startTimeEvent(
        isUserBehaviorLog: Boolean,
        isMixpanelLog: Boolean,
        isFilterEvent: Boolean,
        event: UserEvent
    ) {
        if (isUserBehaviorLog) {
            userBehaviorAdapter.startTimeEvent(event)
        }
        if (isMixpanelLog) {
            mixpanelAdapter.startTimeEvent(event, isFilterEvent)
        }
        analyticsListeners.forEach { listener ->
            dispatchToListener(
                listener = listener
            ) { dispatchListener ->
                dispatchListener.onStartTimeEvent(
                    event = event
                )
            }
        }
    }

    /**
     * This method uses the same two destinations and listener dispatch as startTimeEvent, calling
     * the end hooks instead.
     */
    override fun endTimeEvent(
        isUserBehaviorLog: Boolean,
        isMixpanelLog: Boolean,
        isFilterEvent: Boolean,
        event: UserEvent
    ) {
        if (isUserBehaviorLog) {
            userBehaviorAdapter.endTimeEvent(event)
        }
        if (isMixpanelLog) {
            mixpanelAdapter.endTimeEvent(event, isFilterEvent)
        }
        analyticsListeners.forEach { listener ->
            dispatchToListener(
                listener = listener
            ) { dispatchListener ->
                dispatchListener.onEndTimeEvent(
                    event = event,
                )
            }
        }
    }

    /**
     * Being inline, the dispatch lambda is expanded at each call site. runCatching catches any
     * Throwable from the listener, Errors included, and logs it at debug level.
     */
    private inline fun dispatchToListener(
        listener: AnalyticsListener,
        dispatch: (AnalyticsListener) -> Unit
    ) {
        runCatching {
            dispatch(listener)
        }.onFailure { throwable ->
            // Keep-isolation: a single misbehaving listener must not break analytics
            // or sibling listeners.
            Log.d(TAG, "AnalyticsListener dispatch failed: ${listener::class.java.name}", throwable)
        }
    }

    override fun setUserProperty(
        isFirebaseEnabled: Boolean,
        isMinevelEnabled: Boolean,
        isMixpanelEnabled: Boolean,
        name: String,
        value: String?
    ) {
        // Wraps the name and the raw string into DefaultUserProperty and delegates to the typed
        // overload, so both entry points share one set of per-destination rules.
        this.setUserProperty(
            isFirebaseEnabled, isMinevelEnabled, isMixpanelEnabled,
            DefaultUserProperty(name, value)
        )
    }

    override fun setUserProperty(
        isFirebaseEnabled: Boolean,
        isMinevelEnabled: Boolean,
        isMixpanelEnabled: Boolean,
        property: UserProperty<*>
    ) {
        if (isFirebaseEnabled) {
            // Firebase gets the value as a string, for example 42 becomes "42", and a null value
            // stays null. Minevel and Mixpanel get the typed property unchanged.
            firebaseAnalyticsAdapter.setUserProperty(
                DefaultUserProperty(
                    property.name,
                    property.value?.toString()
                )
            )
        }
        if (isMinevelEnabled) {
            minevelAdapter?.setUserProperty(property)
        }
        if (isMixpanelEnabled) {
            mixpanelAdapter.setUserProperty(property)
        }
    }

    override fun setUserProperties(
        isFirebaseEnabled: Boolean,
        isMinevelEnabled: Boolean,
        isMixpanelEnabled: Boolean,
        properties: List<UserProperty<*>>
    ) {
        // Each property is sent to all enabled destinations before the next one starts, using the
        // same flags throughout. An empty list does nothing, and an exception from one property
        // stops the rest.
        properties.forEach { userProperty ->
            setUserProperty(
                isFirebaseEnabled,
                isMinevelEnabled,
                isMixpanelEnabled,
                userProperty
            )
        }
    }

    override fun addAnalyticsListener(listener: AnalyticsListener) {
        // addIfAbsent compares by equals, so registering the same listener twice still yields a
        // single callback per event.
        analyticsListeners.addIfAbsent(listener)
    }

    override fun removeAnalyticsListener(listener: AnalyticsListener) {
        // This removes the equal entry if one exists; removing a listener that was never
        // registered changes nothing.
        analyticsListeners.remove(listener)
    }

    override fun flushEvents() {
        // Only user behavior and then Mixpanel are flushed; Firebase, AppsFlyer and the optional
        // adapters receive no flush call from here.
        userBehaviorAdapter.flushEvents()
        mixpanelAdapter.flushEvents()
    }
}
