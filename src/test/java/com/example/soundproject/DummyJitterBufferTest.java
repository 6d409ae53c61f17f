/*
 * Tests a DummyJitterBuffer through IJitterBuffer. Frames put in any order must come back by
 * sequence number. getFrame must report a type code for a frame, a sequence that never came,
 * prefetching or an empty buffer. The tests treat the constructor's first two numbers as a window
 * of sequences and a count of frames to gather before play.
 */
package com.example.soundproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class DummyJitterBufferTest {
	/**
	 * The type codes getFrame is expected to return in Data.type.
	 */
	private static final int FRAME = 1, GAP = 0, PREFETCHING = 2, DRY = 3;

	private static ChatQualityVoiceRes frame(long seq) {
		ChatQualityVoiceRes frame = new ChatQualityVoiceRes();
		frame.seq = seq;
		return frame;
	}

	private static void assertGet(IJitterBuffer buffer, int type, ChatQualityVoiceRes expected) {
		Data data = buffer.getFrame();
		assertEquals(type, data.type);
		// A null expected frame checks only the type.
		if (expected != null)
			assertSame(expected, data.value);
	}

	@Test
	public void framesComeBackInSequenceOrder() {
		IJitterBuffer buffer = new DummyJitterBuffer(8, 2, "test");
		ChatQualityVoiceRes f1 = frame(1), f2 = frame(2), f3 = frame(3), f4 = frame(4);
		buffer.putFrame(f1);
		buffer.putFrame(f3);
		buffer.putFrame(f2);
		buffer.putFrame(f4);
		assertGet(buffer, FRAME, f1);
		assertGet(buffer, FRAME, f2);
		assertGet(buffer, FRAME, f3);
		assertGet(buffer, FRAME, f4);
	}

	@Test
	public void prefetchGapsAndRunningDry() {
		IJitterBuffer buffer = new DummyJitterBuffer(8, 2, "test");
		ChatQualityVoiceRes f1 = frame(1), f3 = frame(3);
		buffer.putFrame(f1);
		// With a prefetch of 2, one frame is not yet enough.
		assertGet(buffer, PREFETCHING, null);
		buffer.putFrame(f3);
		assertGet(buffer, FRAME, f1);
		// Seq 2 never came, so its slot comes out as a gap.
		assertGet(buffer, GAP, null);
		assertGet(buffer, FRAME, f3);
		assertGet(buffer, DRY, null);
		buffer.putFrame(frame(4));
		// After running dry the buffer gathers again, so a single frame only prefetches.
		assertGet(buffer, PREFETCHING, null);
	}

	@Test
	public void frameOlderThanTheHeadIsDiscarded() {
		IJitterBuffer buffer = new DummyJitterBuffer(8, 1, "test");
		ChatQualityVoiceRes f1 = frame(1);
		buffer.putFrame(f1);
		assertGet(buffer, FRAME, f1);
		assertGet(buffer, DRY, null);
		buffer.putFrame(frame(1));
		// With a prefetch of 1, a kept frame would come out at once, so PREFETCHING shows the
		// repeated seq 1 was dropped.
		assertGet(buffer, PREFETCHING, null);
	}

	@Test
	public void seqPastTheWindowTrimsTheHead() {
		IJitterBuffer buffer = new DummyJitterBuffer(4, 1, "test");
		ChatQualityVoiceRes f3 = frame(3), f6 = frame(6);
		buffer.putFrame(frame(1));
		buffer.putFrame(frame(2));
		buffer.putFrame(f3);
		buffer.putFrame(f6);
		// 6 needs a window from 3, so 1 and 2 are trimmed; 4 and 5 never came.
		assertGet(buffer, FRAME, f3);
		assertGet(buffer, GAP, null);
		assertGet(buffer, GAP, null);
		assertGet(buffer, FRAME, f6);
	}

	@Test
	public void farJumpResetsTheBuffer() {
		IJitterBuffer buffer = new DummyJitterBuffer(4, 1, "test");
		ChatQualityVoiceRes far = frame(5000);
		buffer.putFrame(frame(1));
		buffer.putFrame(frame(2));
		buffer.putFrame(far);
		// 5000 lies far outside the 4-wide window, so the buffer starts over from it and 1 and 2
		// are gone.
		assertGet(buffer, FRAME, far);
		assertGet(buffer, DRY, null);
	}

	@Test
	public void resetStartsPrefetchingAgain() {
		IJitterBuffer buffer = new DummyJitterBuffer(4, 1, "test");
		buffer.putFrame(frame(1));
		buffer.reset();
		assertGet(buffer, PREFETCHING, null);
	}
}
