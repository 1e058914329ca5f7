/*
 * Converts an after-hours US stock commodity between a list of five text fields and an
 * AfterHoursUsaStockCommodity. parse reads reference price, name, close time, key and open time
 * from positions 0 to 4, and toOrigin writes them back in that same order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_AfterHoursUsaStockCommodity_Impl implements DataParser {

  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    Double refPriceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
    // Double.MIN_VALUE is the smallest positive double, about 4.9e-324, so a price that does not
    // parse is stored as a tiny positive number rather than a negative one.
    double refPrice = refPriceRaw == null ? Double.MIN_VALUE : refPriceRaw;
    // The name and key are kept as the raw text, without parsing.
    String commName = informationRaw.get(1);
    Long closeTimeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2));
    long closeTime = closeTimeRaw == null ? Long.MIN_VALUE : closeTimeRaw;
    String commKey = informationRaw.get(3);
    Long openTimeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4));
    long openTime = openTimeRaw == null ? Long.MIN_VALUE : openTimeRaw;
    return new AfterHoursUsaStockCommodity(commKey, refPrice, commName, openTime, closeTime);
  }

  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    AfterHoursUsaStockCommodity commodity = (AfterHoursUsaStockCommodity) information;
    return Arrays.asList(new String[]{
        String.valueOf(commodity.getRefPrice()),
        commodity.getCommName(),
        String.valueOf(commodity.getCloseTime()),
        commodity.getCommKey(),
        String.valueOf(commodity.getOpenTime())
    });
  }
}
