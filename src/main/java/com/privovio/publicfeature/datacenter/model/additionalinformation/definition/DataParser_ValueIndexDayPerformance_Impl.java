/*
 * Converts between an eight-entry list and a ValueIndexDayPerformance. Every numeric field is
 * primitive, so parse never passes a null: each entry whose parse result is null is replaced by
 * Double.MIN_VALUE or Integer.MIN_VALUE. toOrigin writes the fields back in raw list order, which
 * differs from the constructor order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_ValueIndexDayPerformance_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    double returnRateSince2018;
    double yearReturnRateSince2018;
    int holdingDay;
    int updateDate;
    double latestIndex;
    double returnRate;
    double priceChange;
    double quoteChange;

    // Raw order is: return rate since 2018, yearly return rate since 2018, holding day, update
    // date, latest index, return rate, price change, quote change.
    Double _tmp = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
    returnRateSince2018 = _tmp == null ? Double.MIN_VALUE : _tmp;
    Double _tmp_1 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1));
    yearReturnRateSince2018 = _tmp_1 == null ? Double.MIN_VALUE : _tmp_1;
    // Only positions 2 and 3 go through parseIntOrNull; their sentinel is Integer.MIN_VALUE, which
    // toOrigin writes as -2147483648.
    Integer _tmp_2 = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(2));
    holdingDay = _tmp_2 == null ? Integer.MIN_VALUE : _tmp_2;
    Integer _tmp_3 = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(3));
    updateDate = _tmp_3 == null ? Integer.MIN_VALUE : _tmp_3;
    Double _tmp_4 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
    latestIndex = _tmp_4 == null ? Double.MIN_VALUE : _tmp_4;
    Double _tmp_5 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
    returnRate = _tmp_5 == null ? Double.MIN_VALUE : _tmp_5;
    Double _tmp_6 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
    priceChange = _tmp_6 == null ? Double.MIN_VALUE : _tmp_6;
    Double _tmp_7 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
    quoteChange = _tmp_7 == null ? Double.MIN_VALUE : _tmp_7;

    // The constructor takes latest index first and return rate since 2018 last, nearly the reverse
    // of the raw order, so positions and argument slots must be matched by name when editing.
    return new ValueIndexDayPerformance(
        latestIndex,
        priceChange,
        quoteChange,
        returnRate,
        updateDate,
        holdingDay,
        yearReturnRateSince2018,
        returnRateSince2018
    );
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    ValueIndexDayPerformance performance = (ValueIndexDayPerformance) information;
    return Arrays.asList(String.valueOf(performance.getReturnRateSince2018()),
        String.valueOf(performance.getYearReturnRateSince2018()),
        String.valueOf(performance.getHoldingDay()),
        String.valueOf(performance.getUpdateDate()),
        String.valueOf(performance.getLatestIndex()),
        String.valueOf(performance.getReturnRate()),
        String.valueOf(performance.getPriceChange()),
        String.valueOf(performance.getQuoteChange())
    );
  }
}
