package com.telvato.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the example: Robolectric hosts the game (UnityHost), as Unity would on a device. The
 * game's exit ends the process with 0; anything else ends it with 1.
 */
public class ExampleMain {
	public static void main(String[] args) {
		Result result = new JUnitCore().run(UnityHost.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(1);
	}
}
