/*
 * Makes the launch decision after a splash delay. onCreate injects dependencies and posts
 * LaunchRunnable on a Handler after the splash_duration resource in milliseconds, and onDestroy
 * removes it so a closed splash never starts navigation. Without a stored access token, the
 * runnable goes straight to login. With one, it fetches the profile on the io scheduler and
 * handles the result on the main thread: it saves the profile, opens the main screen and posts a
 * login event shortly after. Each subscription is added to the compositeDisposable held by the
 * base class.
 */
package jp.altarex.android.andpadchat.ui.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.changes.MessageRemoteSource
import jp.altarex.android.andpadchat.libs.chat.AuthEvent
import jp.altarex.android.andpadchat.libs.event.ChatStateHolder
import jp.altarex.android.andpadchat.libs.utils.UserPreferences
import jp.altarex.android.andpadchat.ui.activities.login.LoginActivity

/**
 * スプラッシュアクティビティクラス
 */
class SplashActivity : BaseActivity() {
    /**
     * The runnable checks this for an access token and a cached profile when it fires.
     */
    @Inject lateinit var mUserPrefs: UserPreferences
    /**
     * This stores the fetched profile before the main screen is started.
     */
    @Inject lateinit var userRepository: MessageRemoteSource

    /**
     * This Handler is built on the thread that creates the activity, which is the main thread, so
     * the runnable runs there.
     */
    private val handler = Handler()
    /**
     * A single instance is kept so that onDestroy can remove exactly the callback that onCreate
     * posted.
     */
    private val launchRunnable: Runnable = LaunchRunnable()

    /**
     * 表示実行
     * @param savedInstanceState ステートデータ
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // If activityComponent is null, the safe call skips injection, and reading the lateinit
        // fields afterwards would throw.
        activityComponent?.injectSplashActivity(this)
        afterInjection()

        // For example, a splash_duration of 2000 delays the launch decision by two seconds.
        handler.postDelayed(launchRunnable, resources.getInteger(R.integer.splash_duration).toLong())
    }

    /**
     * 破棄実行
     */
    override fun onDestroy() {
        handler.removeCallbacks(launchRunnable)
        super.onDestroy()
    }

    /**
     * 起動実行ランナブルクラス
     */
    inner class LaunchRunnable : Runnable {

        /**
         * 起動実行を行う
         */
        override fun run() {
            // Both branches reload the profile. The only difference is on failure: with no stored
            // profile a message is shown and closing it goes to login, while with a stored profile
            // a dialog offers close, logout or cancel.
            if (mUserPrefs.hasAccessToken()) {
                //　ログイン済み
                if (mUserPrefs.profile == null) {
                    // ユーザー情報取得済みでない
                    //　ユーザー情報取得
                    compositeDisposable.add(client.profile
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { profile, throwable ->
                            if (throwable == null) {
                                // ユーザー情報を保存
                                userRepository.saveUserProfile(profile)
                                // 起動
                                val intent = Intent(application, MainActivity::class.java)
                                // The event is posted on a new main-thread Handler 500 ms after
                                // MainActivity is started, while finish() runs right away, so the
                                // post does not depend on this activity staying alive.
                                startActivity(intent)
                                // ログイン処理が終わったことを通知
                                Handler().postDelayed({
                                    EventBus.getDefault().post(ChatStateHolder(AuthEvent.Login))
                                }, 500)

                                finish()
                            } else {
                                // ダイアログで通知
                                AlertDialog.Builder(this@SplashActivity)
                                        .setMessage(R.string.failed_to_get_user_info)
                                        .setOnDismissListener {
                                            // ログイン画面へ遷移
                                            startActivity(Intent(
                                                    application,
                                                    LoginActivity::class.java))
                                            // Login opens only when the failure message is
                                            // dismissed, by any means, not when it is shown.
                                            finish()
                                        }.show()
                            }
                        })
                } else {
                    // ユーザー情報取得済み
                    // 改めてユーザー情報を取得し直す
                    compositeDisposable.add(client.profile
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { profile, throwable ->
                                if(throwable == null){
                                    // ユーザー情報を保存
                                    userRepository.saveUserProfile(profile)
                                    // 起動
                                    val intent = Intent(application, MainActivity::class.java)
                                    startActivity(intent)
                                    // ログイン処理が終わったことを通知
                                    Handler().postDelayed({
                                        EventBus.getDefault().post(ChatStateHolder(AuthEvent.Login))
                                    }, 500)
                                    finish()
                                }else{
                                    // Unlike the first branch, this failure is logged. The dialog
                                    // cannot be dismissed by back or an outside touch, and Cancel
                                    // just closes it, leaving the splash screen open with nothing
                                    // further scheduled.
                                    Timber.e(throwable)
                                    // ダイアログで通知
                                    AlertDialog.Builder(this@SplashActivity)
                                            .setMessage(R.string.failed_to_get_user_info)
                                            .setPositiveButton(R.string.close) { _, _ ->
                                                // アプリ終了
                                                finish()
                                            }
                                            .setNeutralButton(R.string.logout) { _,_ ->
                                                // ログアウト
                                                logoutFromError()
                                            }
                                            .setNegativeButton(R.string.cancel, null)
                                            .setCancelable(false)
                                            .show()
                                }
                            })
                }
            } else {
                // 未ログイン
                // 起動
                intent = Intent(application, LoginActivity::class.java)
                // The assignment above writes the activity's own intent property rather than a
                // local; that intent is then started and the splash is closed.
                startActivity(intent)
                finish()
            }
        }
    }
}
