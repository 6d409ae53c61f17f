package com.game.voyage;

import android.text.InputFilter;

/**
 * Keeps a typed name within MAX_LENGTH characters.
 */
public class AdnNameLengthFilter extends InputFilter.LengthFilter {
	public static final int MAX_LENGTH = 14;

	public AdnNameLengthFilter() {
		super(MAX_LENGTH);
	}
}
