/*
 * Holds the four trial-mechanism listeners and builds them through a mutable Builder whose fields
 * start as the Default implementations. One way to use it is to create a Builder, reassign the
 * listeners to override, and call build. The other is to pass a configuration block to the
 * companion build, which applies the block to a new Builder and builds it. The manager copies each
 * listener reference at construction, so later changes to the Builder do not affect a manager
 * already built.
 */
package com.privovio.publicfeature.feature.trialmechanism.model.manager

import com.privovio.publicfeature.feature.trialmechanism.model.listener.upperlimit.DefaultTrialMechanismUpperLimitListener
import com.privovio.publicfeature.feature.trialmechanism.model.listener.upperlimit.TrialMechanismUpperLimitListener
import com.privovio.publicfeature.feature.trialmechanism.view.guestupperlimit.listener.DefaultGuestUpperLimitListener
import com.privovio.publicfeature.feature.trialmechanism.view.guestupperlimit.listener.GuestUpperLimitListener
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.listener.DefaultMemberUpperLimitListener
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.listener.MemberUpperLimitListener
import com.privovio.publicfeature.feature.trialmechanism.view.samplememberdialog.listener.DefaultSampleMemberListener
import com.privovio.publicfeature.feature.trialmechanism.view.samplememberdialog.listener.SampleMemberListener

internal class PublicFeatureTrialMechanismManagerImpl(
    override val trialMechanismUpperLimitListener: TrialMechanismUpperLimitListener,
    override val guestUpperLimitListener: GuestUpperLimitListener,
    override val memberUpperLimitListener: MemberUpperLimitListener,
    override val sampleMemberListener: SampleMemberListener
) : PublicFeatureTrialMechanismManager {
    /**
     * Reads the builder's current values once. Builder.build uses this secondary constructor.
     */
    internal constructor(builder: Builder) : this(
        trialMechanismUpperLimitListener = builder.trialMechanismUpperLimitListener,
        guestUpperLimitListener = builder.guestUpperLimitListener,
        memberUpperLimitListener = builder.memberUpperLimitListener,
        sampleMemberListener = builder.sampleMemberListener
    )

    /**
     * Every field has a default, so build works even if nothing is reassigned.
     */
    class Builder {
        var trialMechanismUpperLimitListener: TrialMechanismUpperLimitListener =
            DefaultTrialMechanismUpperLimitListener()

        var guestUpperLimitListener: GuestUpperLimitListener =
            DefaultGuestUpperLimitListener()

        var memberUpperLimitListener: MemberUpperLimitListener =
            DefaultMemberUpperLimitListener()

        var sampleMemberListener: SampleMemberListener = DefaultSampleMemberListener()

        fun build(): PublicFeatureTrialMechanismManager {
            return PublicFeatureTrialMechanismManagerImpl(
                this
            )
        }

        companion object {
            /**
             * Example: build { it.guestUpperLimitListener = custom } yields a manager with the
             * custom guest listener and the defaults for the other three.
             */
            fun build(block: (Builder) -> Unit): PublicFeatureTrialMechanismManager {
                return Builder().apply {
                    block.invoke(this)
                }
                    .build()
            }
        }
    }
}
