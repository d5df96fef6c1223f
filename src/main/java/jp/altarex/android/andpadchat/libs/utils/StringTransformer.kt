package jp.altarex.android.andpadchat.libs.utils

/**
 * String値を変換する
 */
interface StringTransformer {
    fun transform(value: String): String?
}
