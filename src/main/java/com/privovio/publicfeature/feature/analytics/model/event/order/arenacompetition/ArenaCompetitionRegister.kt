package com.privovio.publicfeature.feature.analytics.model.event.order.arenacompetition

import android.os.Parcel
import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

sealed class ArenaCompetitionRegister : UserEvent() {

    object RegisterClicked : ArenaCompetitionRegister() {
        override fun getName(): String {
            return "CMT_Register_clicked"
        }
    }

    object BackClicked : ArenaCompetitionRegister() {
        /**
         * An object's init runs once, on first access, so the tab parameter is attached to the
         * single shared instance.
         */
        init {
            setParameters(Param.BackTab)
        }

        override fun getName(): String {
            return "CMT_RegisterInfo_backed"
        }
    }

    object CancelClicked : ArenaCompetitionRegister() {
        override fun getName(): String {
            return "CMT_RegisterInfo_canceled"
        }
    }

    class RegisterInformationSubmitted(val message: Param.RegisterSubmitMessage) :
        ArenaCompetitionRegister() {
        /**
         * Each submission is a new event carrying its own email and phone.
         */
        init {
            setParameters(message)
        }

        override fun getName(): String {
            return "CMT_RegisterInfo_submitted"
        }
    }

    sealed class Param : UserEvent.Parameter, Parcelable {
        @Parcelize
        object BackTab : Param() {
            override fun getKey(): String {
                return "tab"
            }

            override fun getValue(): String {
                return "aboved"
            }
        }

        @Parcelize
        data class RegisterSubmitMessage(val email: String, val cellphone: String) : Param() {
            override fun getKey(): String {
                return "message"
            }

            override fun getValue(): Any {
                return JSONObject().apply {
                    put("email", email)
                    put("phone", cellphone)
                }.toString()
            }
        }
    }
}
