/*
 * Streams a raw PCM file to an AudioTrack on a thread of its own. startPlaybackLocalFile opens the
 * file and returns null if it can't. The constructor builds a streaming track in AudioProfile's
 * format and starts a thread that copies the file in buffer-sized chunks until end of file or
 * release. release clears the flag, waits for the thread, then frees the track.
 */
package com.example.soundproject;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Plays a file of raw PCM in AudioProfile's format, on a thread of its own, to the file's end.
 */
public class AudioPlayer {
	private final AudioTrack track;
	private final Thread thread;
	/**
	 * Volatile because release writes it on the caller's thread while the playback thread reads it
	 * before each chunk.
	 */
	private volatile boolean running = true;

	/**
	 * Returns null when the file can't be opened.
	 */
	public static AudioPlayer startPlaybackLocalFile(String file) {
		FileInputStream in;
		try {
			in = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			Log.w("AudioPlayer", "can't open " + file);
			return null;
		}
		return new AudioPlayer(in);
	}

	private AudioPlayer(final FileInputStream in) {
		final int bufferSize = AudioTrack.getMinBufferSize(AudioProfile.SAMPLE_RATE, AudioProfile.CHANNEL_OUT, AudioProfile.ENCODING);
		track = new AudioTrack(AudioManager.STREAM_MUSIC, AudioProfile.SAMPLE_RATE, AudioProfile.CHANNEL_OUT,
				AudioProfile.ENCODING, bufferSize, AudioTrack.MODE_STREAM);
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buffer = new byte[bufferSize];
				try {
					track.play();
					int read;
					// Stops at end of file, where read gives -1, or once release clears running; a
					// chunk already read is still written first.
					while (running && (read = in.read(buffer)) > 0)
						track.write(buffer, 0, read);
					track.stop();
				} catch (IOException e) {
					Log.e("AudioPlayer", "can't read the voice file", e);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}, "AudioPlayer");
		thread.start();
	}

	/**
	 * Stops playback and releases the track.
	 */
	public void release() {
		running = false;
		try {
			// Waiting first keeps the track from being released while the thread may still be
			// writing to it.
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		track.release();
	}
}
