// Stand-in for the UTS runtime's JS Number helpers (io.dcloud.uts), which no registry serves.
package io.dcloud.uts

import java.math.BigDecimal
import java.math.RoundingMode

operator fun Number.compareTo(other: Number): Int = toDouble().compareTo(other.toDouble())

/** A JS division: never an integer one. */
operator fun Number.div(other: Number): Number = toDouble() / other.toDouble()

fun Number.toFixed(digits: Number): String =
	BigDecimal(toDouble()).setScale(digits.toInt(), RoundingMode.HALF_UP).toPlainString()

fun parseFloat(string: String): Number = string.trim().toDoubleOrNull() ?: Double.NaN
