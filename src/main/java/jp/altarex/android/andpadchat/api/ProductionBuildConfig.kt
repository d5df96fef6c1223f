/*
 * Fixed BuildConfig whose environment is always "production", so fromBuildConfig maps it to
 * PRODUCT.
 */
package jp.altarex.android.andpadchat.api

class ProductionBuildConfig: BuildConfig {
    override val environment: String
        get() = "production"
}
