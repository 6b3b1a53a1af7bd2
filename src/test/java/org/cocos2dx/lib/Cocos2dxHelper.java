package org.cocos2dx.lib;

/** Test stand-in for the Cocos engine's helper: the "GL thread" is the caller's. */
public class Cocos2dxHelper {
	public static void runOnGLThread(Runnable r) {
		r.run();
	}
}
