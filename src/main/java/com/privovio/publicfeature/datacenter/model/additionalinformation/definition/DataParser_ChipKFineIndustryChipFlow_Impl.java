/*
 * Maps a ten-item positional string list to a ChipKFineIndustryChipFlow and back. parse reads each
 * index into a local, turning unparsable numbers into sentinels, then passes the values to the
 * constructor in a different order from the list. toOrigin emits the getters in list order, index
 * 0 through 9. That shared index layout is the only contract between the two methods, so
 * reordering one without the other silently swaps fields.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_ChipKFineIndustryChipFlow_Impl implements DataParser {
  @NonNull
  @Override
  public AdditionalInformation parse(@NonNull final List<String> informationRaw) {
    // Index 0 is the instructor net figure. List.get throws IndexOutOfBoundsException if the list
    // has fewer than ten items, so shorter input fails here.
    final Long instructorNetOverBuyOverSellPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
    // Whenever parseLongOrNull returns null, the long field becomes Long.MIN_VALUE
    // (-9223372036854775808); every long field below follows the same rule.
    final long instructorNetOverBuyOverSell= instructorNetOverBuyOverSellPrimitive == null ? Long.MIN_VALUE : instructorNetOverBuyOverSellPrimitive;
    // The key at index 1 is taken as the raw string, with no parsing.
    final String commKey = informationRaw.get(1);
    final Long lendingChangesPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2));
    final long lendingChanges= lendingChangesPrimitive == null ? Long.MIN_VALUE : lendingChangesPrimitive;
    final Double longShortPrimitive = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
    // longShort is the only double here. Its fallback is Double.MIN_VALUE, the smallest positive
    // double (4.9E-324), so a ratio that does not parse reads as a tiny positive value rather than
    // a negative marker.
    final double longShort= longShortPrimitive == null ? Double.MIN_VALUE : longShortPrimitive;
    final Long lendingReminderPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4));
    final long lendingReminder= lendingReminderPrimitive == null ? Long.MIN_VALUE : lendingReminderPrimitive;
    final Long foreignInvestorOverBuyOverSellPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(5));
    final long foreignInvestorOverBuyOverSell= foreignInvestorOverBuyOverSellPrimitive == null ? Long.MIN_VALUE : foreignInvestorOverBuyOverSellPrimitive;
    final Long investmentTrustOverBuyOverSellPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));
    final long investmentTrustOverBuyOverSell= investmentTrustOverBuyOverSellPrimitive == null ? Long.MIN_VALUE : investmentTrustOverBuyOverSellPrimitive;
    final Long dealerOverBuyOverSellPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(7));
    final long dealerOverBuyOverSell= dealerOverBuyOverSellPrimitive == null ? Long.MIN_VALUE : dealerOverBuyOverSellPrimitive;
    final Long fiancingChangesPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(8));
    final long fiancingChanges= fiancingChangesPrimitive == null ? Long.MIN_VALUE : fiancingChangesPrimitive;
    final Long fiancingReminderPrimitive = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9));
    final long fiancingReminder= fiancingReminderPrimitive == null ? Long.MIN_VALUE : fiancingReminderPrimitive;
    // The constructor takes commKey first and the remaining values in an order unrelated to their
    // list indices. When editing, match arguments by name, not position.
    return new ChipKFineIndustryChipFlow(commKey,foreignInvestorOverBuyOverSell,investmentTrustOverBuyOverSell,dealerOverBuyOverSell,instructorNetOverBuyOverSell,fiancingReminder,fiancingChanges,lendingReminder,lendingChanges,longShort);
  }

  @NonNull
  @Override
  public List<String> toOrigin(@NonNull final AdditionalInformation information) {
    final ChipKFineIndustryChipFlow fineIndustryChipFlow = (ChipKFineIndustryChipFlow) information;
    // Index 1 is written as getCommKey() directly, while the numbers go through String.valueOf. A
    // sentinel from parse is therefore written out as its decimal text.
    return Arrays.asList(
    String.valueOf(fineIndustryChipFlow.getInstructorNetOverBuyOverSell()),
    fineIndustryChipFlow.getCommKey(),
    String.valueOf(fineIndustryChipFlow.getLendingChanges()),
    String.valueOf(fineIndustryChipFlow.getLongShort()),
    String.valueOf(fineIndustryChipFlow.getLendingReminder()),
    String.valueOf(fineIndustryChipFlow.getForeignInvestorOverBuyOverSell()),
    String.valueOf(fineIndustryChipFlow.getInvestmentTrustOverBuyOverSell()),
    String.valueOf(fineIndustryChipFlow.getDealerOverBuyOverSell()),
    String.valueOf(fineIndustryChipFlow.getFiancingChanges()),
    String.valueOf(fineIndustryChipFlow.getFiancingReminder())
);
  }
}
