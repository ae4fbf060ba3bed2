/*
 * Ends the video stage with result 1 when playback reaches the end, closing the dialog and letting
 * SplashCallback continue.
 */
package com.calvora.base.splash;

import android.media.MediaPlayer;
import android.util.Log;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final SplashVideoDialog dialog;

	VideoCompletionListener(SplashVideoDialog dialog) {
		this.dialog = dialog;
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
		Log.i("info", "play video success");
		dialog.dismissWithResult(1);
	}
}
