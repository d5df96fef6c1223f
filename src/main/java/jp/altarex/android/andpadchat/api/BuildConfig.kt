/*
 * Supplies the environment string that AppEnvironment.fromBuildConfig maps to a constant.
 */
package jp.altarex.android.andpadchat.api

interface BuildConfig {
    val environment:String
}
