/*
 * Maps a fourteen-position high-risk attention stock record between raw strings and a
 * HighRiskAttensionStock. parse reads each position in a fixed order and turns most numbers into
 * primitives with a MIN_VALUE fallback. It then passes the values to the constructor in a
 * different order from the one it read them in. toOrigin rebuilds the list in the read order, so
 * an index change in one method must be matched in the other.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_HighRiskAttensionStock_Impl implements DataParser {
    /**
     * parse expects at least fourteen entries; a shorter list makes get throw
     * IndexOutOfBoundsException before any object is built.
     */
    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // Values that cannot be parsed fall back to the type's MIN_VALUE
        Double close5DayRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
        // Double.MIN_VALUE is the smallest positive double, about 4.9E-324, not a negative number.
        // A missing close therefore becomes a tiny positive value, and toOrigin writes it back as
        // the text 4.9E-324.
        double close5Day = close5DayRaw == null ? Double.MIN_VALUE : close5DayRaw.doubleValue();
        Double volume59DayRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1));
        double volume59Day = volume59DayRaw == null ? Double.MIN_VALUE : volume59DayRaw.doubleValue();
        Double changeRange5DayRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
        double changeRange5Day = changeRange5DayRaw == null ? Double.MIN_VALUE : changeRange5DayRaw.doubleValue();
        Double borrowedSecurityVolume6DayRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
        double borrowedSecurityVolume6Day = borrowedSecurityVolume6DayRaw == null
                ? Double.MIN_VALUE : borrowedSecurityVolume6DayRaw.doubleValue();
        Double dayTradeVolume6DayRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
        double dayTradeVolume6Day = dayTradeVolume6DayRaw == null
                ? Double.MIN_VALUE : dayTradeVolume6DayRaw.doubleValue();
        Double brokerVolumeMaxRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
        double brokerVolumeMax = brokerVolumeMaxRaw == null ? Double.MIN_VALUE : brokerVolumeMaxRaw.doubleValue();
        Double longShortRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
        double longShort = longShortRaw == null ? Double.MIN_VALUE : longShortRaw.doubleValue();
        Double outstandingSharesRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
        double outstandingShares = outstandingSharesRaw == null
                ? Double.MIN_VALUE : outstandingSharesRaw.doubleValue();
        Integer attentionRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8));
        // For ints the fallback is Integer.MIN_VALUE, so a missing attention value is later
        // written back as -2147483648.
        int attention = attentionRaw == null ? Integer.MIN_VALUE : attentionRaw.intValue();
        // Unlike the other numbers, nextDisposition keeps the nullable Integer and gets no
        // fallback, so a null from the parser stays null in the object.
        Integer nextDisposition = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(9));
        Double priceBookRatioRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
        double priceBookRatio = priceBookRatioRaw == null ? Double.MIN_VALUE : priceBookRatioRaw.doubleValue();
        // Positions 11 and 12 are kept as raw strings with no parsing, so any text, including an
        // empty one, is stored as is.
        String commKey = informationRaw.get(11);
        String incomeUrl = informationRaw.get(12);
        Integer dispositionRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(13));
        int disposition = dispositionRaw == null ? Integer.MIN_VALUE : dispositionRaw.intValue();
        // The constructor takes arguments in its own order, not list order, so match values by
        // variable name when editing either side.
        return new HighRiskAttensionStock(commKey, attention, disposition, nextDisposition, incomeUrl,
                changeRange5Day, outstandingShares, close5Day, volume59Day, brokerVolumeMax, dayTradeVolume6Day,
                longShort, borrowedSecurityVolume6Day, priceBookRatio);
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        // The cast throws ClassCastException if another AdditionalInformation subtype is passed,
        // so this parser must only receive its own type.
        HighRiskAttensionStock data = (HighRiskAttensionStock) information;
        // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or
        // remove entries. The order here mirrors the indexes read in parse.
        return Arrays.asList(new String[]{
                String.valueOf(data.getClose5Day()),
                String.valueOf(data.getVolume59Day()),
                String.valueOf(data.getChangeRange5Day()),
                String.valueOf(data.getBorrowedSecurityVolume6Day()),
                String.valueOf(data.getDayTradeVolume6Day()),
                String.valueOf(data.getBrokerVolumeMax()),
                String.valueOf(data.getLongShort()),
                String.valueOf(data.getOutstandingShares()),
                String.valueOf(data.getAttention()),
                String.valueOf(data.getNextDisposition()),
                String.valueOf(data.getPriceBookRatio()),
                data.getCommKey(),
                data.getIncomeUrl(),
                String.valueOf(data.getDisposition()),
        });
    }
}
