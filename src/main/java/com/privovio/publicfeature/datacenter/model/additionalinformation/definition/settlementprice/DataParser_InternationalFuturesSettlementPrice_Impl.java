/*
 * Converts between a three-column string row and an InternationalFuturesSettlementPrice in both
 * directions. Column 0 holds the serial number, column 1 the price and column 2 the commodity id,
 * and parse and toOrigin use the same positions. Rows shorter than three entries make List.get
 * throw.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_InternationalFuturesSettlementPrice_Impl implements
    DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    String serialNumberRaw = informationRaw.get(0);
    Long serialNumberOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(serialNumberRaw);
    // Long.MIN_VALUE is the fallback for a serial number that failed to parse, since a primitive
    // long cannot be null.
    long serialNumber = Long.MIN_VALUE;
    if (serialNumberOrNull != null) {
      serialNumber = serialNumberOrNull.longValue();
    }
    String referencePriceRaw = informationRaw.get(1);
    // No fallback is applied to the price, so it keeps whatever parseDoubleOrNull returned.
    Double referencePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(referencePriceRaw);
    String commodityId = informationRaw.get(2);
    // The argument order here is serial, id, price, unlike the columns.
    return new InternationalFuturesSettlementPrice(serialNumber, commodityId, referencePrice);
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    InternationalFuturesSettlementPrice internationalFuturesSettlementPrice = (InternationalFuturesSettlementPrice) information;
    // For example, "17", "1.25", "X" comes back unchanged, while a serial that failed to parse
    // returns as "-9223372036854775808". A different AdditionalInformation type throws
    // ClassCastException at the cast.
    return Arrays.asList(String.valueOf(internationalFuturesSettlementPrice.getSerialNumber()),String.valueOf(internationalFuturesSettlementPrice.getReferencePrice()),internationalFuturesSettlementPrice.getCommodityId());
  }
}
