/*
 * Turns a generic CommodityValidTime into the after-hours USA stock kind of additional information
 * by handing its timing fields unchanged to that type's constructor.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime;

import com.privovio.data_additionalinformation.model.CommodityValidTimeDataParserImpl;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;
import com.privovio.domain_additionalinformation.data.CommodityValidTime;

public final class CommodityValidTimeDataParserImpl_AfterHoursUsaStockCommodityValidTime_Impl extends CommodityValidTimeDataParserImpl {
   @Override
   public AdditionalInformation mapTo(CommodityValidTime data) {
      // Arguments go in the order commodity key, expired, start, open, close, liquidate time.
      return new AfterHoursUsaStockCommodityValidTime(data.getCommKey(), data.getExpiredTime(), data.getStartTime(), data.getOpenTime(), data.getCloseTime(), data.getLiquidateTime());
   }
}
