// Stand-in chat server, part 2: one small HTTP server (JDK com.sun.net.httpserver) that serves every
// endpoint the app's Retrofit ApiService and its auth client (HttpApiClient) call, under
// /chat_app/api/v1, plus the web-view pages under /chat_app/wv, the SSO sign-in page and the files
// it stores. Data lives in memory (ChatStore). Own code, written from the app's callers.
// Start: tests create ChatStubServer().start(); by hand, `stubserver.ChatStubServer [port]` (README),
// then run the app with -Dchat.server.url=<printed url>.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors

class HttpError(val status: Int, message: String, val plain: Boolean = false) : Exception(message)

class Raw(val contentType: String, val bytes: ByteArray)

class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray) {
    val text get() = String(bytes, Charsets.UTF_8)
}

class Call(val method: String, val path: List<String>, val query: Map<String, String>,
           private val exchange: HttpExchange, val body: ByteArray) {
    lateinit var session: Session
    lateinit var user: User
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
    fun q(name: String): String? = query[name]
    fun int(name: String): Int? = query[name]?.toIntOrNull()
    fun long(name: String): Long? = query[name]?.toLongOrNull()
    fun flag(name: String): Boolean? = query[name]?.let { it == "true" || it == "1" }
    val json: JsonObject by lazy {
        if (body.isEmpty()) JsonObject() else JsonParser.parseString(String(body, Charsets.UTF_8)).let {
            if (it.isJsonObject) it.asJsonObject else JsonObject()
        }
    }
    val form: Map<String, String> by lazy { parseQuery(String(body, Charsets.UTF_8)) }
    val parts: List<Part> by lazy { parseMultipart(header("Content-Type") ?: "", body) }
    fun part(name: String) = parts.firstOrNull { it.name == name }?.text
    fun str(name: String): String? = json.get(name)?.takeIf { !it.isJsonNull }?.asString
}

class ChatStubServer(private val port: Int = 0) {
    val store = ChatStore()
    /** While true every API call answers 503 (maintenance). */
    @Volatile var maintenance = false
    /** Clients whose X-APP-VERSION is below this get 426 (upgrade required); 0 lets every one in. */
    @Volatile var minAppVersion = 0L
    /** Codes "sent" by SMS, by user id, so a tester (or a test) can read the one the user got. */
    val sentCodes = mutableMapOf<Long, String>()
    private var server: HttpServer? = null
    private var previous: ChatStubServer? = null
    private val gson = Gson()
    private val routes = mutableListOf<Triple<String, List<String>, (Call) -> Any?>>()

    val url: String get() = "http://127.0.0.1:${server!!.address.port}"

    fun start(): ChatStubServer {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { ex -> synchronized(store) { handle(ex) } }
        s.executor = Executors.newFixedThreadPool(4) { r -> Thread(r).apply { isDaemon = true } }
        s.start()
        server = s
        previous = current
        current = this
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
        if (current === this) current = previous?.takeIf { it.server != null }
    }

    private fun handle(ex: HttpExchange) {
        val rawPath = ex.requestURI.rawPath.replace(Regex("/+"), "/")
        val query = parseQuery(ex.requestURI.rawQuery ?: "")
        val body = ex.requestBody.readBytes()
        var status = 200
        var type = "application/json; charset=utf-8"
        val out: ByteArray = try {
            val result: Any? = when {
                rawPath.startsWith(API) -> api(ex, rawPath.removePrefix(API).trim('/'), query, body)
                rawPath.startsWith("/files/") -> store.files[rawPath.removePrefix("/files/")]?.let { Raw(it.contentType, it.bytes) }
                    ?: throw HttpError(404, "Not found")
                rawPath == "/chat_app/sso/idp" -> idpPage(query["request_id"] ?: "")
                rawPath.startsWith("/chat_app/wv") -> html(rawPath.removePrefix("/chat_app/wv").ifEmpty { "/" }, "")
                else -> throw HttpError(404, "Not found")
            }
            when {
                result is Raw -> {
                    type = result.contentType
                    result.bytes
                }
                // The API's envelope, which the app's Gson (ObjectAdapterFactory) takes off again.
                result is Map<*, *> && result.containsKey("objects") -> gson.toJson(mapOf("data" to result)).toByteArray()
                else -> gson.toJson(mapOf("data" to mapOf("object" to (result ?: emptyMap<String, Any>())))).toByteArray()
            }
        } catch (e: HttpError) {
            status = e.status
            if (e.plain) {
                type = "text/plain; charset=utf-8"
                e.message!!.toByteArray()
            } else gson.toJson(mapOf("errors" to listOf(e.message))).toByteArray()
        } catch (e: Exception) {
            status = 500
            gson.toJson(mapOf("errors" to listOf(e.toString()))).toByteArray()
        }
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (out.isEmpty()) -1 else out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }

    private fun api(ex: HttpExchange, path: String, query: Map<String, String>, body: ByteArray): Any? {
        if (maintenance) throw HttpError(503, "メンテナンス中です")
        val version = ex.requestHeaders.getFirst("X-APP-VERSION")?.toLongOrNull()
        if (version != null && version < minAppVersion) throw HttpError(426, "アプリを更新してください")
        val segments = path.split('/')
        for ((method, pattern, handler) in routes) {
            if (method != ex.requestMethod || pattern.size != segments.size) continue
            if (pattern.indices.any { !pattern[it].startsWith("{") && pattern[it] != segments[it] }) continue
            val params = pattern.indices.filter { pattern[it].startsWith("{") }.map { URLDecoder.decode(segments[it], "UTF-8") }
            val call = Call(method, params, query, ex, body)
            if (pattern.first() == "my" || path == "logout" || path == "device") authorize(call, path)
            return handler(call)
        }
        throw HttpError(404, "Not found")
    }

