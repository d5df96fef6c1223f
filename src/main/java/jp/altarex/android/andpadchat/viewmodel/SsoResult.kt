/*
 * Outcomes posted by SsoViewModel: the two invalid-input cases carry a string resource id for the
 * error text, and the two successes carry the SSO info or the account returned for the SAML
 * assertion.
 */
package jp.altarex.android.andpadchat.viewmodel

import jp.altarex.android.andpadchat.models.Account
import jp.altarex.android.andpadchat.models.SsoInfo

sealed class SsoResult {
    data class InvalidEmail(val messageId: Int) : SsoResult()
    data class InvalidClientIdentifyCode(val messageId: Int) : SsoResult()
    data class SuccessSSO(val ssoInfo: SsoInfo) : SsoResult()
    data class SuccessSAMLAssertion(val profile: Account) : SsoResult()
}
