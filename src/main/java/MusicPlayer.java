/*
 * Plays one MIDI track at a time through a single static MMAPI Player. play records the requested
 * track and loop count, closes the previous player and, only when music is enabled, loads the file
 * from /mid/ and starts it. setMusicEnabled switches between stop, which halts the player without
 * closing it, and resume, which reopens the recorded track when the player is not ready. setVolume
 * clamps the level to 0 to 100 and applies it only to a ready player.
 */
import java.io.InputStream;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {
  /**
   * Indices into trackFiles.
   */
  public static byte trackSnd0 = 0;
  public static byte trackSnd1 = 1;
  public static byte trackSnd2 = 2;
  public static byte trackSnd3 = 3;
  public static byte trackKg = 6;
  private static Player player;
  private static String[] trackFiles = {"snd_0.mid", "snd_1.mid", "snd_2.mid", "snd_3.mid", "zd3.mid", "20.mid", "kg.mid"};
  private static int currentTrack = -1;
  private static int currentLoops = -1;
  static int volume = 60;
  /**
   * Set only after openTrack completes realize, prefetch and setLoopCount; play clears it when
   * closing the player.
   */
  private static boolean playerReady;
  private static boolean musicEnabled;

  /**
   * Ids outside trackFiles throw; any failure while creating or preparing the player is swallowed,
   * leaving playerReady as it was.
   */
  private static void openTrack(int trackId, int loops) {
    if (trackFiles == null) {
      throw new NullPointerException(new StringBuffer().append("micFile为空!").toString());
    } else if (trackId >= 0 && trackId < trackFiles.length) {
      InputStream stream = "".getClass().getResourceAsStream(new StringBuffer().append("/mid/").append(trackFiles[trackId]).toString());

      try {
        player = Manager.createPlayer(stream, "audio/midi");
        player.realize();
        player.prefetch();
        player.setLoopCount(loops);
        playerReady = true;
      } catch (Exception e) {
      }

    } else {
      throw new ArrayIndexOutOfBoundsException(new StringBuffer().append("musicID下标越界!").append(trackId).toString());
    }
  }

  public static void setVolume(int level) {
    volume = level;
    volume = Math.max(0, volume);
    volume = Math.min(100, volume);
    if (currentTrack != -1 && player != null && playerReady) {
      VolumeControl control = (VolumeControl)((Controllable)player).getControl("VolumeControl");
      control.setLevel(volume);
    }
  }

  public static void play(int trackId, int loops) {
    // Requesting the current track again does nothing, so it keeps playing uninterrupted.
    if (trackId == -1 || trackId == currentTrack) {
      return;
    }

    // stop current track
    if (currentTrack != -1) {
      try {
        player.close();
        playerReady = false;
      } catch (Exception e) {
      }
    }

    // The track is remembered even when music is off, so enabling music later starts it through
    // resume.
    currentTrack = trackId;
    currentLoops = loops;
    if (!musicEnabled) {
      return;
    }

		// play music
		openTrack(currentTrack, currentLoops);
		try {
			setVolume(volume);
			player.start();
		} catch (Exception e) {
		}
  }

  public static boolean isMusicEnabled() {
    return musicEnabled;
  }

  public static void setMusicEnabled(boolean enabled) {
    musicEnabled = enabled;
    if (!enabled) {
      stop();
    } else {
      resume();
    }
  }

  /**
   * Stops without closing, so resume can restart the same player.
   */
  public static void stop() {
    if (currentTrack == -1) {
      return;
    }

    try {
      player.stop();
    } catch (Exception e) {
    }
  }

  public static void resume() {
    if (!musicEnabled) {
      return;
    }

    if (currentTrack == -1) {
      return;
    }

    try {
      if (!playerReady) {
        openTrack(currentTrack, currentLoops);
      }

      setVolume(volume);
      player.start();
    } catch (Exception e) {
    }
  }
}
