import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The music loads and, with sound on, the menu music plays. */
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
		// This checks every id from kSndMenu to kSndBoss, so the sound ids between them must stay
		// contiguous.
		for (int i = Ports.kSndMenu; i <= Ports.kSndBoss; i++)
			assertFalse("music " + i, Game.soundManager.isNull(i));
		assertTrue(Game.soundManager.isPlaying(Ports.kSndMenu));
	}
}
