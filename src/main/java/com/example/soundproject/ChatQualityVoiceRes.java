package com.example.soundproject;

/**
 * A received voice frame.
 */
public class ChatQualityVoiceRes {
	/** The frame's sequence number as it came in, an unsigned 32-bit count. */
	public long seq;
}
