// Stand-in chat server, part 1: the in-memory data that ChatStubServer serves (users, clients,
// projects, orders, chats, messages, photos, documents, sessions), with a small seeded data set.
// Own code, written for the stand-in; nothing here is the real service's.
package stubserver

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Date
import javax.imageio.ImageIO

class User(
    val id: Long, var name: String, val email: String, var password: String, val clientId: Long,
    val tel: String? = null, val role: String = "basic",
    /** An SMS number here means the user signs in with a code sent to it (MFA). */
    val mfaTel: String? = null,
    var passwordExpired: Boolean = false
)

class Client(val id: Long, val name: String, val identifyCode: String, val sso: Boolean = false)

class Project(val id: Long, val name: String, val clientId: Long)

class Order(val id: Long, val name: String, val address: String, val clientId: Long, val projectId: Long,
            /** progress, completed or lost: the work flow the chat search filters by. */
            val flow: String, val state: String, var rootTagId: Long? = null)

class Chat(val id: Long, val token: String, var name: String?, val kind: String, val clientId: Long,
           val orderId: Long?, val members: MutableList<Long>, val createdAt: Date) {
    var updatedAt: Date = createdAt
    val muted = mutableSetOf<Long>()
    val favorites = mutableSetOf<Long>()
    /** When each member last read the chat, and the newest message id at that moment. */
    val readAt = mutableMapOf<Long, Pair<Long, Date>>()
}

class Msg(val id: Long, val chatId: Long, val userId: Long, var body: String?, val toIds: List<Long>,
          val toAll: Boolean, val acceptance: Boolean, val uniqueKey: String?, val photoIds: List<Long>,
          val documentIds: List<Long>, val createdAt: Date, val system: Boolean = false) {
    var updatedAt: Date = createdAt
    var deletedAt: Date? = null
    val accepted = mutableMapOf<Long, Date>()
}

class Photo(val id: Long, var orderId: Long?, val chatId: Long?, var tagId: Long?, val userId: Long,
            var body: String?, val file: String, val createdAt: Date) {
    var updatedAt: Date = createdAt
}

class Doc(val id: Long, val orderId: Long?, val chatId: Long?, val userId: Long, val name: String,
          val type: String, val file: String, val createdAt: Date) {
    val readBy = mutableSetOf<Long>()
}

class Tag(val id: Long, val orderId: Long, val name: String, val parentId: Long?, val priority: Int)

class Report(val id: Long, val chatId: Long?, val orderId: Long?, val userId: Long, val actionType: String,
             val body: String, val createdAt: Date)

class Session(val token: String, val userId: Long,
              /** "mfa" until the code is verified, "expired" until the password is changed, else "active". */
              var state: String) {
    var code: String? = null
}

class StoredFile(val contentType: String, val bytes: ByteArray)

class ChatStore {
    val users = mutableListOf<User>()
    val clients = mutableListOf<Client>()
    val projects = mutableListOf<Project>()
    val orders = mutableListOf<Order>()
    val chats = mutableListOf<Chat>()
    val messages = mutableListOf<Msg>()
    val photos = mutableListOf<Photo>()
    val docs = mutableListOf<Doc>()
    val tags = mutableListOf<Tag>()
    val reports = mutableListOf<Report>()
    val sessions = mutableMapOf<String, Session>()
    val devices = mutableMapOf<String, Map<String, Any?>>()
    val files = mutableMapOf<String, StoredFile>()
    /** SSO requests waiting for their SAML response: request id to (client code, email). */
    val ssoRequests = mutableMapOf<String, Pair<String, String>>()
    /** Custom tokens issued for the Firebase sign-in: token to user id. */
    val firebaseTokens = mutableMapOf<String, Long>()
    private var lastId = 1000L

    fun nextId(): Long = ++lastId

    fun user(id: Long) = users.firstOrNull { it.id == id }
    fun client(id: Long) = clients.firstOrNull { it.id == id }
    fun order(id: Long?) = orders.firstOrNull { it.id == id }
    fun chat(token: String) = chats.firstOrNull { it.token == token }
    fun chatById(id: Long) = chats.firstOrNull { it.id == id }
    fun chatMessages(chat: Chat) = messages.filter { it.chatId == chat.id }

    /** Messages addressed to the user: named in to_ids, or sent to all, by someone else. */
    fun isTarget(m: Msg, userId: Long, chat: Chat) =
        m.userId != userId && (userId in m.toIds || (m.toAll && userId in chat.members))

    fun targets(m: Msg, chat: Chat): List<Long> =
        if (m.toAll) chat.members.filter { it != m.userId } else m.toIds

    fun lastMessage(chat: Chat) = chatMessages(chat).lastOrNull { it.deletedAt == null }

    fun unreadOf(chat: Chat, userId: Long): List<Msg> {
        val readTime = chat.readAt[userId]?.second
        return chatMessages(chat).filter {
            it.deletedAt == null && it.userId != userId && (readTime == null || it.createdAt.after(readTime))
        }
    }

