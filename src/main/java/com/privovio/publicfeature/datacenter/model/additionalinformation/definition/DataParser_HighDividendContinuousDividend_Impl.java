/*
 * Converts between a three-slot string list and a HighDividendContinuousDividend object. The slots
 * hold the condition, the key and one number, and toOrigin writes them back in that same order so
 * that parse can read its output.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_HighDividendContinuousDividend_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    String condition = informationRaw.get(0);
    String commKey = informationRaw.get(1);
    // Only slot 2 is parsed. It stays a boxed Double, so a null from PrimitiveParser reaches the
    // object as null rather than as a sentinel.
    Double releaseCashDividendCumulativeYear = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));

    HighDividendContinuousDividend highDividendContinuousDividend = new HighDividendContinuousDividend(
        commKey,
        releaseCashDividendCumulativeYear,
        condition
    );
    return highDividendContinuousDividend;
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    // The cast throws ClassCastException for any other type.
    HighDividendContinuousDividend highDividendContinuousDividend = (HighDividendContinuousDividend) information;
    // Condition and key are written as stored, and only the number goes through String.valueOf.
    // The list is fixed-size.
    List<String> raw = Arrays.asList(highDividendContinuousDividend.getCondition(),highDividendContinuousDividend.getCommKey(),String.valueOf(highDividendContinuousDividend.getReleaseCashDividendCumulativeYear()));
    return raw;
  }
}
