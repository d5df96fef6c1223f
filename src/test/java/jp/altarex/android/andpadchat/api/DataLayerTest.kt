/*
 * Exercises the repositories end to end against a ChatStubServer started for each test, with
 * ServerType.API pointed at it and the OkHttp client, API service and auth API built through the
 * app's own DI modules. Calls are observed with TestObserver while the main looper is pumped until
 * they end. StatusHolder events posted on the EventBus are collected in events, so a test can
 * check which status and message an HTTP failure produced. setUp swaps the server URL in and
 * tearDown puts it back and clears the session, so later test classes see the shared server again.
 */
package jp.altarex.android.andpadchat.api

import android.os.Looper
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.TestObserver
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.AppHost
import jp.altarex.android.andpadchat.AppRunner
import jp.altarex.android.andpadchat.changes.ApiMemberRepository
import jp.altarex.android.andpadchat.changes.MessageRepository
import jp.altarex.android.andpadchat.libs.ServerType
import jp.altarex.android.andpadchat.libs.chat.HttpStatus
import jp.altarex.android.andpadchat.libs.chat.MessageSource
import jp.altarex.android.andpadchat.libs.di.AppModule
import jp.altarex.android.andpadchat.libs.di.HttpClientModule
import jp.altarex.android.andpadchat.libs.event.StatusHolder
import jp.altarex.android.andpadchat.services.service.ChatMessageStore
import jp.altarex.android.andpadchat.services.service.UserSessionImpl
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ChatStubServer

/**
 * The repositories against a stand-in chat server of their own, wired as AppModule and
 * HttpClientModule wire them (both interceptors, the app's Gson): the chat list by tab, a message
 * posted, read and marked read, and the HTTP errors the interceptors turn into status events.
 */
@RunWith(AppRunner::class)
class DataLayerTest {
    companion object {
        // The shared server sets chat.server.url before the app first reads it, as for the other tests.
        @BeforeClass @JvmStatic fun serve() { AppHost.server }
    }

    private lateinit var server: ChatStubServer
    private lateinit var client: ChatRepository
    private lateinit var auth: AuthApi
    private val app get() = RuntimeEnvironment.getApplication() as AltarexChatApplication
    /**
     * Written from EventBus delivery, possibly off the test thread, hence the lock in onStatus;
     * tests read its last entry or its size.
     */
    private val events = mutableListOf<Pair<HttpStatus, String>>()
    /**
     * Captured when the test instance is built, before setUp overwrites either value, so tearDown
     * can restore both; a property that was null is cleared instead of set.
     */
    private val saved = System.getProperty("chat.server.url") to ServerType.API.url

    @Before
    fun setUp() {
        // A server of its own, so the minAppVersion, maintenance and stop() changes in the error
        // test never reach the shared one.
        server = ChatStubServer().start()
        System.setProperty("chat.server.url", server.url)
        // ServerType took its URL from the shared server's when the app first used it.
        ServerType.API.url = "${server.url}/chat_app/api/v1/"
        val module = AppModule(app)
        // Built as the app builds it, so the interceptors that turn HTTP errors into status events
        // are in the chain.
        val okHttp = HttpClientModule().provideOkHttpClient(app, module.provideConnectivityInterceptor(module.provideConnectivityManager(app)))
        client = ChatRepository(module.provideApiService(okHttp), CompositeDisposable())
        auth = module.provideAuthApi(okHttp, UserSessionImpl(), app.mUserPrefs)
        // Without this registration onStatus never runs, events stays empty and events.last()
        // throws in the error test.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        // Drops this test's token so the next test starts signed out, which the first 401 check in
        // reportsServerErrorsAsStatusEvents needs.
        app.clearSession()
        server.stop()
        saved.first?.let { System.setProperty("chat.server.url", it) } ?: System.clearProperty("chat.server.url")
        ServerType.API.url = saved.second
    }

    @Subscribe
    fun onStatus(holder: StatusHolder) {
        synchronized(events) { events += holder.status to holder.status.errorMessage }
    }

    /** Runs the main looper until the call ends (the repositories deliver results there). */
    private fun <T> TestObserver<T>.drain(): TestObserver<T> {
        // A ten-second cap: a call that never ends stops the loop, and the assertion that follows
        // fails instead of the test hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (!isTerminated && System.currentTimeMillis() < deadline) {
            // Idling runs any result posted to the main looper; the short sleep gives the network
            // thread time to answer.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return this
    }

    /**
     * Needs exactly one value and no error; single() throws when the call produced nothing before
     * the drain deadline.
     */
    private fun <T> Single<T>.await(): T = test().drain().assertNoErrors().values().single()
    /**
     * errors().single() fails the test when the call succeeded or reported more than one error.
     */
    private fun Single<*>.failure(): Throwable = test().drain().errors().single()

