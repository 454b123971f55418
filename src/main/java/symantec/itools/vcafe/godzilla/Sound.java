package symantec.itools.vcafe.godzilla;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
	Sound currently consists of the audio data with a repeat
	flag. Each play creates a Player instance that runs on its
	own Thread; the Sound keeps a list of its Players so they
	can all be stopped.
*/
public class Sound {

	/** bit rates */
	public static final double EIGHT_BIT	= 7168.0;
	public static final double TEN_BIT		= 8362.6666;
	/**
	 * TEN_BIT and ELEVEN_BIT hold the same value.
	 */
	public static final double ELEVEN_BIT	= 8362.6666;
	public static final double TWELVE_BIT	= 9557.3333;

	/** Audio data stream contains the data necessary to play the sound.
		Need this to create AudioDataStream and ContinuousAudioDataStream
		used in Player run() method. */
	protected byte[] data = null;
	/** The format of the audio data. */
	protected AudioFormat format;
	/** Bit rate used to calculate the delay. */
	protected double bitRate;
	/**	Calculated from data length and bitRate. */
	protected int delay;
	/** If true, play in a loop, else play the sound once. */
	protected boolean isDefaultRepeat;
	/** Players created by this Sound. Use this list to stop
		playing anything immediately. */
	protected Vector players;

	/** Constructor sets isDefaultRepeat to false, and doesn't play
		the sound. */
	public Sound() {
		this.isDefaultRepeat = false;
		players = new Vector();
		bitRate = TEN_BIT;
	}
	/** Creates a Sound instance, sets the repeat indicator, loads the
		sound, but doesn't play it. */
	public Sound(String filename,boolean repeat) {
		// this() runs first so the players list and bit rate exist before load.
		this();
		setRepeat(repeat);
		load(filename);
	}
	/** Remove the Player from the list. */
	public void donePlaying(Player aPlayer) {
		if(aPlayer != null) {
			players.removeElement(aPlayer);
		}
	}
	/** Get the bit rate for this Sound. */
	public double getBitRate() { return bitRate; }
	/** Indicates if this clip is looped when it is played. */
	public boolean isRepeat() { return isDefaultRepeat; }
	/**	Reads an AudioStream in from the resources and creates
		the data for playing. */
	public void load(String filename) {
		InputStream in = null;
		// attempt to instantiate a sound stream from the input
		// stream identified by filename
		try {
			try {
				// access the file from the resources
				in = getClass().getResourceAsStream(filename);
				if(in == null) {
					// A missing resource is only reported; data keeps its earlier value, null for
					// a new Sound, and players then stay silent.
					Godzilla.out("Sound.load() failed to load \""+filename+"\"",true);
				} else {
					// get an AudioInputStream, its format and data, calculate the delay
					AudioInputStream as = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
					format = as.getFormat();
					data = as.readAllBytes();
					// Bytes divided by frame size is an integer division, then divided by frame
					// rate in floating point. 88200 bytes, 2-byte frames at 22050 frames/s give
					// 2.0 s, so 2000 ms.
					delay = (int)((data.length / format.getFrameSize() / format.getFrameRate()) * 1000.0);
				}
			} finally {
				if(in != null) {
					// Closed on every path, including a failed decode.
					in.close();
				}
			}
		} catch(IOException | UnsupportedAudioFileException e) {
			// error reading the stream (report it,
			// leave data as it is)
			Godzilla.out(e+"",true);
		}
	}
	/**	Start a sound playing. The new Player is added to the list of
		players. See run() in Player.
	*/
	public Player play() {
		// create a player to play the sound
		Player player = new Player(this);
		// play the sound
		player.play();
		// add the player to the list
		players.addElement(player);
		return player;
	}
	/** Direct a new bitRate. */
	public void setBitRate(double newBitRate) {
		bitRate = newBitRate;
	}
	/** Sets whether new players loop the sound. */
	public void setRepeat(boolean aBoolean) {
		isDefaultRepeat = aBoolean;
	}
	/**	Stop all players for this sound. Clean out player List. */
	public void stop() {
		// Every listed player is stopped before the list is replaced; play adds later players to
		// the new list.
		for(int i=0 ; i<players.size() ; i++) {
			((Player) players.elementAt(i)).stop();
		}
		players = new Vector();
	}
	/** Stops the player, if there is any, and removes it from the
		list. */
	public void stop(Player aPlayer) {
		if(aPlayer != null) {
			aPlayer.stop();
			players.removeElement(aPlayer);
		}
	}
}
