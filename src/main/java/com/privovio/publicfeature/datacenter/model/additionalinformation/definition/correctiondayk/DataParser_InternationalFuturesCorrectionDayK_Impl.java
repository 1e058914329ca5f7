/*
 * Translates a seven-string raw list into an InternationalFuturesCorrectionDayK and back. Both
 * directions use the same positions: 0 previous deal price, 1 serial number, 2 commodity id, 3
 * time in millis, 4 lowest, 5 highest, 6 opening price. toOrigin casts its argument to
 * InternationalFuturesCorrectionDayK, so it accepts only that type.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_InternationalFuturesCorrectionDayK_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    Long serialNumber;
    Double openingPrice;
    Double highestPrice;
    Double lowestPrice;
    // Seven entries are required because get is called with indices 0 through 6; fewer causes
    // IndexOutOfBoundsException.
    Double previousDealPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(
        informationRaw.get(0));
    Long seralNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    // When parsing the serial number yields null, Long.MIN_VALUE is used instead, so the serial is
    // never null after parse.
    if (seralNumber == null) {
      serialNumber = java.lang.Long.MIN_VALUE;
    }else {
      serialNumber = seralNumber;
    }
    String commodityId = informationRaw.get(2);
    Long timeInMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3));
    lowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
    highestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
    openingPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
    // The constructor order is serial, id, opening, highest, lowest, previous, time, not the list
    // order. The price and time values are forwarded even when null.
    return new InternationalFuturesCorrectionDayK(serialNumber,commodityId,openingPrice,highestPrice,lowestPrice,previousDealPrice,timeInMillis);
  }

  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    // String.valueOf prints a null price or time as "null". A Long.MIN_VALUE serial prints as
    // "-9223372036854775808". The commodity id is returned as-is, so it may be null.
    return Arrays.asList(String.valueOf(((com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalFuturesCorrectionDayK)information).getPreviousDealPrice()),
        String.valueOf(((com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalFuturesCorrectionDayK)information).getSerialNumber()),
        ((com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalFuturesCorrectionDayK)information).getCommodityId(),
        String.valueOf(((com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalFuturesCorrectionDayK)information).getTimeInMillis()),
        String.valueOf(((com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalFuturesCorrectionDayK)information).getLowestPrice()),
        String.valueOf(((com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalFuturesCorrectionDayK)information).getHighestPrice()),
        String.valueOf(((com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalFuturesCorrectionDayK)information).getOpeningPrice()));
  }
}
