/*
 * Converts an after-hours US stock candlestick between a list of four text fields and an
 * AfterHoursUsaStockCandlestick. parse reads positions 0 to 3 as serial number, amount, close
 * price and index, and toOrigin writes them back in that same order, so the two methods stay
 * inverse only while their index layouts match.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_AfterHoursUsaStockCandlestick_Impl implements DataParser {

  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    Long serialNumberRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
    // A serial number that does not parse becomes Long.MIN_VALUE because the field is a primitive;
    // amount and close price stay null instead.
    long serialNumber = serialNumberRaw == null ? Long.MIN_VALUE : serialNumberRaw;
    Long amount = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    Double closePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
    Integer indexRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(3));
    int index = indexRaw == null ? Integer.MIN_VALUE : indexRaw;
    // The constructor takes the fields in a different order from the list.
    return new AfterHoursUsaStockCandlestick(serialNumber, index, closePrice, amount);
  }

  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    AfterHoursUsaStockCandlestick candlestick = (AfterHoursUsaStockCandlestick) information;
    return Arrays.asList(new String[]{
        String.valueOf(candlestick.getSerialNumber()),
        String.valueOf(candlestick.getAmount()),
        String.valueOf(candlestick.getClosePrice()),
        String.valueOf(candlestick.getIndex())
    });
  }
}
