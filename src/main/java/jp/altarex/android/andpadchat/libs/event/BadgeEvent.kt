/*
 * Carries an optional value; firstCount and secondCount are accepted but never stored.
 */
package jp.altarex.android.andpadchat.libs.event

class BadgeEvent(firstCount: Int?, secondCount: Int?, val value: Int? = null)
