/*
 * Turns a CommodityValidTime into a SporadicStockCommodityValidTime by overriding mapTo of
 * CommodityValidTimeDataParserImpl, copying the key and five time values.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.CommodityValidTimeDataParserImpl;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;
import com.privovio.domain_additionalinformation.data.CommodityValidTime;

public final class CommodityValidTimeDataParserImpl_SporadicStockCommodityValidTime_Impl extends CommodityValidTimeDataParserImpl {
   @Override
   public AdditionalInformation mapTo(CommodityValidTime data) {
      // Each value is read through a getter, so a null data throws NullPointerException before any
      // object is built.
      return new SporadicStockCommodityValidTime(data.getCommKey(), data.getExpiredTime(), data.getStartTime(), data.getOpenTime(), data.getCloseTime(), data.getLiquidateTime());
   }
}
