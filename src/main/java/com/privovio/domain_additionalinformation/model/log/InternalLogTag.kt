/*
 * Defines the closed set of log tags passed to InternalLog, each object carrying a fixed display
 * name. Tags are nested by component under AdditionalInformation. A listener can therefore match a
 * whole branch, such as any WebSocketDataSource tag, with an is check, or match a single object.
 * The name is what the deprecated String listener overloads receive.
 */
package com.privovio.domain_additionalinformation.model.log

/**
 * Subclasses outside this file, such as TestTag, are still allowed in the same package and module.
 * An exhaustive when over InternalLogTag must therefore cover them too.
 */
sealed class InternalLogTag {

    /**
     * Returned by a getter on each object, so the same literal comes back on every read.
     */
    abstract val name: String

    sealed class AdditionalInformation : InternalLogTag() {
        object GetUseCase : AdditionalInformation() {
            override val name: String
                get() = "附加資訊GetUseCase"
        }

        object WebDataSource : AdditionalInformation() {
            override val name: String
                get() = "附加資訊WebDataSource"
        }

        object RealtimeLifecycle : AdditionalInformation() {
            override val name: String
                get() = "附加資訊RealtimeLifecycle"
        }

        sealed class TimeEventManager : AdditionalInformation() {
            object Implement : TimeEventManager() {
                override val name: String
                    get() = "附加資訊TEManager"
            }

            /**
             * Unlike its siblings, this name has no 附加資訊 prefix.
             */
            object MarketDataCacheValid : TimeEventManager() {
                override val name: String
                    get() = "MarketDataCacheValid"
            }
        }

        sealed class WebSocketProvider : AdditionalInformation() {
            object Implement : WebSocketProvider() {
                override val name: String
                    get() = "附加資訊WSProvider"
            }

            object OnInformation : WebSocketProvider() {
                override val name: String
                    get() = "附加資訊WSProvider_OnInformation"
            }
        }

        sealed class WebSocketDataSource : AdditionalInformation() {
            object Implement : WebSocketDataSource() {
                override val name: String
                    get() = "附加資訊WSDataSource"
            }

            object Listener : WebSocketDataSource() {
                override val name: String
                    get() = "附加資訊WSListener"
            }

            object ListenerOnMessage : WebSocketDataSource() {
                override val name: String
                    get() = "附加資訊WSListener_OnMessage"
            }

            object PingPong : WebSocketDataSource() {
                override val name: String
                    get() = "附加資訊PING_PONG"
            }
        }

        /**
         * Its names use the AddWS forms, which keep them distinct from the WebSocketDataSource
         * tags.
         */
        sealed class AdditionalInformationWebSocketDataSource : AdditionalInformation() {
            object Implement : AdditionalInformationWebSocketDataSource() {
                override val name: String
                    get() = "附加資訊AddWSDataSource"
            }

            object BroadcastActorHandler : AdditionalInformationWebSocketDataSource() {
                override val name: String
                    get() = "附加資訊AddWSBroadcastActor"
            }
        }
    }
}
