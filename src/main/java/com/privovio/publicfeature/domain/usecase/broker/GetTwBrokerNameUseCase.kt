/*
 * Builds a map from broker id to display name and nickname, for either every broker the repository
 * holds or a single requested id. invoke picks the path from the request type, and both paths run
 * on the compute dispatcher inside runCatching, so a repository failure comes back as a failed
 * Result instead of being thrown. Each repository record is converted to Broker so that
 * formatBrokerName can replace the names of two specific brokers with fixed labels; nicknames pass
 * through unchanged.
 */
package com.privovio.publicfeature.domain.usecase.broker

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerDetail
import com.privovio.publicfeature.datacenter.repository.broker.tw.TwBrokerRepository
import com.privovio.publicfeature.domain.model.broker.Broker
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerName
import kotlinx.coroutines.withContext

/**
 * 取得台股券商名稱
 *
 * @property twBrokerRepository TwBrokerRepository
 * @property dispatcherProvider DispatcherProvider
 * @constructor
 */
class GetTwBrokerNameUseCase(
    private val twBrokerRepository: TwBrokerRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Fixed display names that formatBrokerName puts in place of the repository name for
     * Broker.CMoney1 and Broker.CMoney2.
     */
    companion object {
        /**
         * 庫存股1
         */
        private const val CUSTOM_BROKER_1 = "我的庫存股-1"

        /**
         * 庫存股2
         */
        private const val CUSTOM_BROKER_2 = "我的庫存股-2"

    }

    /**
     * Request
     *
     * @property type Type
     * @constructor
     */
    data class Request(
        val type: Type
    ) {
        /**
         * Type
         *
         * @constructor
         */
        sealed class Type {

            /**
             * 全部券商
             *
             * @constructor
             */
            object All : Type()

            /**
             * 目標券商
             *
             * @property brokerId String
             * @constructor
             */
            data class Target(
                val brokerId: String
            ) : Type()
        }
    }

    /**
     * Response
     *
     * @property brokerNameMap Map<String, BrokerName>
     * @constructor
     */
    data class Response(
        val brokerNameMap: Map<String, BrokerName>
    )

    /**
     * Invoke
     *
     * @param request Request
     * @return Result<Response>
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> {
        /**
         * The when is exhaustive over the sealed Type, so adding a new Type subclass forces a
         * branch here.
         */
        return when (val type = request.type) {
            is Request.Type.All -> {
                getAll()
            }

            is Request.Type.Target -> {
                getTarget(type.brokerId)
            }
        }
    }

    private suspend fun getAll(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows a repository failure, and the surrounding runCatching turns
                // it into the failed Result this method returns.
                val brokers: List<RepoBrokerDetail> = twBrokerRepository.getBrokers().getOrThrow()
                // An empty broker list yields a Response with an empty map rather than a failure.
                val map: Map<String, BrokerName> = brokers
                    .associate { broker: RepoBrokerDetail ->
                        val useCaseBroker: Broker = with(Broker) { broker.broker.toUseCaseBroker() }
                        // Keyed by the record's own broker id; if two records share an id,
                        // associate keeps the later one.
                        broker.broker.id to BrokerName(
                            brokerName = formatBrokerName(
                                broker = useCaseBroker,
                                originalName = broker.brokerName
                            ),
                            brokerNickName = broker.brokerNickName
                        )
                    }
                // Wraps the finished map as the single argument of the Response constructor.
                map.run(::Response)
            }
        }
    }

    private suspend fun getTarget(brokerId: String): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // Empty name used when the broker is not found
                val statue = BrokerName("", "")

                // A found record is keyed by the requested brokerId rather than the record's id. A
                // null result falls through the elvis to a map holding the empty placeholder, so a
                // missing broker still gives a success with exactly one entry.
                twBrokerRepository.getBrokerById(brokerId)
                    .getOrThrow()
                    ?.let { detail: RepoBrokerDetail ->
                        val useCaseBroker: Broker = with(Broker) { detail.broker.toUseCaseBroker() }
                        brokerId to BrokerName(
                            brokerName = formatBrokerName(
                                broker = useCaseBroker,
                                originalName = detail.brokerName
                            ),
                            brokerNickName = detail.brokerNickName
                        )
                    }
                    ?.let { pair -> mapOf(pair) }
                    ?.run(::Response)
                    ?: mapOf(brokerId to statue)
                        .run(::Response)
            }
        }
    }

    private fun formatBrokerName(
        broker: Broker,
        originalName: String
    ): String {
        // Broker.CMoney1, for example, is shown as CUSTOM_BROKER_1 whatever its repository name
        // is; every other broker keeps originalName.
        return when (broker) {
            Broker.CMoney1 -> {
                CUSTOM_BROKER_1
            }

            Broker.CMoney2 -> {
                CUSTOM_BROKER_2
            }

            else -> {
                originalName
            }
        }
    }

}
