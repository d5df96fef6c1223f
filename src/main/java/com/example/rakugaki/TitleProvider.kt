/*
 * RakugakiPhotoFragment implements it with the picture address from its arguments, or null.
 */
package com.example.rakugaki

/**
 * Supplies ToolViewModel's title: the picture that the screen shows and draws on.
 */
interface TitleProvider {
    val title: String?
}