    private fun authorize(c: Call, path: String) {
        val session = store.sessions[c.header("X-ACCESS-TOKEN") ?: ""] ?: throw HttpError(401, "ログインしてください")
        val allowed = when (session.state) {
            "mfa" -> path in listOf("my/send_mfa_code", "my/authenticate_mfa_code", "logout")
            "expired" -> path in listOf("my/profile_password", "logout")
            else -> true
        }
        if (!allowed) {
            throw if (session.state == "mfa") HttpError(401, "認証コードを入力してください")
            else HttpError(412, "パスワードを変更してください")
        }
        c.session = session
        c.user = store.user(session.userId)!!
    }

    private fun on(method: String, pattern: String, handler: (Call) -> Any?) {
        routes += Triple(method, pattern.split('/'), handler)
    }

    // ---- JSON shapes (field names as the app's models read them) ----

    private fun date(d: Date?) = d?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(it) }
    private fun file(name: String) = "$url/files/$name"

    private fun userJson(u: User, extra: Map<String, Any?> = emptyMap()) = mapOf(
        "id" to u.id, "name" to u.name, "email" to u.email, "tel" to u.tel, "client_id" to u.clientId,
        "client_name" to store.client(u.clientId)?.name, "role_type" to u.role,
        "image_url" to file("avatar_${u.id}.png"), "image_thumbnail_url" to file("avatar_${u.id}.png")
    ) + extra

    private fun accountJson(u: User, s: Session?) = userJson(u, mapOf(
        "use_mfa" to (u.mfaTel != null), "password_expired" to u.passwordExpired,
        "mfa_gateway" to u.mfaTel?.let { 1 }, "mfa_sms_tel" to u.mfaTel, "access_token" to s?.token))

    private fun chatName(c: Chat, viewer: Long) =
        c.name ?: c.members.filter { it != viewer }.mapNotNull { store.user(it)?.name }.joinToString("、")

    private fun chatJson(c: Chat, viewer: Long): Map<String, Any?> {
        val last = store.lastMessage(c)
        val other = c.members.firstOrNull { it != viewer }
        return mapOf(
            "id" to c.id.toString(), "token" to c.token, "name" to chatName(c, viewer), "body" to last?.body,
            "chat_type" to c.kind, "order_id" to c.orderId,
            "image_thumbnail_url" to if (c.kind == "friend" && other != null) file("avatar_$other.png") else null,
            "notify_count" to store.notifyCount(c, viewer), "unread_flg" to store.unreadOf(c, viewer).isNotEmpty(),
            "mute_flg" to (viewer in c.muted), "favorite_flg" to (viewer in c.favorites),
            "created_at" to date(c.createdAt), "updated_at" to date(c.updatedAt),
            "message_at" to date(last?.createdAt ?: c.createdAt)
        )
    }

    private fun chatUserJson(id: Long, c: Chat, m: Msg? = null): Map<String, Any?> {
        val u = store.user(id)
        return mapOf("id" to id, "client_id" to u?.clientId, "chat_token" to c.token, "name" to u?.name,
            "client_name" to u?.let { store.client(it.clientId)?.name }, "image_thumbnail_url" to file("avatar_$id.png"),
            "answer_type" to m?.let { if (id in it.accepted) "accepted" else "unanswered" })
    }

    private fun photoJson(p: Photo) = mapOf(
        "id" to p.id, "name" to p.file, "body" to p.body, "user_id" to p.userId, "user_name" to store.user(p.userId)?.name,
        "order_id" to p.orderId, "photo_tag_id" to p.tagId, "image_url" to file(p.file),
        "image_thumbnail_url" to file(p.file), "created_at" to date(p.createdAt), "updated_at" to date(p.updatedAt))

    private fun docJson(d: Doc, viewer: Long) = mapOf(
        "id" to d.id, "name" to d.name, "body" to d.name, "document_type" to d.type, "user_id" to d.userId,
        "user_name" to store.user(d.userId)?.name, "download_url" to file(d.file), "editable_flg" to (d.userId == viewer),
        "read_flg" to (viewer in d.readBy), "created_at" to date(d.createdAt), "updated_at" to date(d.createdAt))

    private fun messageJson(m: Msg, viewer: Long): Map<String, Any?> {
        val c = store.chatById(m.chatId)!!
        val sender = store.user(m.userId)
        val targets = store.targets(m, c)
        val readers = c.members.filter { it != m.userId && (c.readAt[it]?.second?.before(m.createdAt) == false) }
        val types = listOfNotNull("message".takeIf { m.body != null }, "photos".takeIf { m.photoIds.isNotEmpty() },
            "documents".takeIf { m.documentIds.isNotEmpty() }, "acceptance".takeIf { m.acceptance })
        return mapOf(
            "id" to m.id.toString(), "unique_key" to m.uniqueKey, "chat_id" to c.id, "chat_token" to c.token,
            "message_type" to when { m.system -> "system"; m.userId == viewer -> "my"; else -> "user" },
            "user_id" to m.userId, "user_name" to sender?.name, "client_name" to sender?.let { store.client(it.clientId)?.name },
            "user_image_thumbnail_url" to sender?.let { file("avatar_${it.id}.png") },
            "body" to m.body, "to_me_flg" to store.isTarget(m, viewer, c), "to_all_flg" to m.toAll,
            "content_types" to types, "notify_user_ids" to targets, "accepted_user_ids" to m.accepted.keys.toList(),
            "notify_users" to targets.map { chatUserJson(it, c, m.takeIf { it.acceptance }) },
            "read_users" to readers.map { chatUserJson(it, c) },
            "notify_user_name" to targets.firstOrNull()?.let { store.user(it)?.name },
            "photos" to m.photoIds.mapNotNull { id -> store.photos.firstOrNull { it.id == id } }.map(::photoJson),
            "documents" to m.documentIds.mapNotNull { id -> store.docs.firstOrNull { it.id == id } }.map { docJson(it, viewer) },
            "created_at" to date(m.createdAt), "updated_at" to date(m.updatedAt), "deleted_at" to date(m.deletedAt)
        )
    }

    private fun tagJson(t: Tag): Map<String, Any?> {
        val subtree = subtree(t)
        return mapOf("id" to t.id, "name" to t.name, "priority" to t.priority, "client_id" to store.order(t.orderId)?.clientId,
            "photos_count" to store.photos.count { it.tagId in subtree },
            "thumbnail_image" to store.photos.lastOrNull { it.tagId in subtree }?.let { file(it.file) },
            "photo_tags" to store.tags.filter { it.parentId == t.id }.map(::tagJson))
    }

    private fun subtree(t: Tag): Set<Long> =
        setOf(t.id) + store.tags.filter { it.parentId == t.id }.flatMap { subtree(it) }

    private fun orderJson(o: Order, viewer: Long): Map<String, Any?> {
        val chat = store.chats.firstOrNull { it.orderId == o.id }
        return mapOf("id" to o.id, "property_id" to o.id, "name" to o.name, "address" to o.address, "client_id" to o.clientId,
            "state_type" to o.state, "chat_token" to chat?.token, "root_photo_tag_id" to o.rootTagId,
            "unread_count" to (chat?.let { store.unreadOf(it, viewer).size } ?: 0),
            "photo_tags" to store.tags.filter { it.orderId == o.id && it.parentId == null }.map(::tagJson))
    }

    private fun <T> page(items: List<T>, c: Call, extra: Map<String, Any?> = emptyMap(), json: (T) -> Any?): Map<String, Any?> {
        val offset = (c.int("offset") ?: 0).coerceAtLeast(0)
        val limit = c.int("limit") ?: -1
        val slice = if (limit < 0) items.drop(offset) else items.drop(offset).take(limit)
        return mapOf("objects" to slice.map(json), "total" to items.size,
            "last_flg" to (limit < 0 || offset + limit >= items.size)) + extra
    }

    // ---- lookups shared by the endpoints ----

    private fun chatOf(c: Call, index: Int = 0): Chat {
        val chat = store.chat(c.path[index]) ?: throw HttpError(404, "チャットが見つかりません")
        if (c.user.id !in chat.members) throw HttpError(403, "このチャットに参加していません")
        return chat
    }

    private fun messageOf(c: Call, chat: Chat, id: String): Msg =
        store.messages.firstOrNull { it.id.toString() == id && it.chatId == chat.id } ?: throw HttpError(404, "メッセージが見つかりません")

    private fun orderOf(c: Call): Order {
        val order = store.order(c.path[0].toLongOrNull()) ?: throw HttpError(404, "案件が見つかりません")
        if (store.chats.none { it.orderId == order.id && c.user.id in it.members }) throw HttpError(403, "この案件を見られません")
        return order
    }

    /** Ids sent as a JSON array, or as that array written into a string ("[1,2]", "[1, 2]"). */
    private fun ids(value: JsonElement?): List<Long> = when {
        value == null || value.isJsonNull -> emptyList()
        value.isJsonArray -> value.asJsonArray.map { it.asLong }
        else -> ids(value.asString)
    }

    private fun ids(text: String?): List<Long> =
        text?.trim()?.removePrefix("[")?.removeSuffix("]")?.split(',')?.mapNotNull { it.trim().trim('"').toLongOrNull() } ?: emptyList()

    private fun myChats(c: Call): List<Chat> = store.chats.filter { c.user.id in it.members }
        .sortedByDescending { store.lastMessage(it)?.createdAt ?: it.createdAt }
        .filter {
            when (c.q("scope")) {
                "favorite" -> c.user.id in it.favorites
                "not_favorite" -> c.user.id !in it.favorites
                else -> true
            }
        }

    private fun chatPage(c: Call, chats: List<Chat>, extra: Map<String, Any?> = emptyMap()) =
        page(chats, c, extra) { chatJson(it, c.user.id) }

    private fun relatedUsers(u: User): List<User> = store.users.filter { other ->
        other.id != u.id && (other.clientId == u.clientId || store.chats.any { u.id in it.members && other.id in it.members })
    }

    private fun memberFilter(users: List<User>, c: Call): List<User> {
        val clientId = c.long("client_id_eq")
        val word = c.q("name_or_client_name_cont")
        return users.filter { u ->
            (clientId == null || u.clientId == clientId) &&
                (word.isNullOrEmpty() || u.name.contains(word) || store.client(u.clientId)?.name?.contains(word) == true)
        }
    }

    private fun sortUsers(users: List<User>, vararg specs: String?): List<User> {
        var comparator: Comparator<User> = Comparator { _, _ -> 0 }
        for (spec in specs.filterNotNull()) {
            val (field, dir) = (spec.split(' ') + "asc").let { it[0] to it[1] }
            val key: (User) -> Comparable<*>? = when (field) {
                "client_name" -> { u -> store.client(u.clientId)?.name }
                "name" -> { u -> u.name }
                else -> { u -> u.id }
            }
            comparator = comparator.then(if (dir == "desc") compareBy(key).reversed() else compareBy(key))
        }
        return users.sortedWith(comparator)
    }

    private fun newSession(u: User, state: String = if (u.passwordExpired) "expired" else "active"): Session {
        val s = Session(UUID.randomUUID().toString().replace("-", ""), u.id, state)
        store.sessions[s.token] = s
        return s
    }

    private fun login(email: String?, password: String?): Map<String, Any?> {
        val u = store.users.firstOrNull { it.email == email && it.password == password }
            ?: throw HttpError(401, "メールアドレスまたはパスワードが正しくありません")
        return accountJson(u, newSession(u, if (u.mfaTel != null) "mfa" else if (u.passwordExpired) "expired" else "active"))
    }

    private fun storeUpload(p: Part, prefix: String): String {
        val name = "${prefix}_${store.nextId()}_${p.fileName ?: "file"}"
        store.files[name] = StoredFile(p.contentType ?: "application/octet-stream", p.bytes)
        return name
    }

    private fun uploadPhotos(c: Call, orderId: Long?, chatId: Long?, tagId: Long?): List<Photo> =
        c.parts.filter { it.fileName != null && !it.name.startsWith("document") }.map {
            Photo(store.nextId(), orderId, chatId, tagId, c.user.id, c.part("body"), storeUpload(it, "photo"), Date())
                .also { p -> store.photos += p }
        }

    private fun structure(actionType: String?): Map<String, Any?> {
        fun item(key: String, title: String, vary: String, position: Int, values: List<Map<String, String>>? = null, must: Boolean = false) =
            mapOf("id" to position + 1, "key" to key, "title" to title, "form_vary" to vary, "position" to position, "values" to values,
                "setting" to if (must) "setting_must" else "setting_optional")
        val types = REPORT_TYPES.map { (value, _) -> mapOf("name" to value, "value" to value) }
        return mapOf("columns" to listOf(
            item("action_type", "種別", "vary_radio", 0, types, must = true),
            item("work_item_id", "作業項目", "vary_select", 1,
                listOf("基礎工事", "躯体工事", "仕上工事").mapIndexed { i, n -> mapOf("name" to n, "value" to "${i + 1}", "label" to "工事") }),
            item("report_date", "日付", "vary_date", 2, must = actionType == "order_daily_reported"),
            item("weather", "天気", "vary_select", 3, listOf("晴", "曇", "雨").map { mapOf("name" to it, "value" to it) }),
            item("body", "内容", "vary_textarea", 4, must = true)))
    }

    private fun report(c: Call, chat: Chat?): Map<String, Any?> {
        val type = c.part("action_type")?.takeIf { t -> REPORT_TYPES.any { it.first == t } } ?: throw HttpError(422, "種別を選んでください", plain = true)
        val fields = c.parts.filter { it.fileName == null && it.name !in listOf("action_type", "order_id", "photo_tag_id", "attachment_photo_ids") }
        val body = fields.joinToString("\n") { "${it.name}: ${it.text}" }
        val orderId = c.part("order_id")?.toLongOrNull() ?: chat?.orderId
        val photos = uploadPhotos(c, orderId, chat?.id, c.part("photo_tag_id")?.toLongOrNull() ?: store.order(orderId)?.rootTagId)
        val r = Report(store.nextId(), chat?.id, orderId, c.user.id, type, body, Date())
        store.reports += r
        val attached = ids(c.part("attachment_photo_ids")).filter { id -> store.photos.any { it.id == id } }
        chat?.let { store.addMessage(it, c.user.id, body, photoIds = photos.map { p -> p.id } + attached) }
        return mapOf("id" to r.id, "body" to r.body, "action_type" to REPORT_TYPES.first { it.first == type }.second,
            "created_at" to date(r.createdAt))
    }

    private fun idpPage(requestId: String): Raw {
        val (code, email) = store.ssoRequests[requestId] ?: throw HttpError(404, "Not found")
        val saml = Base64.getEncoder().encodeToString("<Response ID=\"$requestId\"><NameID>$email</NameID></Response>".toByteArray())
        return html("SSO", "<p>$email ($code)</p><form method=\"post\"><input type=\"hidden\" name=\"SAMLResponse\" value=\"$saml\"/></form>")
    }

    private fun html(title: String, body: String) =
        Raw("text/html; charset=utf-8", "<html><head><title>$title</title></head><body><h1>$title</h1>$body</body></html>".toByteArray())

    init {
        // ---- auth: login, MFA, SSO, password, logout ----
        on("POST", "login") { c -> login(c.str("email"), c.str("password")) }
        on("POST", "sso") { c ->
            val client = store.clients.firstOrNull { it.identifyCode == c.str("client_identify_code") }
                ?: throw HttpError(400, "企業コードが正しくありません")
            if (!client.sso) throw HttpError(400, "この企業はシングルサインオンを使っていません")
            val email = c.str("email") ?: ""
            val requestId = UUID.randomUUID().toString()
            store.ssoRequests[requestId] = client.identifyCode to email
            mapOf("url" to "$url/chat_app/sso/idp?request_id=$requestId", "client_identify_code" to client.identifyCode,
                "sso_request_id" to requestId)
        }
        on("POST", "sso/acs") { c ->
            val requestId = c.form["request_id"] ?: ""
            val (code, email) = store.ssoRequests.remove(requestId) ?: throw HttpError(401, "シングルサインオンをやり直してください")
            val saml = String(Base64.getDecoder().decode(c.form["SAMLResponse"] ?: ""))
            val client = store.clients.first { it.identifyCode == code }
            val u = store.users.firstOrNull { it.email == email && it.clientId == client.id }
            // The SAMLResponse is accepted if its Base64-decoded text contains the request id and
            // the email as substrings. No XML signature, issuer, audience or validity time is
            // checked. This is unlike a SAML 2.0 service provider, which validates the IdP's
            // signature and the assertion's conditions before trusting the NameID.
            if (code != c.form["client_identify_code"] || !saml.contains("ID=\"$requestId\"") || u == null || !saml.contains(">$email<")) {
                throw HttpError(401, "シングルサインオンに失敗しました")
            }
            accountJson(u, newSession(u))
        }
        on("PUT", "my/send_mfa_code") { c ->
            val tel = c.user.mfaTel ?: throw HttpError(422, "認証コードを送れる電話番号がありません", plain = true)
            val code = (100000..999999).random().toString()
            c.session.code = code
            sentCodes[c.user.id] = code
            println("[stub chat server] SMS to $tel: 認証コード $code")
            emptyMap<String, Any>()
        }
        on("PUT", "my/authenticate_mfa_code") { c ->
            if (c.session.code == null || c.session.code != c.str("code")) throw HttpError(401, "認証コードが正しくありません")
            c.session.code = null
            c.session.state = if (c.user.passwordExpired) "expired" else "active"
            emptyMap<String, Any>()
        }
        on("PUT", "my/profile_password") { c ->
            val password = c.str("password") ?: ""
            if (password.length < 8) throw HttpError(422, "パスワードは8文字以上にしてください", plain = true)
            if (password != c.str("password_confirmation")) throw HttpError(422, "確認用パスワードが一致しません", plain = true)
            c.user.password = password
            c.user.passwordExpired = false
            store.sessions.remove(c.session.token)
            accountJson(c.user, newSession(c.user))
        }
        on("DELETE", "logout") { c ->
            store.sessions.remove(c.session.token)
            emptyMap<String, Any>()
        }
        on("GET", "my/profile") { c -> accountJson(c.user, c.session) }
        on("PUT", "my/firebase_token_40") { c ->
            val enc = Base64.getUrlEncoder().withoutPadding()
            // The token is an unsigned JWT: its header says alg "none" and the part after the last
            // dot is empty. This is unlike a Firebase Authentication custom token, which must be
            // RS256-signed with a service account key, so Firebase itself would reject this one.
            // Here it only maps back to the user id through store.firebaseTokens.
            val token = enc.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".toByteArray()) + "." +
                enc.encodeToString("{\"uid\":\"${c.user.id}\",\"iat\":${System.currentTimeMillis() / 1000}}".toByteArray()) + "."
            store.firebaseTokens[token] = c.user.id
            mapOf("id" to c.user.id, "firebase_token" to token)
        }
        on("POST", "device") { c ->
            val device = mapOf("id" to store.nextId(), "uuid" to c.str("uuid"), "name" to c.str("name"), "os" to "Android",
                "os_version" to c.str("os_version"), "app" to c.str("app"), "push_token" to c.str("push_token"))
            store.devices[c.str("uuid") ?: ""] = device
            device
        }
        on("GET", "my/chats/time") { mapOf("unixtime" to System.currentTimeMillis() / 1000) }

        // ---- users ----
        on("GET", "my/users") { c ->
            page(sortUsers(memberFilter(relatedUsers(c.user), c), c.q("s1"), c.q("s2")), c) { userJson(it) }
        }
        on("GET", "my/users/new_chat_clients") { c ->
            page((relatedUsers(c.user) + c.user).map { it.clientId }.distinct().mapNotNull { store.client(it) }, c) {
                mapOf("id" to it.id, "name" to it.name)
            }
        }

        // ---- chat lists and search ----
        on("GET", "my/chats") { c ->
            val word = c.q("name_cont")
            chatPage(c, myChats(c).filter { word.isNullOrEmpty() || chatName(it, c.user.id).contains(word) })
        }
        on("GET", "my/chats/unread") { c -> chatPage(c, myChats(c).filter { store.unreadOf(it, c.user.id).isNotEmpty() }) }
        on("GET", "my/chats/notify") { c ->
            val all = store.chats.filter { c.user.id in it.members }.count { store.notifyCount(it, c.user.id) > 0 }
            chatPage(c, myChats(c).filter { store.notifyCount(it, c.user.id) > 0 }, mapOf("notification_message_chat_total_count" to all))
        }
        on("GET", "my/sync_favorite_chats") { c -> chatPage(c, myChats(c).filter { c.user.id in it.favorites }) }
        on("GET", "my/sync_unread_favorite_chats") { c ->
            chatPage(c, myChats(c).filter { c.user.id in it.favorites && store.unreadOf(it, c.user.id).isNotEmpty() })
        }
        on("POST", "my/sync_chats") { c ->
            val wanted = ids(c.json.get("chat_ids"))
            chatPage(c, myChats(c).filter { it.id in wanted })
        }
        on("GET", "my/chats/search_enabled") { mapOf("client_enabled" to true, "project_enabled" to true, "order_flow_enabled" to true) }
        on("GET", "my/chats/order_flow") { c -> chatPage(c, myChats(c).filter { store.order(it.orderId)?.flow == c.q("flow") }) }
        on("GET", "my/chats/clients") { c ->
            page(myChats(c).map { it.clientId }.distinct().mapNotNull { store.client(it) }, c) { mapOf("id" to it.id, "name" to it.name) }
        }
        on("GET", "my/chats/clients/{id}") { c -> chatPage(c, myChats(c).filter { it.clientId.toString() == c.path[0] }) }
        on("GET", "my/chats/projects") { c ->
            page(myChats(c).mapNotNull { store.order(it.orderId)?.projectId }.distinct().mapNotNull { id -> store.projects.firstOrNull { it.id == id } }, c) {
                mapOf("id" to it.id, "project_name" to it.name, "client_name" to store.client(it.clientId)?.name)
            }
        }
        on("GET", "my/chats/projects/{id}") { c -> chatPage(c, myChats(c).filter { store.order(it.orderId)?.projectId?.toString() == c.path[0] }) }

        // ---- one chat: create, detail, edit, members ----
        on("POST", "my/chats") { c ->
            val others = ids(c.json.get("user_ids")).distinct().filter { it != c.user.id }
            if (others.isEmpty() || others.any { store.user(it) == null }) throw HttpError(422, "メンバーを選んでください", plain = true)
            val members = (listOf(c.user.id) + others).toMutableList()
            val existing = store.chats.firstOrNull { it.kind == "friend" && it.members.toSet() == members.toSet() }
            val chat = existing ?: Chat(store.nextId(), "ch-" + UUID.randomUUID().toString().take(8), null, "friend",
                c.user.clientId, null, members, Date()).also { store.chats += it }
            chatJson(chat, c.user.id)
        }
        on("GET", "my/chats/{token}") { c -> chatJson(chatOf(c), c.user.id) }
        on("PUT", "my/chats/{token}") { c ->
            val chat = chatOf(c)
            c.q("name")?.takeIf { it.isNotBlank() }?.let { chat.name = it; chat.updatedAt = Date() }
            c.flag("mute_flg")?.let { if (it) chat.muted += c.user.id else chat.muted -= c.user.id }
            c.flag("favorite_flg")?.let { if (it) chat.favorites += c.user.id else chat.favorites -= c.user.id }
            chatJson(chat, c.user.id)
        }
        on("GET", "my/chats/{token}/users") { c ->
            val chat = chatOf(c)
            page(memberFilter(chat.members.mapNotNull { store.user(it) }, c), c) { userJson(it) }
        }
        on("GET", "my/chats/{token}/users/clients") { c ->
            val chat = chatOf(c)
            page(chat.members.mapNotNull { store.user(it)?.clientId }.distinct().mapNotNull { store.client(it) }, c) {
                mapOf("id" to it.id, "name" to it.name)
            }
        }
        on("GET", "my/chats/{token}/users/{id}") { c ->
            val chat = chatOf(c)
            val id = c.path[1].toLongOrNull()
            userJson(store.user(id ?: 0)?.takeIf { it.id in chat.members } ?: throw HttpError(404, "メンバーが見つかりません"))
        }
        on("POST", "my/chats/{token}/users") { c ->
            val chat = chatOf(c)
            val added = ids(c.json.get("ids")).filter { store.user(it) != null && it !in chat.members }
            if (added.isEmpty()) throw HttpError(422, "追加するメンバーを選んでください", plain = true)
            chat.members += added
            store.addMessage(chat, 0, added.joinToString("、") { store.user(it)!!.name } + "さんが参加しました", system = true)
            page(chat.members.mapNotNull { store.user(it) }, c) { userJson(it) }
        }
        on("DELETE", "my/chats/{token}/users/{id}") { c ->
            val chat = chatOf(c)
            val id = c.path[1].toLongOrNull()
            if (id == null || id !in chat.members) throw HttpError(404, "メンバーが見つかりません")
            chat.members -= id
            store.addMessage(chat, 0, store.user(id)!!.name + "さんが退出しました", system = true)
            emptyMap<String, Any>()
        }
        on("POST", "my/chats/{token}/sync_users") { c ->
            chatOf(c)
            val wanted = ids(c.json.get("user_ids"))
            page(store.users.filter { it.id in wanted }, c) { userJson(it) }
        }

        // ---- messages ----
        on("GET", "my/chats/{token}/fix/messages") { c ->
            val chat = chatOf(c)
            val lt = c.q("id_lt")?.toLongOrNull()
            val gt = c.q("id_gt")?.toLongOrNull()
            val word = c.q("s")
            val found = store.chatMessages(chat).filter { m ->
                (lt == null || m.id < lt) && (gt == null || m.id > gt) && (c.q("except_deleted") == "0" || m.deletedAt == null) &&
                    (word.isNullOrEmpty() || m.body?.contains(word) == true)
            }
            // The newest page comes first, except when reading forward from id_gt.
            page(if (gt != null && lt == null) found else found.reversed(), c) { messageJson(it, c.user.id) }
        }
        on("POST", "my/chats/{token}/fix/messages") { c ->
            val chat = chatOf(c)
            val key = c.part("unique_key")
            store.chatMessages(chat).firstOrNull { key != null && it.uniqueKey == key }?.let { return@on messageJson(it, c.user.id) }
            val photos = uploadPhotos(c, chat.orderId, chat.id, c.part("parent_photo_id")?.toLongOrNull()
                ?.let { id -> store.photos.firstOrNull { it.id == id }?.tagId } ?: store.order(chat.orderId)?.rootTagId)
            val attached = ids(c.part("attachment_photo_ids")).filter { id -> store.photos.any { it.id == id } }
            val docs = c.parts.filter { it.fileName != null && it.name.startsWith("document") }.map {
                Doc(store.nextId(), chat.orderId, chat.id, c.user.id, it.fileName!!, it.fileName.substringAfterLast('.', "file"),
                    storeUpload(it, "doc"), Date()).also { d -> store.docs += d }
            }
            val body = c.part("body")?.takeIf { it.isNotEmpty() }
            if (body == null && photos.isEmpty() && attached.isEmpty() && docs.isEmpty()) {
                throw HttpError(422, "メッセージを入力してください", plain = true)
            }
            val toIds = ids(c.part("to_ids")).filter { it in chat.members && it != c.user.id }
            messageJson(store.addMessage(chat, c.user.id, body, toIds, c.part("to_all") == "true", c.part("acceptance") == "true",
                key, photos.map { it.id } + attached, docs.map { it.id }), c.user.id)
        }
        on("GET", "my/chats/{token}/fix/acceptance_messages") { c ->
            val chat = chatOf(c)
            val found = store.chatMessages(chat).filter { m ->
                m.acceptance && m.deletedAt == null && when (c.q("setting_type")) {
                    "to_me" -> store.isTarget(m, c.user.id, chat)
                    "from_me" -> m.userId == c.user.id
                    else -> true
                }
            }
            page(if (c.q("s")?.endsWith("asc") == true) found else found.reversed(), c) { messageJson(it, c.user.id) }
        }
        on("GET", "my/chats/{token}/fix/messages/search") { c ->
            val chat = chatOf(c)
            val word = c.q("query") ?: ""
            page(store.chatMessages(chat).filter { it.deletedAt == null && it.body?.contains(word) == true }.reversed(), c) {
                messageJson(it, c.user.id)
            }
        }
        on("GET", "my/chats/{token}/messages/{id}") { c -> val chat = chatOf(c); messageJson(messageOf(c, chat, c.path[1]), c.user.id) }
        on("DELETE", "my/chats/{token}/fix/messages/{id}") { c ->
            val chat = chatOf(c)
            val m = messageOf(c, chat, c.path[1])
            if (m.userId != c.user.id) throw HttpError(403, "自分のメッセージだけ削除できます")
            m.deletedAt = Date()
            m.updatedAt = m.deletedAt!!
            messageJson(m, c.user.id)
        }
        on("PUT", "my/chats/{token}/fix/messages/{id}/message_tos/answer") { c ->
            val chat = chatOf(c)
            val m = messageOf(c, chat, c.path[1])
            if (!m.acceptance || !store.isTarget(m, c.user.id, chat)) throw HttpError(403, "このメッセージには回答できません")
            if (c.q("answer_type") == "accepted") m.accepted.getOrPut(c.user.id) { Date() } else m.accepted.remove(c.user.id)
            m.updatedAt = Date()
            messageJson(m, c.user.id)
        }
        fun recipients(name: String, pick: (Msg, Chat, Long) -> Boolean) = on("GET", "my/chats/{token}/messages/{id}/$name") { c ->
            val chat = chatOf(c)
            val m = messageOf(c, chat, c.path[1])
            val users = chat.members.filter { it != m.userId && pick(m, chat, it) }.mapNotNull { store.user(it) }
            page(users, c) { u -> userJson(u, mapOf("answered_at" to date(m.accepted[u.id]))) }
        }
        recipients("notify_users") { m, chat, id -> id in store.targets(m, chat) }
        recipients("accepted_users") { m, chat, id -> id in store.targets(m, chat) && id in m.accepted }
        recipients("unaccepted_users") { m, chat, id -> id in store.targets(m, chat) && id !in m.accepted }
        recipients("read_users") { m, chat, id -> chat.readAt[id]?.second?.before(m.createdAt) == false }
        on("PUT", "my/chats/{token}/notification_message_read_time") { c ->
            val chat = chatOf(c)
            chat.readAt[c.user.id] = (store.lastMessage(chat)?.id ?: 0L) to Date()
            emptyMap<String, Any>()
        }
        on("GET", "my/chats/{token}/message_read_time") { c ->
            val read = chatOf(c).readAt[c.user.id] ?: throw HttpError(404, "まだ読んでいません")
            mapOf("read_id" to read.first, "read_at" to date(read.second))
        }

        // ---- documents ----
        on("GET", "my/chats/{token}/documents") { c ->
            val chat = chatOf(c)
            page(store.docs.filter { it.chatId == chat.id }.reversed(), c) { docJson(it, c.user.id) }
        }
        on("PUT", "my/chats/{token}/documents/{id}/read") { c ->
            val chat = chatOf(c)
            val d = store.docs.firstOrNull { it.id.toString() == c.path[1] && it.chatId == chat.id } ?: throw HttpError(404, "資料が見つかりません")
            d.readBy += c.user.id
            docJson(d, c.user.id)
        }
        on("POST", "my/chats/{token}/sync_documents") { c ->
            val chat = chatOf(c)
            val wanted = ids(c.json.get("document_ids"))
            page(store.docs.filter { it.chatId == chat.id && it.id in wanted }, c) { docJson(it, c.user.id) }
        }
        on("GET", "my/orders/{id}/documents/{doc}") { c ->
            val order = orderOf(c)
            docJson(store.docs.firstOrNull { it.orderId == order.id && it.id.toString() == c.path[1] } ?: throw HttpError(404, "資料が見つかりません"), c.user.id)
        }
        on("DELETE", "my/orders/{id}/documents/{doc}") { c ->
            val order = orderOf(c)
            val d = store.docs.firstOrNull { it.orderId == order.id && it.id.toString() == c.path[1] } ?: throw HttpError(404, "資料が見つかりません")
            if (d.userId != c.user.id) throw HttpError(403, "自分の資料だけ削除できます")
            store.docs -= d
            page(store.docs.filter { it.orderId == order.id }, c) { docJson(it, c.user.id) }
        }

        // ---- photos, tags, orders ----
        fun chatPhotos(chat: Chat) = store.photos.filter { it.chatId == chat.id || (chat.orderId != null && it.orderId == chat.orderId) }.reversed()
        on("GET", "my/chats/{token}/photos") { c -> page(chatPhotos(chatOf(c)), c) { photoJson(it) } }
        on("POST", "my/chats/{token}/sync_photos") { c ->
            val wanted = ids(c.json.get("photo_ids"))
            page(chatPhotos(chatOf(c)).filter { it.id in wanted }, c) { photoJson(it) }
        }
        on("GET", "my/chats/{token}/photo_tags") { c ->
            val chat = chatOf(c)
            val orderId = c.long("order_id") ?: chat.orderId
            mapOf("photo_tags" to store.tags.filter { it.orderId == orderId && it.parentId == null }.map(::tagJson))
        }
        on("GET", "my/chats/{token}/photo_tags/{id}/photo_folders") { c ->
            chatOf(c)
            mapOf("photo_tags" to store.tags.filter { it.parentId?.toString() == c.path[1] }.map(::tagJson))
        }
        on("GET", "my/chats/{token}/photo_tags/{id}/photos") { c ->
            val chat = chatOf(c)
            val tag = store.tags.firstOrNull { it.id.toString() == c.path[1] && it.orderId == chat.orderId } ?: throw HttpError(404, "フォルダが見つかりません")
            page(store.photos.filter { it.tagId == tag.id }, c) { photoJson(it) }
        }
        on("GET", "my/orders/{id}") { c -> orderJson(orderOf(c), c.user.id) }
        on("GET", "my/orders/{id}/photo_tags/{tag}/photos") { c ->
            val order = orderOf(c)
            page(store.photos.filter { it.orderId == order.id && it.tagId.toString() == c.path[1] }, c) { photoJson(it) }
        }
        on("GET", "my/orders/{id}/photo_categories") { c ->
            val order = orderOf(c)
            page(store.tags.filter { it.orderId == order.id && it.parentId == null }, c) { tagJson(it) }
        }
        on("GET", "my/orders/{id}/photo_categories/{tag}/photos") { c ->
            val order = orderOf(c)
            val tag = store.tags.firstOrNull { it.orderId == order.id && it.id.toString() == c.path[1] } ?: throw HttpError(404, "分類が見つかりません")
            page(store.photos.filter { it.orderId == order.id && it.tagId in subtree(tag) }, c) { photoJson(it) }
        }
        fun day(d: Date) = SimpleDateFormat("yyyyMMdd", Locale.US).format(d)
        on("GET", "my/orders/{id}/photo_dates") { c ->
            val order = orderOf(c)
            page(store.photos.filter { it.orderId == order.id }.groupBy { day(it.createdAt) }.toSortedMap().entries.toList(), c) { (d, list) ->
                mapOf("id" to d.toLong(), "name" to "${d.take(4)}/${d.substring(4, 6)}/${d.takeLast(2)}", "photos_count" to list.size)
            }
        }
        on("GET", "my/orders/{id}/photo_dates/{day}/photos") { c ->
            val order = orderOf(c)
            page(store.photos.filter { it.orderId == order.id && day(it.createdAt) == c.path[1] }, c) { photoJson(it) }
        }
        on("POST", "my/orders/{id}/photos") { c ->
            val order = orderOf(c)
            val photos = uploadPhotos(c, order.id, null, c.long("photo_tag_id"))
            photoJson(photos.lastOrNull() ?: throw HttpError(422, "写真を選んでください", plain = true))
        }
        on("POST", "my/photos") { c ->
            val orderId = c.part("order_id")?.toLongOrNull()
            if (orderId != null && store.chats.none { it.orderId == orderId && c.user.id in it.members }) throw HttpError(403, "この案件を見られません")
            val photos = uploadPhotos(c, orderId, null, c.part("photo_tag_id")?.toLongOrNull())
            photoJson(photos.lastOrNull() ?: throw HttpError(422, "写真を選んでください", plain = true))
        }
        on("PUT", "my/orders/{id}/photos/{photo}") { c ->
            val order = orderOf(c)
            val p = store.photos.firstOrNull { it.orderId == order.id && it.id.toString() == c.path[1] } ?: throw HttpError(404, "写真が見つかりません")
            p.tagId = c.long("photo_tag_id") ?: p.tagId
            c.q("body")?.let { p.body = it }
            p.updatedAt = Date()
            photoJson(p)
        }
        on("PUT", "my/orders/{id}/photos") { c ->
            val order = orderOf(c)
            val wanted = ids(c.q("photo_ids"))
            store.photos.filter { it.orderId == order.id && it.id in wanted }.forEach { it.tagId = c.long("photo_tag_id") }
            emptyMap<String, Any>()
        }
        on("DELETE", "my/orders/{id}/photos/{photo}") { c ->
            val order = orderOf(c)
            if (!store.photos.removeIf { it.orderId == order.id && it.id.toString() == c.path[1] }) throw HttpError(404, "写真が見つかりません")
            page(store.photos.filter { it.orderId == order.id }, c) { photoJson(it) }
        }
        on("DELETE", "my/orders/{id}/photos") { c ->
            val order = orderOf(c)
            val wanted = ids(c.q("photo_ids"))
            store.photos.removeIf { it.orderId == order.id && it.id in wanted }
            emptyMap<String, Any>()
        }

        // ---- reports ----
        on("GET", "my/chats/{token}/reports/structure") { c -> chatOf(c); structure(c.q("action_type")) }
        on("POST", "my/chats/{token}/reports") { c -> report(c, chatOf(c)) }
        on("POST", "my/reports") { c -> report(c, null) }
    }

    companion object {
        private const val API = "/chat_app/api/v1"
        /** Report kinds: the value the app sends, and the name its Report model reads back. */
        val REPORT_TYPES = listOf("order_daily_reported" to "DAILY", "work_item_reported" to "PROGRESS",
            "work_item_completed" to "COMPLETION", "review_item_reported" to "INSPECTION")

        /** The server last started in this process (until it stops), for stand-ins that read the same data. */
        @Volatile @JvmStatic var current: ChatStubServer? = null

        /** Arguments: [port] [--maintenance] [--min-app-version=NNNNNNNNNNNN] (the app sends 000200170000). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ChatStubServer(args.firstOrNull { !it.startsWith("--") }?.toInt() ?: 0).start()
            server.maintenance = "--maintenance" in args
            server.minAppVersion = args.firstOrNull { it.startsWith("--min-app-version=") }?.substringAfter('=')?.toLong() ?: 0L
            println("Stand-in chat server: ${server.url}  (run the app with -Dchat.server.url=${server.url})")
        }
    }
}

fun parseQuery(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
    val i = it.indexOf('=')
    if (i < 0) URLDecoder.decode(it, "UTF-8") to "" else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
}

/** Splits a multipart/form-data body into its parts (name, file name, content type, bytes). */
fun parseMultipart(contentType: String, body: ByteArray): List<Part> {
    val boundary = Regex("boundary=\"?([^\";]+)").find(contentType)?.groupValues?.get(1) ?: return emptyList()
    val delimiter = "--$boundary".toByteArray()
    val parts = mutableListOf<Part>()
    var start = indexOf(body, delimiter, 0)
    while (start >= 0) {
        val headerStart = start + delimiter.size + 2
        val next = indexOf(body, delimiter, headerStart)
        if (next < 0) break
        val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), headerStart)
        val headers = String(body, headerStart, headerEnd - headerStart, Charsets.UTF_8)
        val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
        val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: ""
        val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)?.let { URLDecoder.decode(it, "UTF-8") }
        val type = headers.lines().firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim()
        parts += Part(name, fileName, type, body.copyOfRange(headerEnd + 4, next - 2))
        start = next
    }
    return parts
}

private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
    outer@ for (i in from..data.size - pattern.size) {
        for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
        return i
    }
    return -1
}
