import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.AndroidUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Every sound the game names is an asset SoundPool or MediaPlayer can open; the music loads and, with sound on, the menu music plays. */
public class SoundsTest extends GameDriver {

	@Test
	public void soundsLoadAndMenuMusicPlays() throws Exception {
		// the device's player takes any file as 0.6 s long (Robolectric's player asks for each source's length)
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(600, 0);
			}
		});
		start();
		firstRun(true);
		// effects go to SoundPool as uncompressed asset file descriptors (Robolectric's SoundPool loads none)
		String[] files = app.getAssets().list("sounds");
		assertEquals(23, files.length);
		for (int i = 0; i < files.length; i++)
			assertNotNull(files[i], AndroidUtils.getResourceAsAssetFileDescriptor("/sounds/" + files[i]));
		for (int i = Ports.kSndMenu; i <= Ports.kSndBoss; i++)
			assertFalse("music " + i, Game.soundManager.isNull(i));
		assertTrue(Game.soundManager.isPlayed(Ports.kSndMenu));
	}
}
