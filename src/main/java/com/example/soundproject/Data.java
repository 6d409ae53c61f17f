package com.example.soundproject;

/**
 * What the jitter buffer hands out: a frame type and the frame, if any.
 */
public class Data {
	public int type;
	public ChatQualityVoiceRes value;

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(ChatQualityVoiceRes value) {
		this.value = value;
	}
}
