/*
 * Groups the listeners the trial mechanism calls at its limits: a general upper-limit listener,
 * plus separate ones for guests, members and sample members. Implementations expose them as
 * read-only properties.
 */
package com.privovio.publicfeature.feature.trialmechanism.model.manager

import com.privovio.publicfeature.feature.trialmechanism.model.listener.upperlimit.TrialMechanismUpperLimitListener
import com.privovio.publicfeature.feature.trialmechanism.view.guestupperlimit.listener.GuestUpperLimitListener
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.listener.MemberUpperLimitListener
import com.privovio.publicfeature.feature.trialmechanism.view.samplememberdialog.listener.SampleMemberListener

interface PublicFeatureTrialMechanismManager {
    /**
     * Called with the context and event name when an event's trial quota reaches its limit. The
     * builder falls back to DefaultTrialMechanismUpperLimitListener.
     */
    val trialMechanismUpperLimitListener: TrialMechanismUpperLimitListener

    /**
     * 設定訪客超過限制時的處理事件
     * @see [GuestUpperLimitListener]
     */
    val guestUpperLimitListener: GuestUpperLimitListener

    /**
     * 設定會員超過限制時的處理事件
     * @see [MemberUpperLimitListener]
     */
    val memberUpperLimitListener: MemberUpperLimitListener

    /**
     * 設定試用會員超過"主功能"限制時的處理事件
     * @see [SampleMemberListener]
     */
    val sampleMemberListener: SampleMemberListener
}
