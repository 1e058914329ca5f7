/*
 * Turns a list of 17 strings into a SporadicStockCandlestickChartTick and turns the tick back into
 * that list. parse reads every position by fixed index and converts numeric text to boxed Long,
 * Double or Integer values with PrimitiveParser. It then passes them to a constructor whose
 * argument order differs both from the list and from the constructor order the other tick parsers
 * use. toOrigin casts and writes each field back to the position parse reads it from, so the index
 * layout must stay identical in both methods.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps no fields, so calls share no state; both methods rely only on the common 17-position
 * layout.
 */
public final class DataParser_SporadicStockCandlestickChartTick_Impl  implements DataParser {
    /**
     * The list must hold at least 17 items, because List.get throws IndexOutOfBoundsException for
     * a missing index, and anything after index 16 is not used.
     */
    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        Long _serialNumberOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
        // serialNumber, minuteInterval and index are primitives, so a null parse result becomes
        // the minimum value of the type; a null at position 0 therefore yields
        // -9223372036854775808. The other numeric values remain boxed and nullable.
        long serialNumber = _serialNumberOrNull == null ? Long.MIN_VALUE : _serialNumberOrNull;
        Long intervalTotalVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
        Double intervalTotalPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
        Long intervalLatestTickTimeInMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3));
        Double averagePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
        Double closePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
        Long timeInMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));
        Long timeMarkInMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(7));
        Integer _minuteIntervalOrNull = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8));
        // A null at position 8 is stored as Integer.MIN_VALUE, -2147483648, so the int assignment
        // cannot fail on unboxing.
        int minuteInterval = _minuteIntervalOrNull == null ? Integer.MIN_VALUE : _minuteIntervalOrNull;
        Double lowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9));
        Double highestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
        // The id at position 11 is taken as the raw string without parsing, so it is passed on as
        // given, even when null.
        String commodityId = informationRaw.get(11);
        Double priceQuoteChanged = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12));
        Integer _indexOrNull = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(13));
        int index = _indexOrNull == null ? Integer.MIN_VALUE : _indexOrNull;
        Long accumulationTotalVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(14));
        Double accumulationTotalPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(15));
        Double openPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(16));
        // This constructor takes commodityId first, serialNumber second and index third, and
        // averagePrice comes before the volume and total-price arguments, so copying the argument
        // order from another parser would silently swap values of the same type.
        return new SporadicStockCandlestickChartTick(
                commodityId,
                serialNumber,
                index,
                timeInMillis,
                intervalLatestTickTimeInMillis,
                timeMarkInMillis,
                minuteInterval,
                openPrice,
                highestPrice,
                lowestPrice,
                closePrice,
                priceQuoteChanged,
                averagePrice,
                intervalTotalVolume,
                accumulationTotalVolume,
                intervalTotalPrice,
                accumulationTotalPrice
        );
    }

    /**
     * Mirrors parse, so each field goes back to the position parse reads it from.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation additionalInformation) {
        // Any other AdditionalInformation subtype causes a ClassCastException at this cast.
        SporadicStockCandlestickChartTick origin = (SporadicStockCandlestickChartTick)  additionalInformation;
        // Arrays.asList yields a fixed-size list, so add and remove are unsupported.
        // String.valueOf writes a null object from a getter as the text "null", whereas
        // commodityId, added directly, stays null.
        return Arrays.asList(
                String.valueOf(origin.getSerialNumber()),
                String.valueOf(origin.getIntervalTotalVolume()),
                String.valueOf(origin.getIntervalTotalPrice()),
                String.valueOf(origin.getIntervalLatestTickTimeInMillis()),
                String.valueOf(origin.getAveragePrice()),
                String.valueOf(origin.getClosePrice()),
                String.valueOf(origin.getTimeInMillis()),
                String.valueOf(origin.getTimeMarkInMillis()),
                String.valueOf(origin.getMinuteInterval()),
                String.valueOf(origin.getLowestPrice()),
                String.valueOf(origin.getHighestPrice()),
                origin.getCommodityId(),
                String.valueOf(origin.getPriceQuoteChanged()),
                String.valueOf(origin.getIndex()),
                String.valueOf(origin.getAccumulationTotalVolume()),
                String.valueOf(origin.getAccumulationTotalPrice()),
                String.valueOf(origin.getOpenPrice())
        );
    }
}
