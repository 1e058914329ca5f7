/*
 * Converts a positional list of seven strings into a UsaStockCorrectionDayK and back. parse reads
 * each slot by a fixed index, turns the numeric slots into primitives through PrimitiveParser, and
 * uses the type's minimum value wherever the parser yields null. toOrigin writes the getters into
 * the same seven slots in the same order. When a slot is added or moved, both methods must change
 * together.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.UsaStockCorrectionDayK;
import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_UsaStockCorrectionDayK_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> $context) {
    // Slot 0 is read as the deal price but is passed sixth to the constructor and written back
    // from getPreviousDealPrice. A null parse becomes Double.MIN_VALUE, which is the smallest
    // positive double rather than a negative number.
    Double companyDailyCorrectionDealPrice$__data__0 = PrimitiveParser.INSTANCE.parseDoubleOrNull($context.get(0));
    double companyDailyCorrectionDealPrice = companyDailyCorrectionDealPrice$__data__0 == null ? Double.MIN_VALUE : companyDailyCorrectionDealPrice$__data__0;
    Long companyDailyCorrectionSerialNumber$__data__1 = PrimitiveParser.INSTANCE.parseLongOrNull($context.get(1));
    // Example: slot 1 "7" gives serial 7. A null parse gives Long.MIN_VALUE, which toOrigin writes
    // back as "-9223372036854775808".
    long companyDailyCorrectionSerialNumber = companyDailyCorrectionSerialNumber$__data__1 == null ? Long.MIN_VALUE : companyDailyCorrectionSerialNumber$__data__1;
    // Slot 2 is taken without parsing, so whatever string or null the list holds becomes the
    // commodity key.
    String companyDailyCorrectionCommKey = $context.get(2);
    Long companyDailyCorrectionTimeStamp$__data__3 = PrimitiveParser.INSTANCE.parseLongOrNull($context.get(3));
    long companyDailyCorrectionTimeStamp = companyDailyCorrectionTimeStamp$__data__3 == null ? Long.MIN_VALUE : companyDailyCorrectionTimeStamp$__data__3;
    Double companyDailyCorrectionLow$__data__4 = PrimitiveParser.INSTANCE.parseDoubleOrNull($context.get(4));
    double companyDailyCorrectionLow = companyDailyCorrectionLow$__data__4 == null ? Double.MIN_VALUE : companyDailyCorrectionLow$__data__4;
    Double companyDailyCorrectionHigh$__data__5 = PrimitiveParser.INSTANCE.parseDoubleOrNull($context.get(5));
    double companyDailyCorrectionHigh = companyDailyCorrectionHigh$__data__5 == null ? Double.MIN_VALUE : companyDailyCorrectionHigh$__data__5;
    Double companyDailyCorrectionOpen$__data__6 = PrimitiveParser.INSTANCE.parseDoubleOrNull($context.get(6));
    double companyDailyCorrectionOpen = companyDailyCorrectionOpen$__data__6 == null ? Double.MIN_VALUE : companyDailyCorrectionOpen$__data__6;
    return new UsaStockCorrectionDayK(companyDailyCorrectionSerialNumber, companyDailyCorrectionCommKey, companyDailyCorrectionOpen, companyDailyCorrectionHigh, companyDailyCorrectionLow, companyDailyCorrectionDealPrice, companyDailyCorrectionTimeStamp);
  }

  @Override
  public List<String> toOrigin(AdditionalInformation $context) {
    // The cast throws ClassCastException for any other AdditionalInformation subtype. The returned
    // fixed-size list rejects add and remove.
    return Arrays.asList(String.valueOf(((UsaStockCorrectionDayK) $context).getPreviousDealPrice()), String.valueOf(((UsaStockCorrectionDayK) $context).getSerialNumber()), ((UsaStockCorrectionDayK) $context).getCommodityId(), String.valueOf(((UsaStockCorrectionDayK) $context).getTimeInMillis()), String.valueOf(((UsaStockCorrectionDayK) $context).getLowestPrice()), String.valueOf(((UsaStockCorrectionDayK) $context).getHighestPrice()), String.valueOf(((UsaStockCorrectionDayK) $context).getOpeningPrice()));
  }
}
