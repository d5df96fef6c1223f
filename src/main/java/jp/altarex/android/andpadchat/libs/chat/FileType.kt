package jp.altarex.android.andpadchat.libs.chat

// 文件种类与图标
enum class FileType(val imageId: Int) {
    /**
     * Each entry holds a fixed int used as imageId, the icon for the type.
     */
    PDF(2131165528),
    DOC(2131165525),
    XLS(2131165532),
    PICTURE(2131165529),
    PPT(2131165530),
    JWW(2131165526),
    XDW(2131165531),
    OTHER(2131165527);

    companion object {
        /**
         * The text after the last dot, so "a.b.pdf" gives "pdf". A null name or one with no dot
         * gives null.
         */
        fun extensionOf(s: String?): String? {
            s ?: return null
            val index = s.lastIndexOf(".")
            return if (index != -1) {
                s.substring(index + 1).toLowerCase()
            } else {
                null
            }
        }

        fun fromFileName(fileName: String?): FileType {
            // A null extension or an unlisted one gives OTHER.
            return when (extensionOf(fileName)) {
                "bmp", "gif",  "jpg", "jpeg", "png", "tiff", "tif" -> PICTURE
                "doc", "docx" -> DOC
                "ppt", "pptx" -> PPT
                "xls", "xlsx" -> XLS
                "pdf" -> PDF
                "jww" -> JWW
                "xdw" -> XDW
                else -> OTHER
            }
        }
    }
}
