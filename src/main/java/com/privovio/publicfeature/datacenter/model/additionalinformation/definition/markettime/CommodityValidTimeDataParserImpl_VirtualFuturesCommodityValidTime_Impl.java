/*
 * Turns a generic CommodityValidTime into the virtual futures kind of additional information by
 * handing its key and its expired, start, open, close and liquidate times to that type's
 * constructor.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime;

import com.privovio.data_additionalinformation.model.CommodityValidTimeDataParserImpl;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;
import com.privovio.domain_additionalinformation.data.CommodityValidTime;

public final class CommodityValidTimeDataParserImpl_VirtualFuturesCommodityValidTime_Impl extends CommodityValidTimeDataParserImpl {
   @Override
   public AdditionalInformation mapTo(CommodityValidTime data) {
      // Each value is read straight from the source record, with no conversion or checks, so nulls
      // pass through.
      return new VirtualFuturesCommodityValidTime(data.getCommKey(), data.getExpiredTime(), data.getStartTime(), data.getCloseTime(), data.getOpenTime(), data.getLiquidateTime());
   }
}
