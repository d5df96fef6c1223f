/*
 * Lists only the photos of one chat by hosting an OrderPhotosFragment built from the chat token
 * passed under the key from getChatTokenKey(). When the fragment reports a tapped photo, the
 * activity stores the fragment's whole photo list on the application object. It then opens
 * PhotoDetailActivity for a result under ChatDetailFragment.requestPhotoDetail. A successful
 * result from that screen is copied into a fresh Intent and handed back to this activity's own
 * caller, and this activity then closes too, so the photo list acts as a pass-through step.
 */
package jp.altarex.android.andpadchat.ui.activities.chat.photo

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import com.example.rakugaki.Rakugaki
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.ToolbarBinding5
import jp.altarex.android.andpadchat.chat.ui.ChatDetailFragment
import jp.altarex.android.andpadchat.screens.injectors.status.OrderPhotosFragment
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.ui.activities.photo.PhotoDetailActivity

/**
 * チャットの中の写真だけリストで表示する
 */
class ChatPhotosActivity : BaseActivity(), OrderPhotosFragment.OnPhotoSelectedListener {
    private var fragment: OrderPhotosFragment? = null
    private var chatToken: String? = null
    private lateinit var binding: ToolbarBinding5

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                ChatDetailFragment.requestPhotoDetail -> {
                    val token = data?.getStringExtra(Rakugaki.resultPathKey)
                    // When data is null both values are null; a present Intent without the id
                    // extra yields 0.
                    val photoId = data?.getLongExtra(PhotoDetailActivity.originalPhotoIdKey, 0)
                    // 写真詳細の結果を呼び出し元へそのまま返す
                    val intent = Intent().apply {
                        putExtra(Rakugaki.resultPathKey, token)
                        putExtra(PhotoDetailActivity.originalPhotoIdKey, photoId)
                    }
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ToolbarBinding5>(this, R.layout.activity_chat_photos)
        activityComponent?.injectBaseActivity(this)

        chatToken = intent.getStringExtra(getChatTokenKey())

        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        // The token is null when the launching Intent carried no chat token extra, and it is
        // passed on unchanged.
        fragment = OrderPhotosFragment.newInstance(
            chatToken
        )

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val target = fragment
        if (target != null) {
            ft.replace(R.id.container, target)
        } else {
            throw IllegalStateException("replace target fragment is null")
        }
        // The transaction goes on the back stack, but onBackPressed finishes the activity after
        // the default handling anyway, so one back press leaves the screen.
        ft.addToBackStack(null)
        ft.commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onOptionsItemSelected(aItem: MenuItem): Boolean {
        when (aItem.itemId) {
            android.R.id.home -> finish()
        }
        // Home closes the activity, yet the base implementation still decides the returned value.
        return super.onOptionsItemSelected(aItem)
    }

    override fun onPhotoSelected(position: Int, showOption: Boolean) {
        // Nothing is opened when there is no fragment or getPhotos() yields null.
        fragment?.getPhotos()?.let {
            // 詳細画面で表示する写真一覧をアプリケーションに保持する
            AltarexChatApplication.instance.setCachedMembers(it.toMutableList())

            val intent = PhotoDetailActivity.createPhotoIntent(this, position, showOption)
            startActivityForResult(intent, ChatDetailFragment.requestPhotoDetail)
        }
    }

    companion object {
        /**
         * Callers put the chat token under this key; reading it through getChatTokenKey() keeps
         * the sender and onCreate on the same name.
         */
        private var chatTokenKey = "chat_token"

        fun getChatTokenKey(): String {
            return chatTokenKey
        }
    }
}
