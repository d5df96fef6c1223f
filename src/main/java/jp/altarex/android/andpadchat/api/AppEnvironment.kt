/*
 * Maps each environment constant to a chat API base URL, a web-view base URL and a display label,
 * and picks a constant from a BuildConfig. The URL getters are recomputed on every read. When the
 * chat.server.url system property is set, a value V gives "V/chat_app/api/v1" and "V/chat_app/wv"
 * for every constant. Otherwise a when over the constant picks a fixed host.
 */
package jp.altarex.android.andpadchat.api

enum class AppEnvironment {
    DEVELOP,
    MOBILE,
    FEATURE1,
    FEATURE2,
    FEATURE3,
    FEATURE4,
    FEATURE5,
    MANAGER,
    PRODUCT,
    STAGING,
    STAGING2,
    QA,
    NEKONOTE_DEVELOP,
    NEKONOTE_RELEASE;

    /**
     * Enum constants are single shared instances, so a value set here is seen by every reader for
     * the life of the process. Only the QA branches of baseUrl and wvBaseUrl read it, so it must
     * be assigned before those are read.
     */
    var commitId: String = ""

    /**
     * The system property chat.server.url (e.g. http://127.0.0.1:PORT), when set, points every
     * environment at the stand-in chat server.
     */
    val baseUrl: String
        get() = System.getProperty("chat.server.url")?.let { "$it/chat_app/api/v1" } ?: when (this) {
            DEVELOP -> "https://apli.service-dev.example/chat_app/api/v1"
            MOBILE -> "https://mobile.apli.service-dev.example/chat_app/api/v1"
            FEATURE1 -> "https://feature1.apli.service-dev.example/chat_app/api/v1"
            FEATURE2 -> "https://feature2.apli.service-dev.example/chat_app/api/v1"
            FEATURE3 -> "https://feature3.apli.service-dev.example/chat_app/api/v1"
            FEATURE4 -> "https://feature4.apli.service-dev.example/chat_app/api/v1"
            FEATURE5 -> "https://feature5.apli.service-dev.example/chat_app/api/v1"
            MANAGER -> "https://manager.apli.service-dev.example/chat_app/api/v1"
            PRODUCT -> "https://apli.service.example/chat_app/api/v1"
            STAGING -> "https://staging.apli.service-dev.example/chat_app/api/v1"
            STAGING2 -> "https://staging2.apli.service-dev.example/chat_app/api/v1"
            // QA's host is built around commitId, e.g. commitId "abc1" gives a host beginning
            // "qa-abc1.". Its path segment is base_app, where the other constants use chat_app.
            QA -> "https://qa-" + commitId + ".apli.service-dev.example/base_app/api/v1"
            NEKONOTE_DEVELOP -> "https://apli.notes-dev.example/chat_app/api/v1"
            NEKONOTE_RELEASE -> "https://apli.notes.example/chat_app/api/v1"
            else -> ""
        }

    /**
     * Gives the lowercase constant name for every constant except PRODUCT, which gets a Japanese
     * label. Unlike the URL getters, it ignores chat.server.url.
     */
    val displayName: String
        get() = when (this) {
            DEVELOP -> "develop"
            MOBILE -> "mobile"
            FEATURE1 -> "feature1"
            FEATURE2 -> "feature2"
            FEATURE3 -> "feature3"
            FEATURE4 -> "feature4"
            FEATURE5 -> "feature5"
            MANAGER -> "manager"
            PRODUCT -> "本番"
            STAGING -> "staging"
            STAGING2 -> "staging2"
            QA -> "qa"
            NEKONOTE_DEVELOP -> "nekonote_develop"
            NEKONOTE_RELEASE -> "nekonote_release"
            else -> ""
        }

    /**
     * Uses the same override-then-switch shape as baseUrl, with /chat_app/wv in place of
     * /chat_app/api/v1.
     */
    val wvBaseUrl: String
        get() = System.getProperty("chat.server.url")?.let { "$it/chat_app/wv" } ?: when (this) {
            DEVELOP -> "https://apli.service-dev.example/chat_app/wv"
            MOBILE -> "https://mobile.apli.service-dev.example/chat_app/wv"
            FEATURE1 -> "https://feature1.apli.service-dev.example/chat_app/wv"
            FEATURE2 -> "https://feature2.apli.service-dev.example/chat_app/wv"
            FEATURE3 -> "https://feature3.apli.service-dev.example/chat_app/wv"
            FEATURE4 -> "https://feature4.apli.service-dev.example/chat_app/wv"
            FEATURE5 -> "https://feature5.apli.service-dev.example/chat_app/wv"
            MANAGER -> "https://manager.apli.service-dev.example/chat_app/wv"
            PRODUCT -> "https://apli.service.example/chat_app/wv"
            STAGING -> "https://staging.apli.service-dev.example/chat_app/wv"
            STAGING2 -> "https://staging2.apli.service-dev.example/chat_app/wv"
            QA -> "https://qa-" + commitId + ".apli.service-dev.example/base_app/wv"
            NEKONOTE_DEVELOP -> "https://apli.notes-dev.example/chat_app/wv"
            NEKONOTE_RELEASE -> "https://apli.notes.example/chat_app/wv"
            else -> ""
        }

    /**
     * Returns the same fixed host for every constant, whatever chat.server.url or commitId hold.
     */
    val pcHost: String
        get() = "https://chat.service.example"

    companion object {
        /**
         * Compares the environment string by exact, case-sensitive equality: "production" gives
         * PRODUCT, "staging" gives STAGING, and anything else, e.g. "Staging", gives MOBILE.
         * Called with no argument, it returns PRODUCT.
         */
        fun fromBuildConfig(buildConfig: BuildConfig = ProductionBuildConfig()): AppEnvironment {
            return when {
                (buildConfig.environment == "production") -> PRODUCT
                (buildConfig.environment == "staging") -> STAGING
                else -> MOBILE
            }
        }
    }
}