    fun notifyCount(chat: Chat, userId: Long) = unreadOf(chat, userId).count { isTarget(it, userId, chat) }

    fun addMessage(chat: Chat, userId: Long, body: String?, toIds: List<Long> = emptyList(), toAll: Boolean = false,
                   acceptance: Boolean = false, uniqueKey: String? = null, photoIds: List<Long> = emptyList(),
                   documentIds: List<Long> = emptyList(), at: Date = Date(), system: Boolean = false): Msg {
        val m = Msg(nextId(), chat.id, userId, body, toIds, toAll, acceptance, uniqueKey, photoIds, documentIds, at, system)
        messages.add(m)
        chat.updatedAt = at
        // The sender has read everything up to the message they sent.
        if (!system) chat.readAt[userId] = m.id to at
        return m
    }

    /** Stores a plain one-colour PNG, the placeholder image for seeded avatars and photos. */
    fun image(name: String, rgb: Int): String {
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 64) img.setRGB(x, y, rgb)
        val out = ByteArrayOutputStream()
        ImageIO.write(img, "png", out)
        files[name] = StoredFile("image/png", out.toByteArray())
        return name
    }

    init {
        seed()
    }

    /** Drops everything and seeds the data afresh (a test starts on the seeded data). */
    fun reset() {
        listOf(users, clients, projects, orders, chats, messages, photos, docs, tags, reports).forEach { it.clear() }
        listOf(sessions, devices, files, ssoRequests, firebaseTokens).forEach { it.clear() }
        lastId = 1000L
        seed()
    }

    private fun seed() {
        val now = System.currentTimeMillis()
        fun ago(minutes: Long) = Date(now - minutes * 60_000)
        clients += Client(1, "山田工務店", "yamada", sso = true)
        clients += Client(2, "鈴木設備", "suzuki")
        users += User(1, "山田 太郎", "taro@example.com", "password1", 1, "090-1111-1111", role = "admin")
        users += User(2, "佐藤 花子", "hanako@example.com", "password2", 1, "090-2222-2222")
        users += User(3, "鈴木 一郎", "ichiro@example.com", "password3", 2, "090-3333-3333", mfaTel = "09033333333")
        users += User(4, "高橋 次郎", "jiro@example.com", "password4", 2, passwordExpired = true)
        users.forEach { image("avatar_${it.id}.png", 0x3366CC + it.id.toInt() * 0x202000) }
        projects += Project(1, "青葉台 新築工事", 1)
        projects += Project(2, "港北 リフォーム", 1)
        orders += Order(101, "青葉台 A邸 新築", "横浜市青葉区1-1", 1, 1, "progress", "working")
        orders += Order(102, "港北 B邸 浴室改修", "横浜市港北区2-2", 1, 2, "completed", "completed")
        tags += Tag(201, 101, "着工前", null, 1)
        tags += Tag(202, 101, "基礎", null, 2)
        tags += Tag(203, 101, "基礎/配筋", 202, 1)
        orders[0].rootTagId = 201
        val order = Chat(11, "ch-aoba-a", null, "order", 1, 101, mutableListOf(1, 2, 3), ago(600))
        order.name = orders[0].name
        val client = Chat(12, "ch-yamada", "山田工務店 社内", "client", 1, null, mutableListOf(1, 2), ago(500))
        val friend = Chat(13, "ch-taro-jiro", null, "friend", 1, null, mutableListOf(1, 4), ago(400))
        val bath = Chat(14, "ch-kohoku-b", orders[1].name, "order", 1, 102, mutableListOf(1, 3), ago(900))
        chats += listOf(order, client, friend, bath)
        addMessage(order, 0, "チャットが作成されました", at = ago(600), system = true)
        addMessage(order, 1, "来週から基礎工事に入ります。", at = ago(300))
        val photo = Photo(nextId(), 101, order.id, 203, 3, "配筋の状況", image("photo_1.png", 0x999966), ago(200))
        photos += photo
        addMessage(order, 3, "配筋の写真です", photoIds = listOf(photo.id), at = ago(200))
        val doc = Doc(nextId(), 101, order.id, 2, "工程表.pdf", "pdf", "doc_1.pdf", ago(150))
        files[doc.file] = StoredFile("application/pdf", "%PDF-1.4\n% 工程表\n".toByteArray())
        docs += doc
        addMessage(order, 2, null, documentIds = listOf(doc.id), at = ago(150))
        addMessage(order, 2, "工程表を確認してください", toIds = listOf(1, 3), acceptance = true, at = ago(100))
        addMessage(client, 2, "明日の打合せは10時からです", toAll = true, at = ago(50))
        addMessage(friend, 4, "お疲れさまです", at = ago(40))
        addMessage(bath, 1, "引き渡しが完了しました", at = ago(800))
        order.favorites += 1
        // Taro has read the order chat up to the first photo; the rest is new to him.
        order.readAt[1] = messages.first { it.photoIds.isNotEmpty() }.id to ago(190)
        bath.readAt[3] = messages.last().id to ago(700)
    }
}
