/*
 * Maps domain Broker values onto the broker kinds that the list shows, and folds any broker
 * without an entry of its own into Other.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker

import com.privovio.publicfeature.domain.model.broker.Broker

/**
 * 券商列表顯示的券商類型
 */
enum class BrokerType {
    CMoney1,
    CMoney2,
    Sinopac,
    Fugle,
    Yuanta,
    Pocket,
    FubonNeo,
    Jkopay,
    Other;

    companion object {
        /**
         * 沒有庫存時仍列出卡片的券商：有專屬類型的券商都是，[Other] 不是
         */
        fun isDefaultBroker(broker: BrokerType): Boolean = broker != Other

        /**
         * 將券商轉為顯示用的券商類型，沒有專屬類型的券商為 [Other]
         */
        fun toUiBroker(broker: Broker): BrokerType {
            // No Broker case yields Fugle or Jkopay, so toUiBroker never returns them. Only the
            // six Brokers listed here map to a named type.
            return when (broker) {
                Broker.CMoney1 -> CMoney1
                Broker.CMoney2 -> CMoney2
                Broker.SinoPac -> Sinopac
                Broker.YuanTa -> Yuanta
                Broker.Pocket -> Pocket
                Broker.FuBon -> FubonNeo
                else -> Other
            }
        }
    }
}
