// Stand-in for com.google.firebase.Timestamp (Firestore is not served by Maven Central; see
// README): a point in time kept as seconds and nanoseconds, ordered like the real one.
package com.google.firebase

import java.util.Date

/**
 * Takes any values, whereas Firebase's Timestamp throws IllegalArgumentException when nanoseconds
 * fall outside 0 to 999,999,999.
 */
class Timestamp(val seconds: Long, val nanoseconds: Int) : Comparable<Timestamp> {
    constructor(date: Date) : this(Math.floorDiv(date.time, 1000L), (Math.floorMod(date.time, 1000L) * 1_000_000).toInt())

    fun toDate(): Date = Date(seconds * 1000 + nanoseconds / 1_000_000)

    override fun compareTo(other: Timestamp) = compareValuesBy(this, other, { it.seconds }, { it.nanoseconds })

    override fun equals(other: Any?) = other is Timestamp && compareTo(other) == 0

    override fun hashCode() = (seconds * 31 + nanoseconds).hashCode()

    override fun toString() = "Timestamp(seconds=$seconds, nanoseconds=$nanoseconds)"
}
