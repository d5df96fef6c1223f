/*
 * Builds a launcher for the album picker, bound to either an Activity or a Fragment, and gathers
 * options in a Serializable ConfigParams. It then starts AlbumActivity for a result with that
 * config. Each construction calls AlbumViewModel.reset and loads the button title from resources,
 * so the expected order is create, call the chained setters, then call startForResult. The caller
 * decodes the returned Intent with parseResult. The companion also holds an optional process-wide
 * listener for AltarexPickerException values, which carry an ErrorState snapshot.
 */
package jp.altarex.android.library.picker

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import java.io.Serializable
import jp.altarex.android.library.picker.presentation.album.AlbumActivity
import jp.altarex.android.library.picker.presentation.album.AlbumViewModel

/**
 * Both references are nullable, but the public constructors always set exactly one of them.
 */
class AltarexPicker private constructor(
    private val activity: Activity?,
    private val fragment: Fragment?
) {
    /**
     * Only maxSelectCount, buttonTitle and pickType are var, so the per-type limits always keep
     * their defaults of 1 and 30.
     */
    data class ConfigParams(
        var maxSelectCount: Int = 30,
        val maxVideoSelectCount: Int = 1,
        val maxImageSelectCount: Int = 30,
        var buttonTitle: String = "",
        var pickType: PickType = PickType.IMAGE_AND_MOVIES
    ) : Serializable

    constructor(activity: Activity): this(activity, null)
    constructor(fragment: Fragment): this(null, fragment)

    /**
     * 選択できるファイルのタイプ
     */
    enum class PickType {
        /** 写真と動画の両方 */
        IMAGE_AND_MOVIES,

        /** 写真のみ */
        IMAGES,

        /** 動画のみ */
        MOVIES
    }

    /**
     * 選択結果
     */
    class PickResult(
        val imageUris: Array<String>,
        val videoUris: Array<String>
    )

    /**
     * Hand-written equals and hashCode cover all four mutable fields, so changing an instance
     * after it is put in a hash set or map changes its hash.
     */
    class ErrorState(
        var totalCount: Int = 0,
        var progressCount: Int = 0,
        var progressPath: String? = null,
        var progressTime: Long = 0
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ErrorState) return false

            if (totalCount != other.totalCount) return false
            if (progressCount != other.progressCount) return false
            if (progressPath != other.progressPath) return false
            if (progressTime != other.progressTime) return false

            return true
        }

        /**
         * The hash uses 31 as its multiplier. For example, totalCount 2, progressCount 1, a null
         * path and time 0 give 2, then 63, then 1953, and finally 60543.
         */
        override fun hashCode(): Int {
            var result = totalCount
            result = 31 * result + progressCount
            result = 31 * result + (progressPath?.hashCode() ?: 0)
            result = 31 * result + progressTime.hashCode()
            return result
        }

        override fun toString(): String {
            return "ErrorState(totalCount=$totalCount, progressCount=$progressCount, progressPath=$progressPath, progressTime=$progressTime)"
        }
    }

    /**
     * Because the companion is named, it can also be reached as AltarexPicker.factory.
     */
    companion object factory {
        /** エラー発生時のリスナー */
        var errorListener: ((AltarexPickerException) -> Unit)? = null
            private set

        /**
         * This method exists because the property setter is private; passing null removes the
         * listener.
         */
        fun setErrorListener(listener: ((AltarexPickerException) -> Unit)?) {
            errorListener = listener
        }

        /** Above this many media rows the error listener is warned before loading. */
        const val WARNING_TOTAL_ITEM_COUNT = 10000

        val timeoutMillis: Int = 5000

        /**
         * Both extras are required, and the non-null assertions throw if either array is missing
         * from the Intent.
         */
        fun parseResult(data: Intent): PickResult {
            return PickResult(
                data.getStringArrayExtra("image pathes")!!,
                data.getStringArrayExtra("video pathes")!!
            )
        }

        private fun resetAlbumState() {
            AlbumViewModel.reset()
        }

        fun fromActivity(activity: Activity) = AltarexPicker(activity)

        fun fromFragment(fragment: Fragment) = AltarexPicker(fragment)
    }

    private val config = ConfigParams()

    init {
        resetAlbumState()
        // A fragment that is not attached makes requireActivity throw, so the picker cannot be
        // built before attachment.
        val context = (activity ?: fragment!!.requireActivity())
        this.config.buttonTitle = context.getString(R.string.button_title)
    }

    /**
     * The value is stored without any range check and this is returned for chaining.
     */
    fun setMaxSelectCount(maxSelectCount: Int): AltarexPicker {
        this.config.maxSelectCount = maxSelectCount
        return this
    }

    fun setPickType(pickType: PickType): AltarexPicker {
        this.config.pickType = pickType
        return this
    }

    fun startForResult(requestCode: Int) {
        if (activity == null && fragment == null) return

        // Starting from the fragment makes the result arrive in that fragment's onActivityResult
        // rather than only in its host activity.
        if (fragment == null) {
            activity!!.startActivityForResult(
                AlbumActivity.createIntent(activity, this.config),
                requestCode
            )
        } else {
            fragment.startActivityForResult(
                AlbumActivity.createIntent(this.fragment.requireActivity(), this.config),
                requestCode
            )
        }
    }
}
