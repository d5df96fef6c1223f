/*
 * Classifies a file name by its extension into document kinds. fromFileName never produces FOLDER.
 */
package jp.altarex.android.andpadchat.libs.chat

enum class DocumentType {
    PDF,
    DOC,
    XLS,
    JWW,
    PICTURE,
    PPT,
    OTHER,
    XDW,
    FOLDER;

    companion object {
        /**
         * Gives the lowercased text after the last dot, or null for a null name or one with no
         * dot. For example, "a.b.PDF" gives "pdf".
         */
        private fun extensionOf(s: String?): String? {
            s ?: return null
            val index = s.lastIndexOf(".")
            return if (index != -1) {
                s.substring(index + 1).toLowerCase()
            } else {
                null
            }
        }

        fun fromFileName(fileName: String): DocumentType {
            // A name without a dot, or with an unlisted extension, gives OTHER.
            return when (extensionOf(fileName)?.toLowerCase()) {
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
