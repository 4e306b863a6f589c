package com.ellaza.mapdal;

/**
 * A date and time of day as the engine keeps them. The parts run hour, minute, second, then
 * year, month, day.
 */
public class DateTime {
	public short hour;
	public short minute;
	public short second;
	public short year;
	public short month;
	public short day;

	public DateTime(short hour, short minute, short second, short year,
			short month, short day) {
		this.hour = hour;
		this.minute = minute;
		this.second = second;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public String toString() {
		return String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day,
				hour, minute, second);
	}
}
