/*
 * Sets up a DoodleCanvas over the picture, binds a ToolViewModel along with itself as handler, and
 * runs the save sequence. Saving first finishes any open stroke or text and waits for the canvas
 * listener. It then writes the picture, copies it over the source file when asked to, and passes
 * the resulting path to RakugakiPhotoActivity.
 */
package com.example.rakugaki

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.rakugaki.databinding.FragmentRakugakiPhotoBinding
import java.io.File

/**
 * The drawing: the picture, the canvas over it and the tools. Saving writes the picture with its
 * doodles to a file and hands the path to RakugakiPhotoActivity.
 */
class RakugakiPhotoFragment : Fragment(), TitleProvider {
    private lateinit var binding: FragmentRakugakiPhotoBinding
    private lateinit var canvas: DoodleCanvas

    /**
     * The picture's address from the arguments; it is null when the starter never called
     * setImageUrl.
     */
    override val title: String?
        get() = arguments?.getString(Rakugaki.imageKey)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRakugakiPhotoBinding.inflate(inflater, container, false)
        canvas = DoodleCanvas.create(binding.canvasFrame)
        canvas.isActive = true
        // The picture can be saved as it is, so saving is ready from the start.
        binding.setViewModel(ToolViewModel(this, canvas).apply { isBusy = true })
        binding.setHandler(this)
        return binding.root
    }

    /** Finishes the stroke or text being made, then saves once it is laid out as a doodle. */
    fun onClickSave(view: View) {
        // The listener removes itself before saving, so a later finish on the canvas does not
        // trigger a second save.
        val whenDone = object : DoodleCanvas.DoodleListener {
            override fun onDone() {
                canvas.setListener(null)
                save()
            }
        }
        // Only one pending item is finished per click, with the stroke checked before the text;
        // with neither pending, saving happens at once.
        if (!canvas.hasNoStroke()) {
            canvas.setListener(whenDone)
            canvas.finishStroke()
        } else if (!canvas.hasNoText()) {
            canvas.setListener(whenDone)
            canvas.finishText()
        } else {
            save()
        }
    }

    /** A tap beside the text being typed ends it. */
    fun onClickCanvas(view: View) {
        canvas.finishText()
    }

    private fun save() {
        // A null result from canvas.save returns early, so the screen stays open and no result is
        // set.
        val saved = canvas.save(binding.penImage, ImageFileType.JPEG) ?: return
        // A missing title parses as an empty Uri, whose scheme is null.
        val source = Uri.parse(title ?: "")
        // A null scheme counts as a file. So a plain path such as /x/a.jpg is overwritten, while
        // content and web addresses keep the new file.
        val path = if (arguments?.getBoolean(Rakugaki.overwriteKey) == true && (source.scheme ?: "file") == "file") {
            // The new file in the pictures folder remains; the overwritten source path is what
            // gets returned.
            File(saved).copyTo(File(source.path!!), overwrite = true).absolutePath
        } else {
            saved
        }
        (requireActivity() as RakugakiPhotoActivity).finishWithImage(path)
    }

    companion object {
        /**
         * The fragment takes the activity's whole extras bundle, so it reads the same keys the
         * Builder wrote.
         */
        fun newInstance(extras: Bundle?) = RakugakiPhotoFragment().apply { arguments = extras }
    }
}
