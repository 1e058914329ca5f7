/*
 * Converts between a positional list of 15 strings and a FuturesCandlestick object. parse reads
 * each slot by a fixed index and converts the text with PrimitiveParser. It replaces every null
 * numeric result with that type's MIN_VALUE, so the constructor receives only primitives and the
 * key string. toOrigin writes the getters back in the same slot order. The slot order used by both
 * methods, not the constructor order, defines the raw format.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_FuturesCandlestick_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    // A list with fewer than 15 entries makes get throw partway through, and no object is
    // returned.
    Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
    // Each missing long or int is stored as a sentinel rather than null. For example, a null
    // serial number becomes Long.MIN_VALUE, which is -9223372036854775808.
    long serialNumber_l = serialNumber == null ? Long.MIN_VALUE : serialNumber;
    Long intervalTotalVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    long intervalTotalVolume_l = intervalTotalVolume == null ? Long.MIN_VALUE : intervalTotalVolume;
    Double intervalTotalPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
    // Double.MIN_VALUE is the smallest positive double, about 4.9E-324, not the most negative one.
    // A missing price or total is therefore stored as a tiny positive value, and only an exact
    // comparison with Double.MIN_VALUE tells it apart from real data.
    double intervalTotalPrice_d = intervalTotalPrice == null ? Double.MIN_VALUE : intervalTotalPrice;
    Double averagePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
    double averagePrice_d = averagePrice == null ? Double.MIN_VALUE : averagePrice;
    Double closePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
    double closePrice_d = closePrice == null ? Double.MIN_VALUE : closePrice;
    Long timeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(5));
    long timeMillis_l = timeMillis == null ? Long.MIN_VALUE : timeMillis;
    Integer timeInterval = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(6));
    int timeInterval_i = timeInterval == null ? Integer.MIN_VALUE : timeInterval;
    Double lowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
    double lowestPrice_d = lowestPrice == null ? Double.MIN_VALUE : lowestPrice;
    Double highestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
    double highestPrice_d = highestPrice == null ? Double.MIN_VALUE : highestPrice;
    // Slot 9 holds the key, which is kept as raw text with no parsing.
    String commKey = informationRaw.get(9);
    Double quoteChanged = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
    double quoteChanged_d = quoteChanged == null ? Double.MIN_VALUE : quoteChanged;
    Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(11));
    int index_i = index == null ? Integer.MIN_VALUE : index;
    Long totalVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(12));
    long totalVolume_l = totalVolume == null ? Long.MIN_VALUE : totalVolume;
    // Slot 13 is parsed as a long, while the interval total price in slot 2 is parsed as a double,
    // so this slot expects integer text.
    Long totalPrice = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(13));
    long totalPrice_l = totalPrice == null ? Long.MIN_VALUE : totalPrice;
    Double openPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14));
    double openPrice_d = openPrice == null ? Double.MIN_VALUE : openPrice;

    // Arguments go in constructor order: key, serial number, index and interval first, then open,
    // high, low, close, quote change and average price, and finally the time and the four totals.
    FuturesCandlestick futuresCandlestick = new FuturesCandlestick(
        commKey,
        serialNumber_l,
        index_i,
        timeInterval_i,
        openPrice_d,
        highestPrice_d,
        lowestPrice_d,
        closePrice_d,
        quoteChanged_d,
        averagePrice_d,
        timeMillis_l,
        totalVolume_l,
        intervalTotalVolume_l,
        totalPrice_l,
        intervalTotalPrice_d
    );
    return futuresCandlestick;
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    // The cast throws ClassCastException if the argument is not a FuturesCandlestick.
    FuturesCandlestick futuresCandlestick = (FuturesCandlestick) information;
    // Slot order mirrors parse, from the serial number in slot 0 to the open price in slot 14. The
    // returned list is fixed-size because it comes from Arrays.asList.
    List<String> raw = Arrays.asList(String.valueOf(futuresCandlestick.getSerialNumber()),String.valueOf(futuresCandlestick.getIntervalTotalVolume()),String.valueOf(futuresCandlestick.getIntervalTotalPrice()),String.valueOf(futuresCandlestick.getAveragePrice()),String.valueOf(futuresCandlestick.getClosePrice()),String.valueOf(futuresCandlestick.getTimeMillis()),String.valueOf(futuresCandlestick.getTimeInterval()),String.valueOf(futuresCandlestick.getLowestPrice()),String.valueOf(futuresCandlestick.getHighestPrice()),futuresCandlestick.getCommKey(),String.valueOf(futuresCandlestick.getQuoteChanged()),String.valueOf(futuresCandlestick.getIndex()),String.valueOf(futuresCandlestick.getTotalVolume()),String.valueOf(futuresCandlestick.getTotalPrice()),String.valueOf(futuresCandlestick.getOpenPrice()));
    return raw;
  }
}
