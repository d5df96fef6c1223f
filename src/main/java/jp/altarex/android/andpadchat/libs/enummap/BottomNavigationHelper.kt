/*
 * Turns off the bottom navigation menu's shifting mode. It writes false into the private
 * mShiftingMode field of the view's first child, using reflection.
 */
package jp.altarex.android.andpadchat.libs.enummap

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.reflect.Field

object BottomNavigationHelper {

    fun disableShiftMode(view: BottomNavigationView?) {
        val menuView: BottomNavigationMenuView = view?.getChildAt(0) as BottomNavigationMenuView
        try {
            // If the Material library in use has no such field, the NoSuchFieldException is caught
            // and the menu keeps its default behavior.
            val shiftingMode: Field = menuView.javaClass.getDeclaredField("mShiftingMode")
            shiftingMode.isAccessible = true
            shiftingMode.setBoolean(menuView, false)
            // Accessibility is turned back off right after the write, so the field is only opened
            // for this one assignment.
            shiftingMode.isAccessible = false
            for (i: Int in 0 until menuView.childCount) {
                // 各項目が BottomNavigationItemView であることを確認する
                val item: BottomNavigationItemView = menuView.getChildAt(i) as BottomNavigationItemView
            }
        } catch (e: NoSuchFieldException) {
            // シフトモードのフィールドが無い場合は何もしない
        } catch (e: IllegalAccessException) {
            // シフトモードを変更できない場合は何もしない
        }
    }
}
