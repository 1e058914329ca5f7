/*
 * Defines a debug-logging event named Debug whose Additional form passes any number of parameters
 * to setParameters at construction. Type and Message pair a caller value with a default key that
 * callers may override, while Status fixes the key to status and offers only failure or success.
 */
package com.privovio.publicfeature.feature.analytics.model.event

import android.os.Parcelable

import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 * 除錯log
 *
 */
sealed class Debug : UserEvent() {
    /**
     *
     * 用這類別記錄除錯log
     *
     * param 帶入 [Param.Message] & [Param.Status] & [Param.Type] 作為此event的參數
     */
    class Additional(vararg param: Param): Debug() {
        init {
            // The spread operator forwards the vararg array as separate arguments, and passing no
            // params at all is allowed.
            setParameters(*param)
        }

        override val name: String
            get() = "Debug"

        sealed class Param : UserEvent.Parameter, Parcelable {
            @Parcelize
            data class Type(
                override val key: String = KEY_NAME,
                override val value: String
            ) : Param() {
                companion object {
                    private const val KEY_NAME = "type"
                }
            }

            /**
             * Each Status subtype is a singleton, so its value is fixed per object and its key is
             * always status.
             */
            sealed class Status(override val value: String) : Param() {
                companion object {
                    private const val KEY_NAME = "status"
                }

                override val key: String
                    get() = KEY_NAME

                @Parcelize
                object Failure : Status("failure")

                @Parcelize
                object Success : Status("success")
            }

            @Parcelize
            data class Message(
                override val key: String = KEY_NAME,
                override val value: String
            ) : Param() {
                companion object {
                    private const val KEY_NAME = "message"
                }
            }
        }
    }

}
