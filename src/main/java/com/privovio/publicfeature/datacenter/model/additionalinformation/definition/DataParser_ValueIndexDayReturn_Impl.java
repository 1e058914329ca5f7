/*
 * Converts between a two-entry list, return rate then date, and a ValueIndexDayReturn built with
 * date first.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_ValueIndexDayReturn_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    double returnRate;
    int date;

    // Both fields are primitive: a null return rate becomes Double.MIN_VALUE and a null date
    // becomes Integer.MIN_VALUE, and toOrigin writes these sentinels back as numbers, so a missing
    // entry does not round-trip as missing.
    Double _tmp = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
    returnRate = _tmp == null ? Double.MIN_VALUE : _tmp;
    Integer _tmp_1 = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
    date = _tmp_1 == null ? Integer.MIN_VALUE : _tmp_1;

    return new ValueIndexDayReturn(
        date,
        returnRate
    );
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    ValueIndexDayReturn dayReturn = (ValueIndexDayReturn) information;
    return Arrays.asList(String.valueOf(dayReturn.getReturnRate()),
        String.valueOf(dayReturn.getDate())
    );
  }
}
