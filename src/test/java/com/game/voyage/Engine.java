package com.game.voyage;

import static org.junit.Assert.fail;

/**
 * Waits for the engine's calls, which VoyageView queues onto the renderer's thread.
 */
final class Engine {
	private Engine() {
	}

	/** The first call starting with prefix, waiting up to five seconds for it. */
	static String await(String prefix) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			for (String call : ShadowVoyageLib.calls)
				if (call.startsWith(prefix))
					return call;
			Thread.sleep(10);
		}
		fail("the engine got no " + prefix + " in " + ShadowVoyageLib.calls);
		return null;
	}
}
