package com.example.soundproject;

import android.media.AudioFormat;

/**
 * The voice format, mono 16-bit PCM, shared by recording and playback, and the sequence numbers
 * of voice frames.
 */
public class AudioProfile {
	public static final int SAMPLE_RATE = 8000;
	public static final int CHANNEL_IN = AudioFormat.CHANNEL_IN_MONO;
	public static final int CHANNEL_OUT = AudioFormat.CHANNEL_OUT_MONO;
	public static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

	/**
	 * The sequence number that the jitter buffer slots a frame by.
	 */
	public static int getSeq(long seq) {
		return (int) seq;
	}
}
