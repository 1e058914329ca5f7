/*
 * Defines the click events for the certificate application flow: applying, checking and entering
 * the birthday, and sending and entering the OTP. ApplyCertificationClicked takes one of the two
 * ApplyCertificationStatus objects and passes it to setParameters. The birthday and OTP-send
 * events carry no parameters. OtpEditClicked is an object, so its init registers the fixed
 * OtpEditTab parameter only once, when the object is first accessed.
 */
package com.privovio.publicfeature.feature.analytics.model.event.order.pocket

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

sealed class PocketCertification : UserEvent() {
    class ApplyCertificationClicked(val applyCertificationStatus: Param.ApplyCertificationStatus) : PocketCertification() {
        init {
            setParameters(applyCertificationStatus)
        }
        override val name: String
            get() = "POC_CAApply_clicked"
    }

    /**
     * These are plain objects rather than data objects, so toString gives the default
     * class-and-hash form.
     */
    object BirthdayConfirmClicked:PocketCertification(){
        override val name: String
            get() = "POC_BirthdayCheck_clicked"
    }

    object BirthdayEditClicked:PocketCertification(){
        override val name: String
            get() = "POC_BirthdayKeyIn_clicked"
    }

    object OtpSendClicked:PocketCertification(){
        override val name: String
            get() = "POC_OTPSent_clicked"
    }

    object OtpEditClicked:PocketCertification(){
        init {
            setParameters(Param.OtpEditTab)
        }

        override val name: String
            get() = "POC_OTPKeyIn_clicked"
    }

    sealed class Param : UserEvent.Parameter, Parcelable {
        /**
         * The key is always "status" and the value is "Apply" or "NotApply", typed Any here while
         * OtpEditTab types its value as String.
         */
        sealed class ApplyCertificationStatus: Param(){
            override val key: String
                get() = "status"

            /**
             * 申請憑證
             */
            @Parcelize
            object Apply: ApplyCertificationStatus(){
                override val value: Any
                    get() = "Apply"
            }

            /**
             * 未申請憑證
             */
            @Parcelize
            object NotApply: ApplyCertificationStatus(){
                override val value: Any
                    get() = "NotApply"
            }
        }

        /**
         * A standalone Param outside any sealed group, with key "tab" and value "clicked"; in this
         * file only OtpEditClicked uses it.
         */
        @Parcelize
        object OtpEditTab: Param(){
            override val key: String
                get() = "tab"

            override val value: String
                get() = "clicked"

        }
    }
}
