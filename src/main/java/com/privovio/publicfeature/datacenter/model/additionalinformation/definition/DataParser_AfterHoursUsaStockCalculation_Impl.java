/*
 * Turns one after-hours US stock calculation record, a list of strings in a fixed wire order, into
 * an AfterHoursUsaStockCalculation, and writes such an object back into that order. parse reads
 * entries 0 to 14 by index, parses the numeric ones, and passes them to the constructor in its own
 * order; toOrigin casts back and rebuilds the 15 strings in wire order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Maps a 15-field positional record to AfterHoursUsaStockCalculation and back. parse and toOrigin
 * must agree on every index.
 */
public final class DataParser_AfterHoursUsaStockCalculation_Impl implements DataParser {

  /**
   * Expects at least 15 entries; a shorter list throws IndexOutOfBoundsException. The wire order
   * differs from the constructor order, so match fields by name, not position.
   */
  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // Unparsable required numbers fall back to the type's MIN_VALUE
    Long dealTimeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
    // Entries past index 14 are never read, so extra trailing fields are ignored.
    long dealTime = dealTimeRaw == null ? Long.MIN_VALUE : dealTimeRaw;
    Long serialNumberRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    long serialNumber = serialNumberRaw == null ? Long.MIN_VALUE : serialNumberRaw;
    Double dealPriceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
    // Double.MIN_VALUE is the smallest positive double, 4.9E-324, so an unreadable price comes out
    // just above zero rather than negative; a check for a missing price has to compare with that
    // constant.
    double dealPrice = dealPriceRaw == null ? Double.MIN_VALUE : dealPriceRaw;
    Long dealAmountRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3));
    long dealAmount = dealAmountRaw == null ? Long.MIN_VALUE : dealAmountRaw;
    Integer countryCodeRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));
    int countryCode = countryCodeRaw == null ? Integer.MIN_VALUE : countryCodeRaw;
    // Text fields pass through unparsed, so an empty entry stays an empty string.
    String internationalKey = informationRaw.get(5);
    Long transactionAmountRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));
    long transactionAmount = transactionAmountRaw == null ? Long.MIN_VALUE : transactionAmountRaw;
    Double lowRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
    double low = lowRaw == null ? Double.MIN_VALUE : lowRaw;
    Double highRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
    double high = highRaw == null ? Double.MIN_VALUE : highRaw;
    String commKey = informationRaw.get(9);
    Double changeRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
    double change = changeRaw == null ? Double.MIN_VALUE : changeRaw;
    Double changeRateRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11));
    double changeRate = changeRateRaw == null ? Double.MIN_VALUE : changeRateRaw;
    Integer indexRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(12));
    int index = indexRaw == null ? Integer.MIN_VALUE : indexRaw;
    Long totalAmountRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(13));
    long totalAmount = totalAmountRaw == null ? Long.MIN_VALUE : totalAmountRaw;
    Double openRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14));
    double open = openRaw == null ? Double.MIN_VALUE : openRaw;

    // Wire index to argument: 1 serialNumber, 9 commKey, 12 index, 2 dealPrice, 10 change, 11
    // changeRate, 14 open, 8 high, 7 low, 5 internationalKey, 3 dealAmount, 13 totalAmount, 0
    // dealTime, 6 transactionAmount, 4 countryCode.
    return new AfterHoursUsaStockCalculation(
        serialNumber,
        commKey,
        index,
        dealPrice,
        change,
        changeRate,
        open,
        high,
        low,
        internationalKey,
        dealAmount,
        totalAmount,
        dealTime,
        transactionAmount,
        countryCode
    );
  }

  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    // Any other AdditionalInformation type throws ClassCastException here.
    AfterHoursUsaStockCalculation calculation = (AfterHoursUsaStockCalculation) information;
    // The result is fixed-size, so adding or removing entries throws
    // UnsupportedOperationException. Numbers are written with String.valueOf, so a raw "100"
    // parsed as a double comes back as "100.0", and an entry that fell back to MIN_VALUE comes
    // back as that value's text, e.g. "-9223372036854775808" for a long, not as the original
    // string.
    return Arrays.asList(new String[]{
        String.valueOf(calculation.getDealTime()),
        String.valueOf(calculation.getSerialNumber()),
        String.valueOf(calculation.getDealPrice()),
        String.valueOf(calculation.getDealAmount()),
        String.valueOf(calculation.getCountryCode()),
        calculation.getInternationalKey(),
        String.valueOf(calculation.getTransactionAmount()),
        String.valueOf(calculation.getLow()),
        String.valueOf(calculation.getHigh()),
        calculation.getCommKey(),
        String.valueOf(calculation.getChange()),
        String.valueOf(calculation.getChangeRate()),
        String.valueOf(calculation.getIndex()),
        String.valueOf(calculation.getTotalAmount()),
        String.valueOf(calculation.getOpen())
    });
  }

}
