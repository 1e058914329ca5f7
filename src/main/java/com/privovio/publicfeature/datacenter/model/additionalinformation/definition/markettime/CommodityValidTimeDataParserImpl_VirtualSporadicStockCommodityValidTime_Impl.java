/*
 * Builds a VirtualSporadicStockCommodityValidTime from a CommodityValidTime by overriding mapTo of
 * CommodityValidTimeDataParserImpl.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime;

import com.privovio.data_additionalinformation.model.CommodityValidTimeDataParserImpl;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;
import com.privovio.domain_additionalinformation.data.CommodityValidTime;

public final class CommodityValidTimeDataParserImpl_VirtualSporadicStockCommodityValidTime_Impl
    extends CommodityValidTimeDataParserImpl {
  @Override
  public AdditionalInformation mapTo(final CommodityValidTime commodityValidTime) {
    // The six getter values go into the constructor unchanged and unchecked, in the order
    // commodity key, expired, start, open, close and liquidate time.
    return new VirtualSporadicStockCommodityValidTime(commodityValidTime.getCommKey(),commodityValidTime.getExpiredTime(),commodityValidTime.getStartTime(),commodityValidTime.getOpenTime(),commodityValidTime.getCloseTime(),commodityValidTime.getLiquidateTime());
  }
}
