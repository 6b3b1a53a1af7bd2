/*
 * Holds one user's real-name check result: uid, age, the realName and resumeGame flags and an ext
 * string, each a plain get/set pair with no checks. Until they are set, age reads 0, both flags
 * read false and the strings read null.
 */
package com.dralevex.sdk.beans;

/**
 * Result of the real-name (anti-addiction) check.
 */
public class FcmInfo {
	private String uid;
	private int age;
	private boolean realName;
	private boolean resumeGame;
	private String ext;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public boolean getRealName() {
		return realName;
	}

	public void setRealName(boolean realName) {
		this.realName = realName;
	}

	public boolean getResumeGame() {
		return resumeGame;
	}

	public void setResumeGame(boolean resumeGame) {
		this.resumeGame = resumeGame;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}
}
