/*
 * Converts between a three-slot string list (condition, key, then one number) and a
 * HighDividendContinuousProfit object. toOrigin writes the same three slots in the same order for
 * parse to read back.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_HighDividendContinuousProfit_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    String condition = informationRaw.get(0);
    String commKey = informationRaw.get(1);
    // Slot 2 is parsed as a boxed Double with no sentinel, so the object can hold null here.
    Double continuousProfitForNYears = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));

    HighDividendContinuousProfit highDividendContinuousProfit = new HighDividendContinuousProfit(
        commKey,
        continuousProfitForNYears,
        condition
    );
    return highDividendContinuousProfit;
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    // The cast throws ClassCastException if the argument is not this record type.
    HighDividendContinuousProfit highDividendContinuousProfit = (HighDividendContinuousProfit) information;
    // The result keeps the condition and key strings unchanged. It is fixed-size because it comes
    // from Arrays.asList.
    List<String> raw = Arrays.asList(highDividendContinuousProfit.getCondition(),highDividendContinuousProfit.getCommKey(),String.valueOf(highDividendContinuousProfit.getContinuousProfitForNYears()));
    return raw;
  }
}