    private fun signIn(email: String, password: String) {
        // Calling it again replaces the stored token, which is how the message test changes the
        // acting user between steps.
        app.saveAccessToken(auth.login(email, password).await().accessToken)
    }

    @Test
    fun listsChatsByTab() {
        signIn("taro@example.com", "password1")
        // The All tab asks for the favourites first (limit -1), then pages through the others.
        val chats = ApiMemberRepository(client)
        assertEquals(listOf("ch-aoba-a"), chats.searchMembers(-1, 0, "favorite").await().list!!.map { it.token })
        // With limit 2 the non-favourites come two at a time: offset 0 gives two chats and
        // isLast(2) is false, offset 2 gives the one left.
        val page = chats.searchMembers(2, 0, "not_favorite").await()
        assertEquals(listOf("ch-taro-jiro", "ch-yamada"), page.list!!.map { it.token })
        assertFalse(page.isLast(2))
        assertEquals(listOf("ch-kohoku-b"), chats.searchMembers(2, 2, "not_favorite").await().list!!.map { it.token })
        // Chats with unread messages, and those where one names Taro, with the count for the badge.
        assertEquals(listOf("ch-taro-jiro", "ch-yamada"), chats.getMembersPage(20, 0, "not_favorite").await().list!!.map { it.token })
        // Asked with limit -1 for the favourite tab; the list has one chat while
        // notificationMessageCount is checked as 2.
        val named = chats.getInvitedMembers(-1, 0, "favorite").await()
        assertEquals(listOf("ch-aoba-a"), named.list!!.map { it.token })
        assertEquals(2, named.notificationMessageCount)
    }

    @Test
    fun postsAMessageThatTheNamedMemberReadsAndMarksRead() {
        signIn("taro@example.com", "password1")
        val messages = MessageRepository(client, ChatRepository2(ChatMessageStore()))
        // Names member id 2 through longArrayOf(2); the sender sees the result as MY.
        val sent = messages.postMessage("ch-yamada", "見積書を送りました", longArrayOf(2), null, false, "key-1").await()
        assertEquals(MessageSource.MY, sent.messageType)

        signIn("hanako@example.com", "password2")
        // Read as the other user, the newest message is the one just sent, now typed USER and with
        // toMeflg set.
        val latest = messages.getRemoteChatMessages("ch-yamada", null, null, 0, 20).await().list!!
        assertEquals(sent.id, latest.first().id)
        assertEquals(MessageSource.USER, latest.first().messageType)
        assertTrue(latest.first().toMeflg)
        // The older page goes on below the oldest id shown.
        val older = messages.getRemoteChatMessages("ch-yamada", sent.id, null, 0, 20).await().list!!
        // With sent.id as the boundary the older page holds exactly the rest of the first page, so
        // paging neither repeats nor skips a message.
        assertEquals(latest.drop(1).map { it.id }, older.map { it.id })
        // Marks the chat read as the second user; back as the sender, that user then appears in
        // the read members of the message.
        messages.notifyMessagesReadTime("ch-yamada").test().drain().assertComplete()

        signIn("taro@example.com", "password1")
        assertEquals(listOf("佐藤 花子"), client.getReadMembers("ch-yamada", sent.id, -1).await().list!!.map { it.name })
    }

    @Test
    fun reportsServerErrorsAsStatusEvents() {
        // No sign-in has happened yet in this test, so the profile request is refused with 401 and
        // posted as UNAUTHORIZED with its message.
        client.profile.failure()
        assertEquals(HttpStatus.UNAUTHORIZED to "ログインしてください", events.last())

        signIn("taro@example.com", "password1")
        // Taro has never opened this chat: that 404 is expected and not announced.
        val count = events.size
        client.getMessageReadTime("ch-yamada").failure()
        assertEquals(count, events.size)
        // An empty member list is rejected with 422, and the server's message comes through in the
        // event.
        client.createChat(longArrayOf()).failure()
        assertEquals(HttpStatus.UNPROCESSABLE_ENTITY to "メンバーを選んでください", events.last())

        signIn("jiro@example.com", "password4")
        client.getChatDetail("ch-taro-jiro").failure()
        assertEquals(HttpStatus.PRECONDITION_FAILED, events.last().first)

        // Raising minAppVersion makes the next call fail with UPGRADE_REQUIRED; it is set back to
        // 0 so that only maintenance decides the next case.
        server.minAppVersion = 300000000
        client.profile.failure()
        assertEquals(HttpStatus.UPGRADE_REQUIRED, events.last().first)
        server.minAppVersion = 0
        server.maintenance = true
        client.profile.failure()
        assertEquals(HttpStatus.SERVICE_UNAVAILABLE, events.last().first)

        server.stop()
        // With the server stopped no response arrives at all: the call fails with an IOException,
        // and a GATEWAY_TIMEOUT event is still posted.
        assertTrue(client.profile.failure() is java.io.IOException)
        assertEquals(HttpStatus.GATEWAY_TIMEOUT, events.last().first)
    }
}
