package com.telvato.wrapper;

import java.util.ArrayList;
import java.util.List;

/** Test stand-in for the JS bridge that callScript evaluates through: keeps each script. */
public class Cocos2dxJavascriptJavaBridge {
	public static final List<String> scripts = new ArrayList<>();

	public static void evalString(String script) {
		scripts.add(script);
	}
}
