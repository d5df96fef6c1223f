/*
 * Models a chat message that Realm persists and Gson maps from snake_case JSON keys through its
 * @Expose and @SerializedName fields. Firestore data arrives as lists of maps, which
 * parseFirebaseMessage and parseFirebaseDeleteMessage turn into unmanaged Message objects. The
 * instance methods update and createOrUpdate then write those objects into the default Realm, and
 * the companion queries read them back as detached copies or existence checks. Enum-like fields
 * are stored as plain strings and read back through typed accessors, so the stored text must match
 * an enum constant name once it is uppercased.
 */
package jp.altarex.android.andpadchat.models

import com.google.firebase.firestore.DocumentChange
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.libs.chat.MessageSection
import jp.altarex.android.andpadchat.libs.chat.MessageSource
import jp.altarex.android.andpadchat.libs.chat.SendState
import jp.altarex.android.andpadchat.libs.extensions.parseDate
import timber.log.Timber
import java.util.Date

@RealmClass
open class Message :RealmObject()
{
    @PrimaryKey
    @Expose
    @SerializedName("id")
    var id: String? = null
    @Expose
    @SerializedName("unique_id")
    var uniqueId: String? = null
    @Expose
    @SerializedName("unique_key")
    var uniqueKey: String? = null
    
    
    @Ignore
    var photoIds:List<String>? = null
    
    
    @Ignore
    var documentIds:List<String>? = null
    
    /**
     * Has no initializer; the init block gives it SendState.NORMAL.name before any read, and
     * actionState converts it to and from the enum.
     */
    var _actionState:String
        
    /**
     * The getter uses SendState.valueOf, so a stored string that matches no constant name throws
     * IllegalArgumentException.
     */
    var actionState:SendState
        get() = SendState.valueOf(this._actionState)
        set(action)
        {
            this._actionState = action.name
        }
    
    
    @Expose
    @SerializedName("message_type")
    var _messageType:String? = null
    
    /**
     * A null stored type reads as USER; otherwise the text is uppercased before valueOf, so
     * lowercase values such as those written by parseFirebaseMessage still resolve, while unknown
     * names throw.
     */
    var messageType:MessageSource?
        get() = if (_messageType != null) MessageSource.valueOf(_messageType!!.toUpperCase()) else MessageSource.USER
        set(value)
        {
            this._messageType = value?.name
        }
    
    @Expose
    @SerializedName("user_id")
    var userId = 0L
    @Expose
    @SerializedName("user_name")
    var userName:String? = null
    @Expose
    @SerializedName("body")
    var body:String? = null
    @Expose
    @SerializedName("to_me_flg")
    var toMeflg = false
    @Ignore
    var isNotRead = false
    @Expose
    @SerializedName("chat_token")
    var chatToken:String? = null
    @Expose
    @SerializedName("chat_id")
    var chatId: Long = 0
    
    

