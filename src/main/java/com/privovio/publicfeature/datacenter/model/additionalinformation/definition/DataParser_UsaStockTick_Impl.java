/*
 * Converts between a list of eight text entries and a UsaStockTick. parse reads each entry from a
 * fixed position, and toOrigin writes those positions back in the same order, so both methods must
 * change together when a position is added or moved.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_UsaStockTick_Impl implements DataParser {

	/**
	 * Needs at least eight entries; a shorter list makes List.get throw IndexOutOfBoundsException.
	 */
	@Override
	public AdditionalInformation parse(final List<String> informationRaw) {
		Long time;
		long serialNumber;
		Double price;
		Long amount;
		String id;
		Double upAndDown;
		Double priceFluctuation;
		Long totalAmount;

		time = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
		// The serial number is held as a primitive long, so an entry that parses to null becomes
		// Long.MIN_VALUE, and toOrigin later writes that sentinel's digits rather than the
		// original text.
		Long _tmp = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
		serialNumber = _tmp == null ? Long.MIN_VALUE : _tmp;
		price = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
		amount = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3));
		id = informationRaw.get(4);
		upAndDown = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
		priceFluctuation = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
		totalAmount = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(7));

		return new UsaStockTick(
			serialNumber,
			id,
			time,
			price,
			amount,
			totalAmount,
			upAndDown,
			priceFluctuation
		);
	}

	@Override
	public List<String> toOrigin(final AdditionalInformation information) {
		// Any other AdditionalInformation type fails here with ClassCastException.
		UsaStockTick tick = (UsaStockTick) information;
		return Arrays.asList(String.valueOf(tick.getTime()),
			String.valueOf(tick.getSerialNumber()),
			String.valueOf(tick.getPrice()),
			String.valueOf(tick.getAmount()),
			tick.getId(),
			String.valueOf(tick.getUpAndDown()),
			String.valueOf(tick.getPriceFluctuation()),
			String.valueOf(tick.getTotalAmount())
		);
	}
}
