/*
 * Converts a StrategyStyleIndexCalculation to and from a flat list of 31 strings for the
 * DataParser contract. toOrigin writes each getter's value at a fixed position, and parse reads
 * those same positions back, converting each one with PrimitiveParser into the numeric type the
 * constructor takes. The two methods share no state and agree only through this position table. A
 * field added or moved in one method must be moved to the same index in the other, or its value
 * reaches the wrong constructor parameter.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;
import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

/**
 * Has no fields; each call works only on its argument.
 */
public final class DataParser_StrategyStyleIndexCalculation_Impl implements DataParser {
  /**
   * Expects at least 31 entries, since List.get throws IndexOutOfBoundsException on a shorter
   * list. Only the serial number and the index get fallbacks; every other parsed field goes to the
   * constructor exactly as PrimitiveParser returns it, null included.
   */
  @NotNull
  @Override
  public AdditionalInformation parse(@NotNull final List<String> informationRaw) {
    // Raw positions follow the order written by toOrigin.
    Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));
    // When parseIntOrNull yields null for position 20, the index becomes Integer.MIN_VALUE. In the
    // same way, a null serial number from position 6 becomes Long.MIN_VALUE, so these two
    // constructor arguments are never null.
    Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(20));
    // Arguments follow the constructor's parameter order, not the raw order. The first comes from
    // position 24, which toOrigin fills with getFloorQty, and the second from position 17, filled
    // by getCeilQty. Position 16, the commodity id, is passed as the raw string without parsing.
    // Each of the 31 positions, 0 through 30, is read exactly once.
    return new StrategyStyleIndexCalculation(
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(24)),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(17)),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(10)),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4)),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(3)),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(23)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(21)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(5)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(19)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(18)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7)),
            index == null ? Integer.MIN_VALUE : index,
            serialNumber == null ? Long.MIN_VALUE : serialNumber,
            informationRaw.get(16),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(30)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(22)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(8)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(15)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(29)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(28)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(25)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(26)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(27))
    );
  }

  /**
   * Casts the argument to StrategyStyleIndexCalculation, so any other AdditionalInformation
   * subtype throws ClassCastException. The commodity id is added as returned, and every other
   * value goes through String.valueOf.
   */
  @NotNull
  @Override
  public List<String> toOrigin(@NotNull final AdditionalInformation information) {
    // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries. The entry
    // order here is the index table that parse reads, for example getSerialNumber at position 6
    // and getOpeningPrice at position 30.
    return Arrays.asList(
            String.valueOf(((StrategyStyleIndexCalculation) information).getWeekChangeRangeOneWeekAgo()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getWeekChangeRangeTwoWeeksAgo()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getWeekChangeRangeThreeWeeksAgo()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getUpQty()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getDownQty()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getTimeInMillis()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getSerialNumber()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getClosePrice()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getVolume()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getAveragePrice()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getRefQty()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getTotalPrice()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getAmplitude()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getLowestPrice()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getHighestPrice()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getWeekChangeRange()),
            ((StrategyStyleIndexCalculation) information).getCommodityId(),
            String.valueOf(((StrategyStyleIndexCalculation) information).getCeilQty()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getPriceChanged()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getPriceQuoteChanged()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getIndex()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getAccumulationTotalPrice()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getAccumulationTotalVolume()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getAllQty()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getFloorQty()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getChangeRangeLastThreeMonths()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getChangeRangeLastMonth()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getChangeRangeLastWeek()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getChangeRangeLastSixMonths()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getChangeRangeLastFourWeek()),
            String.valueOf(((StrategyStyleIndexCalculation) information).getOpeningPrice())
    );
  }
}
