package com.example.soundproject;

/**
 * Orders received voice frames for playback.
 */
public interface IJitterBuffer {
	void reset();

	void putFrame(ChatQualityVoiceRes frame);

	Data getFrame();
}
