/*
 * Declares an empty class with no members, state or behavior.
 */
package jp.altarex.android.andpadchat.ui.activities.photo

class PhotoStub
