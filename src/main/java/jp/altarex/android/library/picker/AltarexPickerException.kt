package jp.altarex.android.library.picker

/**
 * ピッカーの処理で発生する例外
 */
class AltarexPickerException(
    message: String,
    val errorState: AltarexPicker.ErrorState,
    cause: Throwable? = null
) : Exception(message, cause)
