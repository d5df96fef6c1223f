package jp.altarex.android.andpadchat.libs.enummap

import jp.altarex.android.andpadchat.AltarexChatApplication

object StringResources {
    /**
     * 文字列リソースのIDを指定して文字列を取得します。
     *
     * @param id 文字列リソースID
     * @return 文字列リソースの値
     */
    fun getString(id: Int): String {
        // Returns an empty string instead of throwing when no context is available.
        return AltarexChatApplication.getInstance().applicationContext?.getString(id) ?: ""
    }

    /**
     * 文字列リソースのIDを指定してフォーマット済み文字列を取得します。
     *
     * @param id 文字列リソースID
     * @param formatArgs 可変長のフォーマット引数
     * @return フォーマットが適用された文字列リソースの値
     */
    fun getFormattedString(id: Int, vararg formatArgs: Any?): String {
        return AltarexChatApplication.getInstance().applicationContext?.getString(id, *formatArgs)
            ?: ""
    }
}

/** The string resource with this id, as StringResources.getString. */
fun Int.toResourceString(): String = StringResources.getString(this)

/** The string resource with this id, formatted, as StringResources.getFormattedString. */
fun Int.toFormattedString(vararg formatArgs: Any?): String = StringResources.getFormattedString(this, *formatArgs)
