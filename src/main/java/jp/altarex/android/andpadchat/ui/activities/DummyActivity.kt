package jp.altarex.android.andpadchat.ui.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * MainActivity的には処理は担わないActivity
 */
class DummyActivity : AppCompatActivity()
