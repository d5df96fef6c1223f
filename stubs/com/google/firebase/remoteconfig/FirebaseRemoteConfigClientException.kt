// Stand-in for Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
// (see FirebaseRemoteConfig).
package com.google.firebase.remoteconfig

/**
 * Extends Exception directly here, whereas in Remote Config it extends
 * FirebaseRemoteConfigException.
 */
class FirebaseRemoteConfigClientException(message: String) : Exception(message)
