/*
 * Lists the three touch and draw modes a GraffitiView switches between.
 */
package com.example.rakugaki

enum class CanvasType {
    EDIT, MOVE, FIXED
}
