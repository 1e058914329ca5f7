/*
 * Converts between the thirteen raw strings of a virtual stock commodity record and a
 * VirtualStockCommodity object. parse reads each field from a fixed list position into the
 * constructor. toOrigin writes the fields back as strings in the same positions, so a parse
 * followed by toOrigin keeps the field order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_VirtualStockCommodity_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    // Positions are fixed: 0 trade unit, 1 trade date, 2 reference price, 3 name, 4 type, 5 market
    // type, 6 close time, 7 ID, 8 limit up, 9 industry type, 10 limit down, 11 advanced category,
    // 12 open time. A list shorter than 13 makes get throw IndexOutOfBoundsException.
    Integer tradeUnit = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
    Integer tradeDate = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
    Double referencePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
    String commodityName = informationRaw.get(3);
    Integer type = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));
    Integer marketType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5));
    Long closeTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));
    String commodityId = informationRaw.get(7);
    Double limitUp = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
    // Only the limit up, industry type and limit down fields get a substitute when parsing yields
    // null. Limit up and limit down become Double.MIN_VALUE, the smallest positive double.
    // Industry type becomes Integer.MIN_VALUE. Every other numeric field can stay null.
    if (limitUp == null) {
      limitUp = Double.MIN_VALUE;
    }
    Integer industryType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(9));
    if (industryType == null) {
      industryType = Integer.MIN_VALUE;
    }
    Double limitDown = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
    if (limitDown == null) {
      limitDown = Double.MIN_VALUE;
    }
    Integer advancedCategory = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(11));
    Long openTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(12));
    // The constructor takes the fields in a different order from the raw list, starting with ID,
    // name and market type.
    VirtualStockCommodity res = new VirtualStockCommodity(commodityId,
        commodityName,
        marketType,
        industryType,
        advancedCategory,
        referencePrice,
        limitUp,
        limitDown,
        openTimeMillis,
        closeTimeMillis,
        tradeUnit,
        type,
        tradeDate);
    return res;
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    // The cast throws ClassCastException for any other AdditionalInformation type. Each value goes
    // back to the list index it was read from in parse.
    VirtualStockCommodity commodity = (VirtualStockCommodity) information;
    return Arrays.asList(String.valueOf(commodity.getTradeUnit()),
        String.valueOf(commodity.getTradeDate()),
        String.valueOf(commodity.getReferencePrice()),
        commodity.getCommodityName(),
        String.valueOf(commodity.getType()),
        String.valueOf(commodity.getMarketType()),
        String.valueOf(commodity.getCloseTimeMillis()),
        commodity.getCommodityId(),
        String.valueOf(commodity.getLimitUp()),
        String.valueOf(commodity.getIndustryType()),
        String.valueOf(commodity.getLimitDown()),
        String.valueOf(commodity.getAdvancedCategory()),
        String.valueOf(commodity.getOpenTimeMillis()));
  }
}
