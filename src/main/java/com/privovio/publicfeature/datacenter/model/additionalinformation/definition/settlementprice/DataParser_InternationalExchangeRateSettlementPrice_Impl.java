/*
 * Converts between a three-column string row and an InternationalExchangeRateSettlementPrice in
 * both directions. parse reads column 0 as the serial number, column 1 as the price and column 2
 * as the commodity id, and toOrigin writes them back in that order. The row must have at least
 * three entries, or List.get throws.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_InternationalExchangeRateSettlementPrice_Impl implements
    DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    String serialNumberRaw = informationRaw.get(0);
    Long serialNumberOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(serialNumberRaw);
    // Long.MIN_VALUE stands for a serial number that failed to parse, because a primitive long
    // cannot hold null.
    long serialNumber = Long.MIN_VALUE;
    if (serialNumberOrNull != null) {
      serialNumber = serialNumberOrNull.longValue();
    }
    String referencePriceRaw = informationRaw.get(1);
    // The price gets no fallback and keeps whatever parseDoubleOrNull returned.
    Double referencePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(referencePriceRaw);
    String commodityId = informationRaw.get(2);
    // The constructor takes serial, id, then price, which is not the column order.
    return new InternationalExchangeRateSettlementPrice(serialNumber, commodityId, referencePrice);
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    InternationalExchangeRateSettlementPrice internationalExchangeRateSettlementPrice = (InternationalExchangeRateSettlementPrice) information;
    // A row "17", "1.25", "X" comes back unchanged, but a serial that failed to parse is written
    // back as "-9223372036854775808". Any other AdditionalInformation type fails the cast with
    // ClassCastException.
    return Arrays.asList(String.valueOf(internationalExchangeRateSettlementPrice.getSerialNumber()),String.valueOf(internationalExchangeRateSettlementPrice.getReferencePrice()),internationalExchangeRateSettlementPrice.getCommodityId());
  }
}
