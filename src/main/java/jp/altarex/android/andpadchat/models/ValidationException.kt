/*
 * Signals failed validation and carries no message or cause.
 */
package jp.altarex.android.andpadchat.models

class ValidationException : Exception()
