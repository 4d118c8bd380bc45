/*
 * Plays numbered sound tracks on Android behind a MIDlet-style API. Each track id gets a
 * TrackPlayer: effects listed in FX_INDEXES load into one shared SoundPool, and other tracks each
 * get their own MediaPlayer. play and stop do not touch audio directly. They put a PLAY or STOP
 * token in the player's own queue and the player in the shared SoundQueuePlayer, whose single
 * thread carries out the tokens in order. The static bPause flag, set by onStop and cleared by
 * onStart, blocks new playback, and fxQueue and musicQueue keep the last MAX_STREAMS started ids
 * of each kind.
 */
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;

import com.jalrorel.sdk.android.AppCtrl;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;

import javax.microedition.lcdui.AndroidUtils;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class SoundManager implements AppCtrl.ApplicationStatusListener {

	/**
	 * Used both as the SoundPool's stream limit and as the length of fxQueue and musicQueue.
	 */
	private static final int MAX_STREAMS = 3;

	public static int MMAPI = 0, MMAPI_IDEN = 1, MMAPI_MOTOROLA = 2, MMAPI_NOTHREAD = 3, MMAPI_NOTHREAD_2 = 4;

	private static String DEBUG_TAG = "SOUND_MANAGER";

	public static boolean SoundIsOn = false;

	private static MIDlet midlet = null;

	/**
	 * Static, so it is shared by every instance and read directly inside TrackPlayer.
	 */
	private static boolean bPause = false;

	public static boolean VibraIsOn = false;

	/**
	 * Sentinels compared by identity in SoundQueuePlayer.run, so only these exact objects trigger
	 * an action.
	 */
	private static final Object PLAY = new Object();
	private static final Object STOP = new Object();

	private TrackPlayer[] players = null;

	/**
	 * Holds the ids most recently started, oldest at index 0, with -1 marking an empty slot.
	 */
	private int[] fxQueue = null;
	private int[] musicQueue = null;

	/**
	 * Its constructor starts one worker thread, so queued players are handled strictly one at a
	 * time in the order they were offered.
	 */
	private static final class SoundQueuePlayer extends ArrayBlockingQueue implements Runnable {

		private static final long serialVersionUID = 1L;

		private boolean threadRun = false;

		public SoundQueuePlayer(int size) {
			super(size);
			threadRun = true;
			new Thread(this).start();
		}

		public void destroy() {
			threadRun = false;
			// Wakes a blocked take(); the plain Object fails the TrackPlayer cast, the exception
			// is swallowed, and the loop then sees threadRun false and exits.
			offer(new Object());
			Thread.yield();
		}

		public void run() {
			while (threadRun) {
				try {
					TrackPlayer mp = (TrackPlayer) take();
					// Each playQueue.offer is paired with one token offer, so poll normally
					// returns the token belonging to this entry.
					Object state = mp.poll();
					// Checked again after take, so entries still queued after destroy are dropped
					// and not played.
					if (threadRun) {
						if (state == PLAY)
							mp.processPlay();
						else if (state == STOP)
							mp.processStop();
					} else {
						break;
					}
				} catch (Exception e) {
				}
			}
			clear();
		}
	}

	private static class TrackPlayer extends ArrayBlockingQueue
			implements MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener,
			MediaPlayer.OnPreparedListener {

		private static final String DEBUG_TAG = "M_P_A";

		private static final long serialVersionUID = 1L;

		private static final String[] FILE_EXTENSIONS = { ".ogg", ".mp3", ".mid", ".wav" };

		/* FX id array */
		private static final int[] FX_INDEXES = { Ports.kSndAction, Ports.kSndNewRank, Ports.kSndTip,
				Ports.kSndCheckpoint, Ports.kSndBonus, Ports.kSndSwitch, Ports.kSndStarsOut, Ports.kSndShot,
				Ports.kSndHit, Ports.kSndHydrant, Ports.kSndBreak, Ports.kSndLevelDone, Ports.kSndClick, Ports.kSndMove,
				Ports.kSndPhoneBreak, Ports.kSndPoints, Ports.kSndGamerDamage, Ports.kSndHiddenBlock,
				Ports.kSndSuperAction, Ports.kSndText };

		/**
		 * Static and created lazily by the first constructor, so all players share one pool and
		 * one worker until the static destroy clears them.
		 */
		private static SoundPool soundPool = null;

		private static SoundQueuePlayer playQueue = null;

		private MediaPlayer mediaPlayer = null;

		private int loops = 1;

		private boolean stateReady = false;
		private boolean stateStoped = true;

		private int iSndID = 0;
		private int iStreamID = 0;

		public boolean bSoundFX = false;

		/**
		 * Tries the extensions in array order and uses the first asset found: with both x.ogg and
		 * x.mp3, x.ogg wins. If none is found it throws, and createPlayer turns that into a null
		 * slot.
		 */
		public TrackPlayer(String path, int index) throws IOException {
			super(10);

			if (soundPool == null) {
				soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
				playQueue = new SoundQueuePlayer(100);
			}

			for (int i = 0; i < FILE_EXTENSIONS.length; i++) {
				final AssetFileDescriptor afd = AndroidUtils.getResourceAsAssetFileDescriptor(path + FILE_EXTENSIONS[i]);
				if (afd != null) {
					/* Decide whether this sound is an FX or music */
					boolean bFX = false;
					for (int j = 0; j < FX_INDEXES.length; j++)
						if (index == FX_INDEXES[j]) {
							bFX = true;
							break;
						}
					/* Initialise players */
					if (bFX)
						initFX(afd);
					else
						initMusic(afd);
					return;
				}
			}
			/* No resource found for any extension */
			throw new IOException();
		}

		public void play(int loop) {
			if (stateReady && !bPause) {
				this.loops = loop;
				offer(PLAY);
				playQueue.offer(this);
				// Cleared here, before the worker runs, so isPlaying already reports true while
				// the PLAY token is still queued.
				stateStoped = false;
			}
		}

		/**
		 * Unlike play, this does not check bPause, so onStop can still queue stops after pausing.
		 */
		public void stop() {
			if (stateReady) {
				offer(STOP);
				playQueue.offer(this);
			}
		}

		private void initFX(AssetFileDescriptor afd) throws IOException {
			bSoundFX = true;
			/* Load sound into the SoundPool */
			iSndID = soundPool.load(afd, 1);
			// SoundPool returns a non-zero sound id on success, so any id below 1 counts as a
			// failed load.
			if (iSndID < 1)
				throw new IOException();
			/* Put this flag to ready */
			stateReady = true;
		}

		private void initMusic(AssetFileDescriptor afd) throws IOException {
			bSoundFX = false;
			/* Create and initialise MediaPlayer */
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

			mediaPlayer.setOnSeekCompleteListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnPreparedListener(this);

			// For music, stateReady becomes true only through onPrepared.
			mediaPlayer.prepare();
		}

		/**
		 * Starts music after processPlay or onCompletion seeks to 0. It retries start every 10 ms
		 * or so until the player reports playing or a stop is processed.
		 */
		public void onSeekComplete(MediaPlayer player) {
			do {
				SystemClock.sleep(10);
				if (!stateStoped) {
					try {
						player.start();
						SystemClock.sleep(10);
					} catch (Exception e) {
					}
				}
			} while ((!stateStoped) && !player.isPlaying());
		}

		public void onCompletion(MediaPlayer player) {
			// loops -1 repeats forever and values above 1 count the plays left. With loops 3, the
			// first two completions drop it to 2 and then 1 and seek back, and the third
			// completion stops, giving three plays. 0 and negatives other than -1 stop after one
			// play.
			if (((loops <= 1) && (loops != -1)) || stateStoped)
				stateStoped = true;
			else {
				if (loops > 1)
					loops--;
				if (player.isPlaying())
					player.pause();
				SystemClock.sleep(5);
				player.seekTo(0);
			}
		}

		public void onPrepared(MediaPlayer player) {
			stateReady = true;
		}

		public void release() {
			stateReady = false;
			if (bSoundFX)
				soundPool.unload(iSndID);
			else {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}

		/**
		 * For effects, stateStoped is set only by processStop, so a finished effect keeps
		 * reporting true until a stop is processed.
		 */
		public boolean isPlaying() {
			if (!bSoundFX)
				return (!stateStoped || mediaPlayer.isPlaying());
			else
				return ((iStreamID > 0) && !stateStoped);
		}

		/**
		 * Runs on the SoundQueuePlayer thread, never on the caller's thread.
		 */
		private void processPlay() {
			if (stateReady && !bPause) {
				/* If this sound is playing, then we must stop this */
				if (!stateStoped)
					processStop();
				stateStoped = false;
				SystemClock.sleep(11);
				/* Start playing */
				if (bSoundFX) {
					// SoundPool counts extra repeats, with -1 meaning forever. loops 3 becomes 2,
					// 1 becomes 0, 0 stays 0, and -5 becomes -1.
					int l = (loops != 0) ? ((loops < 0) ? -1 : loops - 1) : 0;
					iStreamID = soundPool.play(iSndID, 1f, 1f, 1, l, 1.0f);
				} else
					mediaPlayer.seekTo(0);
			}
		}

		private void processStop() {
			if (bSoundFX) {
				if (iStreamID > 0) {
					soundPool.stop(iStreamID);
					iStreamID = 0;
				}
			} else {
				if (mediaPlayer.isPlaying())
					mediaPlayer.pause();
			}
			stateStoped = true;
		}

		/**
		 * Affects every player and every SoundManager; a later TrackPlayer constructor recreates
		 * the pool and the worker.
		 */
		public static final void destroy() {
			if (playQueue != null) {
				playQueue.destroy();
				playQueue = null;
			}
			if (soundPool != null) {
				soundPool.release();
				soundPool = null;
			}
		}
	}

	public SoundManager(String tracks[], int smType) {
		// Passes a null MIDlet, so vibrate has no effect with this instance.
		this(null, null, tracks, smType, false);
	}

	public SoundManager(String tracks[], int smType, boolean makeStartStoped) {
		this(null, null, tracks, smType, makeStartStoped);
	}

	/**
	 * Track index i becomes sound id i. Failed loads leave null slots, which every id-based method
	 * checks for.
	 */
	public SoundManager(MIDlet m, Canvas canvas, String tracks[], int smType, boolean makeStartStoped) {
		AppCtrl.addApplicationStatusListener(this);

		midlet = m;

		players = new TrackPlayer[tracks.length];

		int i;
		for (i = 0; i < tracks.length; i++)
			players[i] = createPlayer(tracks[i], i);
		/* Initialise sound FX variable */
		fxQueue = new int[MAX_STREAMS];
		musicQueue = new int[MAX_STREAMS];
		for (i = 0; i < MAX_STREAMS; i++) {
			fxQueue[i] = -1;
			musicQueue[i] = -1;
		}
	}

	public void setPriority(String pri) {

	}

	public void destroy() {
		AppCtrl.removeApplicationStatusListener(this);

		if (players != null) {
			for (int i = 0; i < players.length; i++)
				if (players[i] != null) {
					players[i].release();
					players[i] = null;
				}
			players = null;
		}
		// Stops the worker and releases the pool shared by all instances.
		TrackPlayer.destroy();
	}

	/**
	 * Any failure while loading yields null, not an exception.
	 */
	public TrackPlayer createPlayer(String name, int index) {
		TrackPlayer player = null;

		try {
			player = new TrackPlayer(name, index);
		} catch (Exception ex) {
		}

		return player;
	}

	public boolean isPlaying(int soundId) {
		// Ids past the end give false, but a negative id indexes the array and throws.
		if (soundId < players.length && players[soundId] != null)
			return players[soundId].isPlaying();
		else
			return false;
	}

	public boolean isNull(int soundId) {
		return (soundId >= players.length || players[soundId] == null);
	}

	/**
	 * Starting a fourth id stops the oldest of its kind. With fxQueue [5,6,7], playing 8 stops 5
	 * and leaves [6,7,8].
	 */
	public void play(int soundId, int loopCount) {
		if (bPause || !SoundIsOn)
			return;
		if (soundId < players.length && players[soundId] != null) {
			if (players[soundId].bSoundFX) {
				if (fxQueue[0] != -1)
					stop(fxQueue[0]);
				addToQueue(fxQueue, soundId);
			} else {
				/* A sound already looping endlessly is not restarted */
				if (players[soundId].isPlaying() && (loopCount == -1) && (players[soundId].loops == -1))
					return;
				// The same oldest-first eviction applies to music as to effects.
				if (musicQueue[0] != -1)
					stop(musicQueue[0]);
				addToQueue(musicQueue, soundId);
			}
			// Runs after the queue update, and the queued stop of the evicted id reaches the
			// worker before this PLAY.
			players[soundId].play(loopCount);
		}
	}

	public void stop(int soundId) {
		if ((soundId < players.length) && (players[soundId] != null)) {
			players[soundId].stop();
		}
	}

	public void stop() {
		stopAll();
	}

	private void stopAll() {
		for (int i = 0; i < players.length; i++)
			stop(i);
	}

	public void stopAll(boolean force) {
		// Stops everything when sound is off or when force is set; otherwise nothing is stopped.
		if (!SoundIsOn || force)
			for (int i = 0; i < players.length; i++)
				if (players[i] != null)
					stop(i);
	}

	public void setVolume(int val) {

	}

	/**
	 * Needs VibraIsOn and a MIDlet, which only the five-argument constructor supplies.
	 */
	public static void vibrate(int duration) {
		if (VibraIsOn) {
			if (midlet != null) {
				try {
					Display.getDisplay(midlet).vibrate(duration);
				} catch (Exception ext) {
				}
			}
		}
	}

	/* Shifts the queue left and appends the id at the end; an earlier entry of the same id becomes -1 */
	private final void addToQueue(int[] queue, int sndId) {
		// An id already present moves to the end: [4,5,6] plus 5 gives [-1,6,5].
		for (int i = 0; i < queue.length - 1; i++)
			if (queue[i + 1] == sndId)
				queue[i] = -1;
			else
				queue[i] = queue[i + 1];
		queue[queue.length - 1] = sndId;
	}

	public void onStart() {
		// Only allows new play calls; tracks stopped by onStop are not restarted.
		bPause = false;
	}

	/* Pauses sound and stops all players */
	public void onStop() {
		bPause = true;
		try {
			// The stop tokens are still carried out while paused, because processStop does not
			// check bPause.
			for (int i = 0; i < players.length; i++)
				if (players[i] != null)
					players[i].stop();
		} catch (Exception e) {
		}
	}

	public void setToStart(int trackNum) {

	}

}
