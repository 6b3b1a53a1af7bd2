package com.telvato.example;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dralevex.sdk.ChannelSplashActivity;

/**
 * The game's launcher: the channel SDK's splash, then the game activity.
 */
public class GameLauncher extends ChannelSplashActivity {

	@Override
	public void onSplashStop() {
		getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
		startActivity(new Intent(this, GameActivity.class));
		finish();
	}

	@Override
	public int getBackgroundColor() {
		return Color.rgb(16, 32, 64);
	}
}
