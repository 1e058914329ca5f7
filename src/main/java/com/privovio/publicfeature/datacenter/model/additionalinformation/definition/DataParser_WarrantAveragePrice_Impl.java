/*
 * Converts between a five-entry list (time in millis, serial number, average price, commKey,
 * index) and a WarrantAveragePrice; every field except commKey is primitive, so a null parse
 * result becomes that type's MIN_VALUE sentinel.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_WarrantAveragePrice_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    long timeInMillis;
    long serialNumber;
    double averagePrice;
    String commKey;
    int index;

    // A missing time becomes Long.MIN_VALUE, which toOrigin writes as -9223372036854775808 instead
    // of leaving the entry empty.
    Long _tmp = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
    timeInMillis = _tmp == null ? Long.MIN_VALUE : _tmp;
    Long _tmp_1 = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    serialNumber = _tmp_1 == null ? Long.MIN_VALUE : _tmp_1;
    Double _tmp_2 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
    averagePrice = _tmp_2 == null ? Double.MIN_VALUE : _tmp_2;
    // commKey is copied as raw text.
    commKey = informationRaw.get(3);
    Integer _tmp_3 = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));
    index = _tmp_3 == null ? Integer.MIN_VALUE : _tmp_3;

    // The constructor takes serial number first and time last, unlike the raw order that toOrigin
    // reproduces.
    return new WarrantAveragePrice(
        serialNumber,
        commKey,
        index,
        averagePrice,
        timeInMillis
    );
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    WarrantAveragePrice price = (WarrantAveragePrice) information;
    return Arrays.asList(String.valueOf(price.getTimeInMillis()),
        String.valueOf(price.getSerialNumber()),
        String.valueOf(price.getAveragePrice()),
        price.getCommKey(),
        String.valueOf(price.getIndex())
    );
  }
}
