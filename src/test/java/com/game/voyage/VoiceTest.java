/*
 * Tests voice recording and playback through VoyageLib with Robolectric's audio shadows. Recorded
 * microphone bytes must land in the file unchanged, and played bytes must reach the track.
 * Starting a new playback must release the old track, and a file that doesn't exist must leave no
 * player.
 */
package com.game.voyage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.media.AudioTrack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
	private static final byte[] VOICE = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final VoyageLib lib = VoyageLib.GetInstance();

	@Test
	public void recordingWritesTheMicrophoneSamples() throws Exception {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			private boolean given = false;

			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// Gives the ten bytes once and then reads of 0, so the file ends up with exactly
				// VOICE.
				if (given)
					return 0;
				given = true;
				System.arraycopy(VOICE, 0, data, offset, VOICE.length);
				return VOICE.length;
			}
		});
		File file = new File(folder.getRoot(), "voice.pcm");
		lib.StartYYRecord(file.getPath());
		// Polls for up to 500 × 10 ms, five seconds, until the recording thread has written all
		// ten bytes.
		for (int i = 0; i < 500 && file.length() < VOICE.length; i++)
			Thread.sleep(10);
		lib.StopYYRecord();
		assertArrayEquals(VOICE, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void playbackPlaysTheFileAndStops() throws Exception {
		final ByteArrayOutputStream played = new ByteArrayOutputStream();
		final List<AudioTrack> tracks = new CopyOnWriteArrayList<AudioTrack>();
		// Records each written chunk and the track it went to; this runs on the playback thread,
		// hence the thread-safe list.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			tracks.add(track);
			played.write(data, 0, data.length);
		});
		File file = folder.newFile("voice.pcm");
		Files.write(file.toPath(), VOICE);

		lib.PlayYYSound(file.getPath());
		for (int i = 0; i < 500 && played.size() < VOICE.length; i++)
			Thread.sleep(10);
		assertArrayEquals(VOICE, played.toByteArray());
		AudioTrack first = tracks.get(0);
		lib.PlayYYSound(file.getPath());
		// Starting a second playback is expected to have released the first track already.
		assertEquals(AudioTrack.STATE_UNINITIALIZED, first.getState());
		// Twenty bytes means the second playback wrote the whole file again.
		for (int i = 0; i < 500 && played.size() < 2 * VOICE.length; i++)
			Thread.sleep(10);
		lib.StopYYSound();
		assertNull(lib.mPlayer);
		assertEquals(AudioTrack.STATE_UNINITIALIZED, tracks.get(tracks.size() - 1).getState());
	}

	@Test
	public void playingAMissingFileLeavesNoPlayer() {
		lib.PlayYYSound(new File(folder.getRoot(), "missing.pcm").getPath());
		assertNull(lib.mPlayer);
	}
}
