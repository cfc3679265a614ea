/*
 * Plays one video file full screen in a dialog fragment. newInstance puts the path into the
 * arguments, onCreateView builds a player for it, onViewCreated starts playback and onDestroyView
 * releases the player. The player's back button dismisses the dialog.
 */
package com.veldavio.lanlinghui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * Full-screen preview of a local video before it is published.
 */
class VideoFragment : DialogFragment() {

    private var player: StandardGSYVideoPlayer? = null

    companion object {
        private const val VIDEO_PATH = "video_path"

        fun newInstance(path: String?): VideoFragment {
            val fragment = VideoFragment()
            // Keeping the path in the arguments lets a recreated fragment find it again.
            fragment.arguments = Bundle().apply { putString(VIDEO_PATH, path) }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here, before the dialog is built, so the full-screen theme applies.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val videoPlayer = StandardGSYVideoPlayer(requireContext())
        // A missing path becomes an empty URL; the player does not cache while playing and shows
        // no title.
        videoPlayer.setUp(arguments?.getString(VIDEO_PATH) ?: "", false, "")
        videoPlayer.backButton?.setOnClickListener { dismiss() }
        player = videoPlayer
        return videoPlayer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        player?.startPlayLogic()
    }

    override fun onDestroyView() {
        // Released with the view, so playback stops when the dialog goes; the field is cleared
        // because the next view builds its own player.
        player?.release()
        player = null
        super.onDestroyView()
    }
}
