package com.calvora.base.splash;

import android.media.MediaPlayer;
import android.util.Log;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final SplashVideoDialog dialog;

	VideoErrorListener(SplashVideoDialog dialog) {
		this.dialog = dialog;
	}

	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		Log.i("info", "play video onError what =" + what + ", extra =" + extra);
		// Result 0 ends the stage after any playback error, so the game still opens. Returning
		// true marks the error handled, so the completion listener does not end the stage again.
		dialog.dismissWithResult(0);
		return true;
	}
}
