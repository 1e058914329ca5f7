/*
 * Defines analytics events as a sealed hierarchy of UserEvent subtypes, each returning a fixed
 * event name and, for two of them, attaching parameters in init through setParameters. Parameters
 * form a sealed, Parcelable set of key/value pairs, and the submit parameter serializes its two
 * fields into a JSON string value.
 */
package com.privovio.publicfeature.feature.analytics.model.event.order.arenacompetition

import android.os.Parcel
import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

sealed class ArenaCompetitionRegister : UserEvent() {

    object RegisterClicked : ArenaCompetitionRegister() {
        override val name: String get() {
            return "CMT_Register_clicked"
        }
    }

    object BackClicked : ArenaCompetitionRegister() {
        /**
         * Because BackClicked is an object, this init runs once, on first access, so the singleton
         * carries the BackTab parameter for every use.
         */
        init {
            setParameters(Param.BackTab)
        }

        override val name: String get() {
            return "CMT_RegisterInfo_backed"
        }
    }

    object CancelClicked : ArenaCompetitionRegister() {
        override val name: String get() {
            return "CMT_RegisterInfo_canceled"
        }
    }

    class RegisterInformationSubmitted(val message: Param.RegisterSubmitMessage) :
        ArenaCompetitionRegister() {
        /**
         * Each instance attaches its own message when constructed, so every submitted event
         * carries the values it was created with.
         */
        init {
            setParameters(message)
        }

        override val name: String get() {
            return "CMT_RegisterInfo_submitted"
        }
    }

    sealed class Param : UserEvent.Parameter, Parcelable {
        @Parcelize
        object BackTab : Param() {
            override val key: String get() {
                return "tab"
            }

            override val value: String get() {
                return "aboved"
            }
        }

        @Parcelize
        data class RegisterSubmitMessage(val email: String, val cellphone: String) : Param() {
            override val key: String get() {
                return "message"
            }

            override val value: Any get() {
                return JSONObject().apply {
                    put("email", email)
                    put("phone", cellphone)
                }.toString()
            }
        }
    }
}
