/*
 * Shows a draggable floating icon over an activity as a window added through WindowManager, kept
 * as one shared instance. init measures the screen, builds the LayoutParams, inflates the layout
 * and adds it; setupListeners then wires the icon so touchListener moves it with the finger, snaps
 * it half off the nearer side edge on release, and a click opens a FloatPanel. dismiss removes the
 * view and clears instance, so the next getInstance builds and adds a fresh window; after that,
 * show and hide do nothing.
 */
package com.rallabex.sdk.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.rallabex.sdk.util.MResource;
import com.rallabex.sdk.util.ScreenUtil;

public class FloatWindow {

	public static FloatWindow instance;

	public WindowManager windowManager;
	public View floatView;

	public WindowManager.LayoutParams params;
	public Activity activity;

	public int screenWidth;
	public int screenHeight;
	public ImageView icon;

	public FloatWindow(Activity activity) {
		this.activity = activity;
		init();
	}

	/**
	 * The activity is used only on first creation; later calls return the existing window bound to
	 * the first activity.
	 */
	public static FloatWindow getInstance(Activity activity) {
		if (instance == null) {
			synchronized (FloatWindow.class) {
				if (instance == null) {
					instance = new FloatWindow(activity);
				}
			}
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	public final <V extends View> V findView(String res) {
		// The id is resolved by name through MResource; the cast is unchecked, so a wrong target
		// type fails at the caller with ClassCastException.
		return (V) floatView.findViewById(MResource.getIdByName(activity, "id", res));
	}

	@SuppressWarnings("deprecation")
	public final void init() {
		screenWidth = ScreenUtil.getScreenWidth(activity);
		screenHeight = ScreenUtil.getScreenHeight(activity);
		params = new WindowManager.LayoutParams();

		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

		params.type = LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		params.format = PixelFormat.RGBA_8888;
		// NOT_FOCUSABLE leaves key input with the activity; NO_LIMITS lets the window sit partly
		// off screen, which the edge snap relies on.
		params.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		// Left and top gravity make params.x and params.y plain offsets from the top-left corner.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = 0;
		params.y = 0;
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		floatView = inflater.inflate(MResource.getIdByName(activity, "layout", "wansdk_view_float"), null);
		windowManager.addView(floatView, params);

		setupListeners();
	}

	public final void setupListeners() {
		icon = findView("iv_float");
		// Measuring up front makes getMeasuredWidth and getMeasuredHeight usable in the move and
		// release math.
		floatView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));
		icon.setOnTouchListener(touchListener);
		icon.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Consuming the long press stops a click, and so the panel, from also firing after
				// it.
				return true;
			}
		});
		icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new FloatPanel(activity).show();
			}
		});
	}

	public OnTouchListener touchListener = new OnTouchListener() {
		private float downX, downY;

		public boolean onTouch(View v, MotionEvent event) {
			// The side is judged by the finger's x at each event; with screenWidth 1080 and an
			// icon 100 wide, a release at x 800 gives params.x = 1080 - 50 = 1030.
			boolean isLeftSide = event.getRawX() < screenWidth / 2;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				downY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Centres the icon under the finger.
				params.x = (int) event.getRawX() - v.getMeasuredWidth() / 2;
				params.y = (int) event.getRawY() - v.getMeasuredHeight() / 2;
				windowManager.updateViewLayout(floatView, params);
				break;
			case MotionEvent.ACTION_UP:
				// snap to the nearer screen edge, half hidden
				if (isLeftSide) {
					params.x = -v.getWidth() / 2;
				} else {
					params.x = screenWidth - v.getWidth() / 2;
				}
				if (params.y < 0) {
					params.y = 0;
				} else {
					// Keeps the icon fully on screen vertically; with screenHeight 1920 and height
					// 100, y 1900 becomes 1820.
					params.y = Math.min(screenHeight - v.getMeasuredHeight(), params.y);
				}
				windowManager.updateViewLayout(floatView, params);
				// The icon moves with the finger, so the view cannot see a drag itself: a release
				// beyond the touch slop from the press reaches it as a cancel, not a click.
				if (Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > ViewConfiguration.get(activity)
						.getScaledTouchSlop()) {
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
				break;
			}
			// Returning false lets the icon's own handling run, so its click and long-click
			// listeners still fire.
			return false;
		}
	};

	public void dismiss() {
		windowManager.removeView(floatView);
		floatView = null;
		instance = null;
	}

	public void show() {
		if (floatView != null) {
			floatView.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		if (floatView != null) {
			floatView.setVisibility(View.GONE);
		}
	}

}
