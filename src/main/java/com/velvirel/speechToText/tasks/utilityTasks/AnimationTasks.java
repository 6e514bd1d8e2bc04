/*
 * Slides a view down out of sight or up into view over 500 ms, moving it by its own current
 * height, so a view not yet measured (height 0) does not move.
 */
package com.velvirel.speechToText.tasks.utilityTasks;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class AnimationTasks
{
	public static void slideDown(View view)
	{
		TranslateAnimation slideDown = new TranslateAnimation(0, 0, 0, view.getHeight());
		slideDown.setDuration(500);
		slideDown.setFillAfter(true);
		view.startAnimation(slideDown);
		view.setVisibility(View.GONE);
	}

	public static void slideUp(View view)
	{
		// An already visible view returns early so the slide is not replayed; slideDown has no
		// such check.
		if(view.getVisibility() == View.VISIBLE) return;

		TranslateAnimation slideUp = new TranslateAnimation(0, 0, view.getHeight(), 0);
		slideUp.setDuration(500);
		slideUp.setFillAfter(true);
		view.startAnimation(slideUp);
		view.setVisibility(View.VISIBLE);
	}
}
