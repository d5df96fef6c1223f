/*
 * Hosts the drawing fragment under a bar and turns its outcome into the activity result. Done is
 * forwarded to the fragment's save sequence, which ends in finishWithImage with a file path;
 * cancel ends with edited set to false. The whole set of intent extras becomes the fragment's
 * arguments.
 */
package com.example.rakugaki

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.example.rakugaki.databinding.ActivityRakugakiPhotoBinding

/**
 * The drawing screen: a bar with cancel and done, and the drawing itself (RakugakiPhotoFragment).
 */
class RakugakiPhotoActivity : AppCompatActivity() {
    private lateinit var binding: ActivityRakugakiPhotoBinding

    /**
     * Looked up on each access; it holds only after the transaction from onCreate has run, and the
     * cast fails if the container holds anything else.
     */
    private val fragment: RakugakiPhotoFragment
        get() = supportFragmentManager.findFragmentById(PhotoActivityViewIds.frameLayout) as RakugakiPhotoFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, Layouts.activityRakugakiPhoto)
        binding.setActivity(this)
        // Without the extra, the button keeps its text from the layout.
        intent.getStringExtra(Rakugaki.submitTextKey)?.let { binding.doneButton.text = it }
        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(PhotoActivityViewIds.frameLayout, RakugakiPhotoFragment.newInstance(intent.extras))
                .commit()
        }
    }

    fun onClickDone(view: View) {
        fragment.onClickSave(view)
    }

    /** Gives the picture up; the camera flow then takes another one. */
    fun onClickCancel(view: View) {
        // Cancel also reports RESULT_OK, so callers tell the two outcomes apart by
        // resultEditedKey. Leaving by Back sets no result, and the caller gets RESULT_CANCELED
        // with no data.
        setResult(RESULT_OK, Intent().putExtra(Rakugaki.resultEditedKey, false))
        finish()
    }

    fun finishWithImage(path: String) {
        setResult(RESULT_OK, Intent().putExtra(Rakugaki.resultEditedKey, true).putExtra(Rakugaki.resultPathKey, path))
        finish()
    }
}
