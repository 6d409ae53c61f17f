package com.example.soundproject;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone in AudioProfile's format, writing the raw PCM to a file on a thread of
 * its own until release.
 */
public class Recorder {
	private final AudioRecord record;
	private final int bufferSize;
	private volatile boolean running = false;
	private Thread thread = null;

	/**
	 * Throws IllegalStateException when the microphone can't be set up.
	 */
	public Recorder() {
		bufferSize = AudioRecord.getMinBufferSize(AudioProfile.SAMPLE_RATE, AudioProfile.CHANNEL_IN, AudioProfile.ENCODING);
		if (bufferSize <= 0)
			throw new IllegalStateException("no buffer size for the voice format: " + bufferSize);
		record = new AudioRecord(MediaRecorder.AudioSource.MIC, AudioProfile.SAMPLE_RATE,
				AudioProfile.CHANNEL_IN, AudioProfile.ENCODING, bufferSize);
		if (record.getState() != AudioRecord.STATE_INITIALIZED) {
			record.release();
			throw new IllegalStateException("the microphone can't be opened");
		}
	}

	public void start(final String file) {
		running = true;
		record.startRecording();
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buffer = new byte[bufferSize];
				try (FileOutputStream out = new FileOutputStream(file)) {
					while (running) {
						int read = record.read(buffer, 0, buffer.length);
						if (read < 0)
							break;
						out.write(buffer, 0, read);
					}
				} catch (IOException e) {
					Log.e("Recorder", "can't write " + file, e);
				}
			}
		}, "Recorder");
		thread.start();
	}

	/**
	 * Stops recording, closes the file and releases the microphone.
	 */
	public void release() {
		running = false;
		if (thread != null) {
			record.stop();
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		record.release();
	}
}