    @Expose
    @SerializedName("read_users")
    var readUsers:RealmList<ChatRoom2>? = null
    @Expose
    @SerializedName("notify_users")
    var notifyUsers: RealmList<ChatRoom2>? = null
    @Expose
    @SerializedName("created_at")
    var createdAt:Date? = null
    @Expose
    @SerializedName("updated_at")
    var updatedAt:Date? = null
    @Expose
    @SerializedName("edited_at")
    var editedAt:Date? = null
    @Expose
    @SerializedName("client_name")
    var clientName: String? = null
    @Expose
    @SerializedName("content_types")
    private var _contentTypes: RealmList<StringValue>? = null
    /**
     * A null list reads as a single MESSAGE section, but an empty list reads as an empty list;
     * names are resolved through toContetTypes.
     */
    val contentTypes:List<MessageSection>
        get()
        {
            return _contentTypes?.let {
                toContetTypes(it)
            } ?: listOf(MessageSection.MESSAGE)
        }
    @Expose
    @SerializedName("to_all_flg")
    var isToAllFlg = false
    @Expose
    @SerializedName("notify_user_ids")
    var notifyUserIds: RealmList<LongValue>? = null
    @Expose
    @SerializedName("accepted_user_ids")
    var acceptedUserIds: RealmList<LongValue>? = null
    @Expose
    @SerializedName("notify_user_name")
    var notifyUserName:String? = null
    @Expose
    @SerializedName("notify_user_thumbnail")
    var notifyUserThumbnail:String? = null
    @Expose
    @SerializedName("user_image_thumbnail_url")
    var userImageThumbnailUrl:String? = null
    @Expose
    @SerializedName("deleted_at")
    var deletedAt: Date? = null
    var isSynced: Boolean = false
    
    
    
    
    @Expose @SerializedName("documents") var documents: RealmList<Document>? = null
    @Expose @SerializedName("photos") var photos: RealmList<Photo>? = null
    
    
    @Ignore
    var changeType: DocumentChange.Type? = null
    
    
    /**
     * Every newly built Message, including those produced by the parsers, starts marked as synced
     * and in the NORMAL send state.
     */
    init {
        this.isSynced =  true
        this._actionState = SendState.NORMAL.name
    
    }
    
    
    companion object
    {
    
    
        private val TAG = Message::class.java.simpleName
        
        fun getMessage(messageId:String? = null):Message?
        {
            var realm: Realm? = null
            var message: Message? = null
            try
            {
                realm = Realm.getDefaultInstance()
                val messageQuery = realm.where(Message::class.java)
                messageQuery.equalTo("id", messageId)
                val _message = messageQuery.findAll().first() as Message?
                message = realm.copyFromRealm<Message>(_message)
            }catch(e:Exception)
            {
                Timber.e(e)
            }finally
            {
                realm?.close()
            }
            return message
        }
        
        // Returns true when the same chat holds at least one non-deleted message created strictly
        // after the message with messageId. If that message is missing, first() throws and the
        // catch returns false.
        fun existGreaterThan(messageId: String,chatToken:String):Boolean {
            var realm: Realm? = null
            try {
                realm = Realm.getDefaultInstance()
                val messageQuery = realm.where(Message::class.java)
                messageQuery.equalTo("id", messageId)
                val _message = messageQuery.findAll().first() as Message?
                val date = _message?.createdAt
                val messQuery = realm.where(Message::class.java)
                messQuery.isNull("deletedAt")
                messQuery.equalTo("chatToken", chatToken)
                messQuery.greaterThan("createdAt", date)
                return messQuery.count() > 0
            }catch (e:Exception)
            {
                return false
            }finally {
                realm?.close()
            }
    
        }
        
        // Mirror of existGreaterThan using lessThan: checks for non-deleted messages in the chat
        // created strictly before the given message, and returns false when the lookup throws.
        fun existLessThan(messageId: String,chatToken:String):Boolean
        {
            var realm: Realm? = null
            try
            {
                realm = Realm.getDefaultInstance()
                val messageQuery = realm.where(Message::class.java)
                messageQuery.equalTo("id", messageId)
                val _message = messageQuery.findAll().first() as Message?
                val date = _message?.createdAt
        
                val messQuery = realm.where(Message::class.java)
                messQuery.isNull("deletedAt")
                messQuery.equalTo("chatToken", chatToken)
                messQuery.lessThan("createdAt", date)
               return  messQuery.count() > 0
            }catch (e:Exception)
            {
                return false
            }finally {
                realm?.close()
            }
     
        }
        
        // Counts non-deleted messages stored for chatToken; any Realm error is reported as false
        // rather than thrown.
        fun existMessages(chatToken: String):Boolean{
            var realm: Realm? = null
            try {
                realm = Realm.getDefaultInstance()
                val messQuery = realm.where(Message::class.java)
                messQuery.isNull("deletedAt")
                messQuery.equalTo("chatToken", chatToken)
                return messQuery.count() > 0
            }catch (e:Exception)
            {
                return false
            }finally {
                realm?.close()
            }
        }

        // Relies on getMessage returning null both for a missing row and for a failed query.
        fun hasMessage(message: Message): Boolean
        {
           return getMessage(message.id) != null
        }
    
        // Builds id-only Message objects, leaving every other field at its default. A map without
        // "id" yields the string "null", because toString is called on the null value.
        fun parseFirebaseDeleteMessage(list: List<Map<String, Any>>?): List<Message>?
        {
            if (list == null) return null
            val results = mutableListOf<Message>()

           
            list.forEach {
                val message = Message()
                message.id = it["id"].toString()
                results.add(message)
            }
           
            return results
        }
    
        // Converts raw Firestore maps into unmanaged Message objects. Values of an unexpected type
        // mostly fall back to null, -1 or false through the as? casts, and dates are parsed from
        // strings with parseDate.
        fun parseFirebaseMessage(list: List<Map<String, Any>>?):List<Message>?
        {
            if (list == null) return null
            val results = mutableListOf<Message>()
            list?.forEach{
                val application = AltarexChatApplication.getInstance()
                val toMeFlg = it.get("to_me_flg") as? Boolean
                val chatToken = it.get("chat_token") as? String
                val chatId = it.get("chat_id") as? Long
                val id = it.get("id").toString()
                var messageType = it.get("message_type") as? String
                val userImageThumbnailUrl = it.get("user_image_thumbnail_url") as? String
                val body = it.get("body") as? String
                val userName = it.get("user_name") as? String
                var userId = 0L
                // An absent user_id keeps 0, while a present value that is not a Long becomes -1.
                if (it.get("user_id") != null) userId = it.get("user_id") as? Long ?: -1L
    
                val isToAllFlg = it.get("to_all_flg") as? Boolean
    
                // Non-system messages are classified by whether the sender is the current user
                if (messageType != "system") messageType = if (application.user!!.id == userId) "my" else "user"
                val clientName = it.get("client_name") as? String
                val createdAt = (it.get("created_at") as? String)?.parseDate()
    
    
                val updatedAt = (it.get("updated_at") as? String)?.parseDate()
                
                val editedAt = (it.get("edited_at") as? String)?.parseDate()
    
                var photos = RealmList<Photo>()
    
                // Each photo with a non-Long id gets -1. image_thumbnail_url uses a hard cast, so
                // a non-string value there throws out of the whole parse.
                if (it.get("photos") != null) {
                    (it.get("photos") as ArrayList<HashMap<String, Any?>>)?.forEach {
                        val photo = Photo()
                        photo.id = it.get("id") as? Long ?: -1L
                        if (it.get("body") != null) photo.body = it.get("body") as? String
                        photo.userId = it.get("user_id") as? Long ?: -1L
                        photo.userName = it.get("user_name") as? String
                        if (it.get("image_thumbnail_url") != null) photo.imageThumbnailUrl = it.get("image_thumbnail_url") as String
                        if (it.get("image_url") != null) photo.imageUrl = it.get("image_url") as? String
                        photo.createdAt = (it.get("created_at") as? String)?.parseDate()
                        photo.updatedAt = (it.get("updated_at") as? String)?.parseDate()
                        photos.add(photo)
                    }
    
                }
                
                var documents = RealmList<Document>()
                // Documents are read the same way as photos; body, download_url and document_type
                // are assigned only when the key is present, so the Document defaults stay
                // otherwise.
                if (it.get("documents") != null) {
                    (it.get("documents") as ArrayList<HashMap<String, Any?>>).forEach {
                        val document = Document()
                        document.id = it.get("id") as? Long ?: -1L
                        if (it.get("body") != null) document.body = it.get("body") as? String
                        document.userId = it.get("user_id") as? Long ?: -1L
                        document.userName = it.get("user_name") as? String
                        document.name = it.get("name") as? String
                        if (it.get("download_url") != null) document.downloadUrl = it.get("download_url") as? String
                        if (it.get("document_type") != null) document.documentType = it.get("document_type") as? String
                        document.createdAt = (it.get("created_at") as? String)?.parseDate()
                        document.updatedAt = (it.get("updated_at") as? String)?.parseDate()
                        documents.add(document)
    
                    }
                }
                
                
                val toAllFlg = isToAllFlg == true
                
                val toMe = if(toAllFlg) true else toMeFlg
                
                val contentTypes = (if (it["content_types"] != null )(it["content_types"] as ArrayList<String>) else null)
    
                val messageTypes = RealmList<StringValue>()
                contentTypes?.forEach{ type ->
                    val value = StringValue()
                    // The server name "body" is renamed to "message" so that toContetTypes can
                    // resolve it: ["body"] is stored as "message" and read as MESSAGE. Other names
                    // are stored unchanged.
                    if (type == "body") {
                        value.stringValue =  "message"
                    }else {
                        value.stringValue = type
                    }
                    
                    messageTypes.add(value)
                }
    
                val message = Message().apply {
                    this.id = id
                    this._messageType = messageType
                    this.userId = userId
                    this.userName = userName
                    this.body = body
                    this.toMeflg = toMe ?: false
                    this.userImageThumbnailUrl = userImageThumbnailUrl
                    this.chatToken = chatToken
                    // A chat_id that is missing or not a Long is stored as -1.
                    this.chatId = chatId ?: -1
                    this.isSynced =  true
                    this.createdAt = createdAt
                    this.updatedAt = updatedAt
                    this.editedAt = editedAt
                    this.photos = photos
                    this.documents = documents
                    this.notifyUserThumbnail = it.get("notify_user_thumbnail") as? String ?: ""
                    this.notifyUserName = it.get("notify_user_name") as? String ?: ""
    
                    // When the key is absent, notifyUserIds stays null. When the key is present
                    // but the value is not a list, the field becomes an empty RealmList. Any
                    // Number element is converted with toLong.
                    if (it.get("notify_user_ids") != null) {
                        val userList = it["notify_user_ids"] as? ArrayList<Number> ?: arrayListOf<Number>()
                        this.notifyUserIds = RealmList()
                        userList .forEach{
                            notifyUserIds?.add(
                                LongValue().apply {
                                    longValue = it.toLong()
                                }
                            )
        
                        }
                    }
                    
                    // Same handling as notify_user_ids: a missing key leaves null, and a non-list
                    // value gives an empty list.
                    if (it.get("accepted_user_ids") != null) {
                        val userList = it["accepted_user_ids"] as? ArrayList<Number> ?: arrayListOf<Number>()
                        this.acceptedUserIds = RealmList()
                        userList .forEach{
                            acceptedUserIds?.add(
                                    LongValue().apply {
                                        longValue = it.toLong()
                                    }
                            )
            
                        }
                    }
    
                    
                    // The section list is always set here, even if it is empty, so a message whose
                    // payload lacks content_types reads an empty contentTypes rather than the
                    // MESSAGE default.
                    this.set_contentTypes(messageTypes)
                    this.isToAllFlg = isToAllFlg == true
                    this.clientName = clientName
                }
                results.add(message)
            }
            return results
        }
        
        fun toRealmDocuments(list: List<Document>): RealmList<Document> = RealmList<Document>().apply {
            list.forEach{
               this.add(it)
            }
            
        }
    
        fun toRealmPhotos(list: List<Photo>): RealmList<Photo> = RealmList<Photo>().apply {
            list.forEach{
                this.add(it)
            }
    
        }
    
        // Each id string is parsed with toLong, so a non-numeric entry throws
        // NumberFormatException.
        fun toRealmUserIds( ids: List<String>)= RealmList<LongValue>().apply {
            ids.forEach {
                this.add(LongValue().apply { longValue = it.toLong() })


            }
        }


    }
    
