/*
 * Defines the fixed set of brokers as singleton subclasses of a sealed class, each carrying a
 * string id. The companion resolves an id string to a broker through the `all` list, and converts
 * the datacenter-layer broker of the same name into this domain type.
 */
package com.privovio.publicfeature.domain.model.broker

/**
 * The id is the only key used by getFromId; all 24 current ids are distinct even ignoring case, so
 * each id resolves to at most one broker.
 */
sealed class Broker(val id: String) {
    data object TaiwanCooperative : Broker("1020")
    data object BankTaiwan : Broker("1040")
    data object JihSun : Broker("1160")
    data object Horizon : Broker("1260")
    data object First : Broker("5380")
    data object President : Broker("5850")
    data object MasterLink : Broker("5920")
    data object Ctbc : Broker("6160")
    data object DahChang : Broker("6460")
    data object Pocket : Broker("6620")
    data object Ibf : Broker("7790")
    data object Tssco : Broker("8150")
    data object Concord : Broker("8450")
    data object Skis : Broker("8560")
    data object ESun : Broker("8840")
    data object Cathay : Broker("8880")
    data object Capital : Broker("9100")
    data object Kgi : Broker("9200")
    data object HuaNan : Broker("9300")
    data object FuBon : Broker("9600")
    data object YuanTa : Broker("9800")
    /**
     * Some ids contain letters, so lookups compare case-insensitively: "9a00" resolves here just
     * as "9A00" does.
     */
    data object SinoPac : Broker("9A00")
    data object CMoney1 : Broker("CM01")
    data object CMoney2 : Broker("CM02")

    companion object {
        /**
         * The getter builds a new list on every access, in declaration order. A new subclass must
         * also be added here by hand, or getFromId will never return it.
         */
        val all: List<Broker>
            get() = listOf(
                TaiwanCooperative,
                BankTaiwan,
                JihSun,
                Horizon,
                First,
                President,
                MasterLink,
                Ctbc,
                DahChang,
                Pocket,
                Ibf,
                Tssco,
                Concord,
                Skis,
                ESun,
                Cathay,
                Capital,
                Kgi,
                HuaNan,
                FuBon,
                YuanTa,
                SinoPac,
                CMoney1,
                CMoney2
            )

        /**
         * Scans `all` linearly and returns the first broker whose id equals the argument ignoring
         * case. An unknown or empty id yields null; for example, "cm02" returns CMoney2 while
         * "CM03" returns null.
         */
        fun getFromId(id: String): Broker? {
            return all.firstOrNull { it.id.equals(id, ignoreCase = true) }
        }

        /**
         * Maps each datacenter broker to the domain object of the same name, not by comparing ids.
         * With no else branch, this `when` expression compiles only while every datacenter case is
         * covered. Being internal and declared in the companion, it is callable only within this
         * module and with the companion in scope.
         */
        internal fun com.privovio.publicfeature.datacenter.model.broker.Broker.toUseCaseBroker(): Broker {
            return when (this) {
                com.privovio.publicfeature.datacenter.model.broker.Broker.BankTaiwan -> BankTaiwan
                com.privovio.publicfeature.datacenter.model.broker.Broker.CMoney1 -> CMoney1
                com.privovio.publicfeature.datacenter.model.broker.Broker.CMoney2 -> CMoney2
                com.privovio.publicfeature.datacenter.model.broker.Broker.Capital -> Capital
                com.privovio.publicfeature.datacenter.model.broker.Broker.Cathay -> Cathay
                com.privovio.publicfeature.datacenter.model.broker.Broker.Concord -> Concord
                com.privovio.publicfeature.datacenter.model.broker.Broker.Ctbc -> Ctbc
                com.privovio.publicfeature.datacenter.model.broker.Broker.DahChang -> DahChang
                com.privovio.publicfeature.datacenter.model.broker.Broker.ESun -> ESun
                com.privovio.publicfeature.datacenter.model.broker.Broker.First -> First
                com.privovio.publicfeature.datacenter.model.broker.Broker.FuBon -> FuBon
                com.privovio.publicfeature.datacenter.model.broker.Broker.Horizon -> Horizon
                com.privovio.publicfeature.datacenter.model.broker.Broker.HuaNan -> HuaNan
                com.privovio.publicfeature.datacenter.model.broker.Broker.Ibf -> Ibf
                com.privovio.publicfeature.datacenter.model.broker.Broker.JihSun -> JihSun
                com.privovio.publicfeature.datacenter.model.broker.Broker.Kgi -> Kgi
                com.privovio.publicfeature.datacenter.model.broker.Broker.MasterLink -> MasterLink
                com.privovio.publicfeature.datacenter.model.broker.Broker.Pocket -> Pocket
                com.privovio.publicfeature.datacenter.model.broker.Broker.President -> President
                com.privovio.publicfeature.datacenter.model.broker.Broker.SinoPac -> SinoPac
                com.privovio.publicfeature.datacenter.model.broker.Broker.Skis -> Skis
                com.privovio.publicfeature.datacenter.model.broker.Broker.TaiwanCooperative -> TaiwanCooperative
                com.privovio.publicfeature.datacenter.model.broker.Broker.Tssco -> Tssco
                com.privovio.publicfeature.datacenter.model.broker.Broker.YuanTa -> YuanTa
            }
        }
    }
}
