/*
 * Defines a closed set of brokers, each a singleton holding a fixed string id. The companion lists
 * them in one order and finds a broker from an id by a case-insensitive scan of that list. A new
 * broker needs both an object here and an entry in getAll, or getFromId will not find it.
 */
package com.privovio.publicfeature.datacenter.model.broker

sealed class Broker(val id: String) {

  data object TaiwanCooperative : Broker(id = "1020")
  data object BankTaiwan : Broker(id = "1040")
  data object JihSun : Broker(id = "1160")
  data object Horizon : Broker(id = "1260")
  data object First : Broker(id = "5380")
  data object President : Broker(id = "5850")
  data object MasterLink : Broker(id = "5920")
  data object Ctbc : Broker(id = "6160")
  data object DahChang : Broker(id = "6460")
  data object Pocket : Broker(id = "6620")
  data object Ibf : Broker(id = "7790")
  data object Tssco : Broker(id = "8150")
  data object Concord : Broker(id = "8450")
  data object Skis : Broker(id = "8560")
  data object ESun : Broker(id = "8840")
  data object Cathay : Broker(id = "8880")
  data object Capital : Broker(id = "9100")
  data object Kgi : Broker(id = "9200")
  data object HuaNan : Broker(id = "9300")
  data object FuBon : Broker(id = "9600")
  data object YuanTa : Broker(id = "9800")
  data object SinoPac : Broker(id = "9A00")
  data object CMoney1 : Broker(id = "CM01")
  data object CMoney2 : Broker(id = "CM02")

  companion object {
    /**
     * Builds a new list on each call, in declaration order.
     */
    internal fun getAll(): List<Broker> {
      return listOf(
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
    }

    internal fun getFromId(id: String): Broker? {
      // Linear search that returns the first match, or null when no id matches; for example "9a00"
      // yields SinoPac because case is ignored.
      return getAll().find { it.id.equals(other = id, ignoreCase = true) }
    }
  }
}