    fun get_contentTypes(): RealmList<StringValue>? = _contentTypes
    
    fun set_contentTypes(_contentTypes: RealmList<StringValue>) {
        this._contentTypes = _contentTypes
    }
    
    /**
     * Appends one section and creates the list first if needed. The value is stored as the
     * section's toString(), which the getter uppercases and resolves with valueOf.
     */
    fun addContentType(type: MessageSection) {
        val messageType = StringValue()
        messageType.stringValue = type.toString()
        if (_contentTypes == null) {
            _contentTypes = RealmList()
        }
        _contentTypes?.add(messageType)
    }
    
    /**
     * Replaces any existing sections with exactly one, unlike addContentType, which appends.
     */
    fun setContentType(type: MessageSection) {
        _contentTypes = RealmList()
        val value = StringValue()
        value.stringValue = type.toString()
        _contentTypes!!.add(value)
    }
    
    /**
     * Throws when values is null or when an entry has a null string. Each name is uppercased and
     * must match a MessageSection constant, or valueOf throws.
     */
    fun toContetTypes(values: List<StringValue>?):List<MessageSection>{
        val results = mutableListOf< MessageSection>()
        values!!.forEach {
            results.add(MessageSection.valueOf(it.stringValue!!.toUpperCase()))
        }
        return results
    }
    
    /**
     * Writes this object only when a non-deleted row with the same id already exists; otherwise
     * the transaction changes nothing. If the block throws, executeTransaction cancels the
     * transaction, and the Realm is closed either way.
     */
    fun update() {
        val realm: Realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction{
                val messageQuery = it.where(Message::class.java)
                messageQuery.equalTo("id", id)
                messageQuery.isNull("deletedAt")
               val hasMessage = messageQuery.findFirst() as Message?
                if(hasMessage != null) it.copyToRealmOrUpdate(this)
            }
        }finally {
            realm.close()
        }
        
    }
    
    /**
     * Unconditional upsert by primary key id: it inserts a new row or overwrites every persisted
     * field of the existing one.
     */
    fun createOrUpdate()
    {
        val realm: Realm = Realm.getDefaultInstance()
        try
        {
           realm.executeTransaction{
               it.copyToRealmOrUpdate(this)
            }
        } finally
        {
            realm.close()
        }
    }
    
    /**
     * True only when both messages share an id and the argument's updatedAt is strictly later than
     * this one's. Either id or either updatedAt being null throws a NullPointerException.
     */
    fun isOldby(message: Message): Boolean = this.id!! == message.id!! && message.updatedAt!!.time > this.updatedAt!!.time
    
}
