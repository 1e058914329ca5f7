/*
 * Converts between a positional list of 15 strings and a FuturesNightCandlestick object, using the
 * same layout as the day candlestick parser. parse converts each slot by index with
 * PrimitiveParser and substitutes MIN_VALUE for every null number, so the object holds only
 * primitives plus the key. toOrigin returns the getters as strings in the same slot order. Keeping
 * both methods' slot order identical is what lets a record written by toOrigin be read by parse.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_FuturesNightCandlestick_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    // Any list with fewer than 15 entries makes get throw before construction.
    Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
    // A null long or int becomes Long.MIN_VALUE or Integer.MIN_VALUE. For example, a missing time
    // interval is stored as -2147483648.
    long serialNumber_l = serialNumber == null ? Long.MIN_VALUE : serialNumber;
    Long intervalTotalVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    long intervalTotalVolume_l = intervalTotalVolume == null ? Long.MIN_VALUE : intervalTotalVolume;
    Double intervalTotalPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
    // Double.MIN_VALUE is about 4.9E-324, the smallest positive double, so a missing price is
    // stored as a tiny positive number, not a negative one. Code that needs to detect absence has
    // to test for that exact value.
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
    // The key in slot 9 is taken as raw text.
    String commKey = informationRaw.get(9);
    Double quoteChanged = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
    double quoteChanged_d = quoteChanged == null ? Double.MIN_VALUE : quoteChanged;
    Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(11));
    int index_i = index == null ? Integer.MIN_VALUE : index;
    Long totalVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(12));
    long totalVolume_l = totalVolume == null ? Long.MIN_VALUE : totalVolume;
    // Unlike the interval total price in slot 2, the total price in slot 13 is parsed as a long,
    // so the text in this slot must be an integer.
    Long totalPrice = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(13));
    long totalPrice_l = totalPrice == null ? Long.MIN_VALUE : totalPrice;
    Double openPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14));
    double openPrice_d = openPrice == null ? Double.MIN_VALUE : openPrice;

    // Constructor order is key, serial number, index and interval, then the six price-like values,
    // then the time and the totals.
    FuturesNightCandlestick futuresNightCandlestick = new FuturesNightCandlestick(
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
    return futuresNightCandlestick;
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    // A ClassCastException results if the argument is not a FuturesNightCandlestick.
    FuturesNightCandlestick futuresNightCandlestick = (FuturesNightCandlestick) information;
    // Slot 0 is the serial number and slot 14 the open price, mirroring parse. The result is a
    // fixed-size list from Arrays.asList.
    List<String> raw = Arrays.asList(String.valueOf(futuresNightCandlestick.getSerialNumber()),String.valueOf(futuresNightCandlestick.getIntervalTotalVolume()),String.valueOf(futuresNightCandlestick.getIntervalTotalPrice()),String.valueOf(futuresNightCandlestick.getAveragePrice()),String.valueOf(futuresNightCandlestick.getClosePrice()),String.valueOf(futuresNightCandlestick.getTimeMillis()),String.valueOf(futuresNightCandlestick.getTimeInterval()),String.valueOf(futuresNightCandlestick.getLowestPrice()),String.valueOf(futuresNightCandlestick.getHighestPrice()),futuresNightCandlestick.getCommKey(),String.valueOf(futuresNightCandlestick.getQuoteChanged()),String.valueOf(futuresNightCandlestick.getIndex()),String.valueOf(futuresNightCandlestick.getTotalVolume()),String.valueOf(futuresNightCandlestick.getTotalPrice()),String.valueOf(futuresNightCandlestick.getOpenPrice()));
    return raw;
  }
}
