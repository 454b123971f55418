package symantec.itools.vcafe.godzilla;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/** Plays one sound clip on its own thread; a playing clip can be
	stopped by calling the stop method.
*/
public class Player implements Runnable {

	/**	If true, the sound is played in a loop, else once. */
	protected boolean isRepeat;
	/**	The instance of the Sound class. */
	protected Sound sound;
	/**	Creates the thread upon which the play method is called
		and the run method is executed. */
	protected Thread thread;
	/**	What is currently playing? */
	protected Clip curStream = null;
	/**	Set when stop is called before the clip has been started. */
	private volatile boolean stopRequested = false;

	/** Creates a Player from a Sound instance. */
	public Player(Sound aSound) {
		this.sound = aSound;
		if(sound != null) {
			// The repeat flag is read once, so a later setRepeat on the Sound does not change this
			// player.
			isRepeat = sound.isRepeat();
		} else {
			isRepeat = false;
		}
	}
	public boolean isRepeat() {
		return isRepeat;
	}
	/**	Starts a new Thread upon which this Player runs. */
	public void play() {
		// Cleared before the thread starts, so an earlier stop does not silence this play.
		stopRequested = false;
		// if no thread, or one not alive, then create new one and start
		if(thread == null || !thread.isAlive()) {
			thread = new Thread(this);
			thread.start();
		}
	}
	/**	Plays the sound depending upon its current sound data and the
		repeat status. If repeat is true, set curStream to a
		ContinuousAudioDataStream, otherwise set curStream to an
		AudioDataStream. Start playing. */
	public synchronized void run() {
		// run and stop share the lock, so stop never sees a half-opened clip. A non-null curStream
		// keeps a second run from reopening it, and stopRequested covers a stop that came before
		// run.
		if(sound != null && sound.data != null && curStream == null && !stopRequested) {
			try {
				curStream = AudioSystem.getClip();
				curStream.open(sound.format, sound.data, 0, sound.data.length);
			} catch(Exception e) {
				// no sound device: stay silent
				curStream = null;
				// Any failure to get or open a clip leaves the player silent; nothing is rethrown.
				return;
			}
			// if should be playing repeated, then play continuously
			// otherwise, play finite
			if(isRepeat) {
				// play repeatedly
				curStream.loop(Clip.LOOP_CONTINUOUSLY);
			} else {
				// let da games begin; the clip is closed when it has played
				curStream.addLineListener(new LineListener() {
					public void update(LineEvent event) {
						// The line is closed once playback stops, so a one-shot clip releases its
						// line without stop.
						if(event.getType() == LineEvent.Type.STOP)
							event.getLine().close();
					}
				});
				curStream.start();
				// A one-shot player leaves the Sound's list as soon as playback starts, not when
				// it ends, so Sound.stop no longer reaches it.
				sound.donePlaying(this);
			}
		}
	}
	/**	Stops the audio data stream, if one is playing. */
	public synchronized void stop() {
		// Set first, so a run that has not yet opened its clip will not play.
		stopRequested = true;
		// is something playing?
		if(curStream != null) {
			// stop the playing clip
			curStream.stop();
			curStream.close();
			// no streams to play
			curStream = null;
		}
	}
}
