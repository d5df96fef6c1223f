/*
 * Signs a seeded user in by posting the credentials to the shared server's login endpoint with a
 * plain HttpURLConnection, then saves the returned token and profile in the application, so a test
 * starts as a signed-in process would.
 */
package jp.altarex.android.andpadchat

import com.google.gson.Gson
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import jp.altarex.android.andpadchat.models.Account

/**
 * Leaves the app signed in to the stand-in server as a seeded user, as a fresh process after the
 * login screen would be: the token and the profile stored.
 */
object TestAccount {
    fun signIn(email: String = "taro@example.com", password: String = "password1"): Account {
        // Called before anything is saved, so the token and profile stored below belong to the
        // process the test goes on with.
        AppHost.freshProcess()
        val conn = URL("${AppHost.server.url}/chat_app/api/v1/login").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("""{"email":"$email","password":"$password"}""".toByteArray()) }
        // A login answered with status 400 or above makes inputStream throw, so the test stops
        // here before saving anything.
        val body = conn.inputStream.reader().use { JsonParser.parseReader(it) }.asJsonObject
        // The account sits under data.object in the response; Gson maps that object onto Account,
        // access token included.
        val account = Gson().fromJson(body.getAsJsonObject("data").get("object"), Account::class.java)
        AltarexChatApplication.requireInstance().apply {
            saveAccessToken(account.accessToken)
            saveUser(account)
        }
        return account
    }
}
