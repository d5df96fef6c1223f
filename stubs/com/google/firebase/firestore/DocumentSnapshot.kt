// Stand-in for Firestore's com.google.firebase.firestore.DocumentSnapshot (see FirebaseFirestore).
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(val reference: DocumentReference, private val fields: Map<String, Any?>?) {

    val id: String get() = reference.id

    /** The document's fields, or null when the document does not exist. */
    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any>? get() = fields?.let { HashMap(it) as Map<String, Any> }

    /**
     * Looks the name up as one key, whereas Firestore reads a dotted name as a path into nested
     * fields.
     */
    operator fun get(field: String): Any? = fields?.get(field)

    fun exists() = fields != null

    override fun equals(other: Any?) = other is DocumentSnapshot && other.reference.path == reference.path && other.fields == fields

    override fun hashCode() = reference.path.hashCode()
}
