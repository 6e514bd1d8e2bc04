/*
 * Builds and shows the app's dialogs from static helpers, each taking the calling activity and,
 * where buttons carry choices, one of the listener interfaces declared at the bottom. Most custom
 * dialogs inflate a layout, wrap it in an AlertDialog, attach click handlers that dismiss the
 * dialog and notify the listener, then show it. The single progress dialog lives in a static field
 * shared by showGenericProgressDialog and dismissGenericProgressDialog, so only the most recently
 * shown one can be dismissed. The disclaimer dialog also records through CachingHelper that it was
 * shown.
 */
package com.velvirel.speechToText.tasks.utilityTasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velvirel.speechToText.R;
import com.velvirel.speechToText.common.Logger;

import java.io.File;

public class DialogManagementTask
{
	private static final String TAG = "DialogManagementTask";
	/**
	 * Holds the one progress dialog created by showGenericProgressDialog; each new show replaces
	 * the reference, and the dialog holds the activity it was built with.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * Dismisses the shared progress dialog only when it exists and is still showing, logging
	 * otherwise; any exception thrown inside is swallowed, so callers never see it.
	 */
	public static void dismissGenericProgressDialog(Activity callingActivity)
	{
		try
		{
			// The activity argument only labels the log line; it need not be the activity that
			// created the dialog.
			Logger.showLog("ProgressDialog", "Dismissing From " + callingActivity);
			if(progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
			else Logger.showLog("ProgressDialog", "Dismiss Failed!");
		}
		catch(Exception ignored) {}
	}

	/**
	 * Shows the disclaimer page from the app assets in a non-cancelable dialog that closes only
	 * through its proceed or close button.
	 */
	public static void showAppDisclaimerDialog(final Activity activity)
	{
		// Inflate the dialog view
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.app_disclaimer_layout, null, false);
		WebView disclaimerView = dialogView.findViewById(R.id.web_view);
		LinearLayout proceedButton = dialogView.findViewById(R.id.proceed_to_app_button);
		ImageView closeButton = dialogView.findViewById(R.id.close_button);

		// Load the disclaimer page from the assets
		disclaimerView.setHorizontalScrollBarEnabled(true);
		disclaimerView.loadUrl("file:///android_asset/disclaimer.html");

		builder.setView(dialogView);
		AlertDialog dialog = builder.create();
		// Non-cancelable means back presses and outside taps do nothing; the two buttons are the
		// only way out.
		dialog.setCancelable(false);

		proceedButton.setOnClickListener(view ->
		{
			dialog.dismiss();
			CachingHelper.cacheDisclaimerShown(activity, true);
		});

		closeButton.setOnClickListener(view ->
		{
			dialog.dismiss();
			CachingHelper.cacheDisclaimerShown(activity, true);
		});

		// The flag is cached before the dialog shows, so the disclaimer counts as shown even if no
		// button is ever pressed; the button handlers write the same value again.
		CachingHelper.cacheDisclaimerShown(activity, true);
		dialog.show();
	}

	/**
	 * Builds a yes/no confirmation in which only yes reaches the listener; no just dismisses.
	 */
	public static void showFileDeleteConfirmationDialog(Activity activity, FileDeleteConfirmationListener listener)
	{
		new AlertDialog.Builder(activity).setMessage(activity.getResources().getString(R.string.delete_confirmation_msg)).setPositiveButton(activity.getResources().getString(R.string.yes),
		new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int i)
			{
				dialogInterface.dismiss();
				listener.onFileDeleteYesButtonClicked();
			}
		}

		).setNegativeButton(activity.getResources().getString(R.string.no), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int i)
			{
				dialogInterface.dismiss();
			}
		}

		).create().show();
	}

	/**
	 * Fills a details dialog from the File itself: its name, a type worked out from the name by
	 * UtilityTasks, the absolute path, the size and the last-modified time.
	 */
	public static void showFileDetailsDialog(Activity activity, File file)
	{
		// Inflate the dialog view
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.file_details_dialog_layout, null, false);
		TextView fileTitle = dialogView.findViewById(R.id.file_title);
		TextView fileType = dialogView.findViewById(R.id.file_type);
		TextView fileLocation = dialogView.findViewById(R.id.file_location);
		TextView fileSize = dialogView.findViewById(R.id.file_size);
		TextView fileLastModified = dialogView.findViewById(R.id.file_last_modified);
		TextView gotItButton = dialogView.findViewById(R.id.got_it_button);

		// Gather information
		String title = file.getName();
		String type = String.format("%s %s", activity.getResources().getString(R.string.type_colon), UtilityTasks.getFileType(title));
		String location = String.format("%s %s", activity.getResources().getString(R.string.location_colon), file.getAbsolutePath());
		// file.length() gives raw bytes, which UtilityTasks turns into a display string.
		String size = String.format("%s %s", activity.getResources().getString(R.string.size_colon), UtilityTasks.getFileSizeString(file.length()));
		String lastModified = String.format("%s %s", activity.getResources().getString(R.string.last_modified_colon), UtilityTasks.getHumanReadableTime(file.lastModified()));

		// Populate the views
		fileTitle.setText(UtilityTasks.truncateText(title, 40));
		fileType.setText(type);
		fileLocation.setText(location);
		fileSize.setText(size);
		fileLastModified.setText(lastModified);

		// Make dialog
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
		gotItButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		}

		);

		dialog.setView(dialogView);

		// Show the dialog
		dialog.show();
	}

	/**
	 * Shows plain text with a single got-it button that only dismisses.
	 */
	public static void showGenericDialog(Activity activity, String text)
	{
		// Create the dialog
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setMessage(text);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getResources().getString(R.string.got_it), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
			}
		}

		);

		alertDialog.show();
	}

	/**
	 * Replaces the shared progress dialog with a new one showing the given message.
	 */
	public static void showGenericProgressDialog(Activity callingActivity, String message)
	{
		Logger.showLog("ProgressDialog", "Showing From " + callingActivity);
		// The existing dialog is dismissed first only while it is showing and the calling activity
		// is neither destroyed nor finishing; otherwise its reference is simply overwritten below.
		if(progressDialog != null && progressDialog.isShowing() && !callingActivity.isDestroyed() && !callingActivity.isFinishing())
			progressDialog.dismiss();

		// From here the field points at the new dialog, so a later dismissGenericProgressDialog
		// affects only this one.
		progressDialog = new ProgressDialog(callingActivity);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	/**
	 * Inflates the rate prompt through the system inflater service; both buttons dismiss first and
	 * then report the choice to the listener.
	 */
	public static void showRateUsDialog(Activity activity, RateUsPopupListener popupListener)
	{
		// Inflate the dialog view
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.rate_app_popup_dialog, null, false);
		TextView rateButton = dialogView.findViewById(R.id.rate_button);
		TextView noThanksButton = dialogView.findViewById(R.id.no_thanks_button);

		// Set view for dialog
		builder.setView(dialogView);
		AlertDialog rateUsDialog = builder.create();

		// Set the onclick listeners
		noThanksButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				rateUsDialog.dismiss();
				popupListener.onNoRateUsButtonClicked();
			}
		}

		);

		rateButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				rateUsDialog.dismiss();
				popupListener.onRateUsButtonClicked();
			}
		}

		);

		// Finally show
		rateUsDialog.show();
	}

	/**
	 * The itemPosition is handed unchanged to whichever listener method fires, so the caller can
	 * tell which item the choice belongs to.
	 */
	public static void showSaveOptionRecommendationWarningDialog(Activity activity, int itemPosition, SaveRecommendationListener listener)
	{
		// Inflate the dialog view
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.save_option_recommendation_layout, null, false);
		TextView saveInsideAppButton = dialogView.findViewById(R.id.save_inside_app_button);
		TextView noThanksButton = dialogView.findViewById(R.id.no_thanks_button);

		builder.setView(dialogView);
		AlertDialog dialog = builder.create();

		noThanksButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
				listener.onContinueWithFileManagerButtonClicked(itemPosition);
			}
		}

		);

		saveInsideAppButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
				listener.onSaveInsideAppButtonClicked(itemPosition);
			}
		}

		);

		dialog.show();
	}

	/**
	 * Offers save-as-draft or exit; the dialog stays cancelable, so closing it by back or an
	 * outside tap calls neither listener method.
	 */
	public static void showTextNotSavedDialog(Activity activity, TextNotSavedWarningListener listener)
	{
		// Inflate the dialog view
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.text_not_saved_layout, null, false);
		TextView saveAsDraftButton = dialogView.findViewById(R.id.save_as_draft_button);
		TextView exitAppButton = dialogView.findViewById(R.id.exit_app_button);

		builder.setView(dialogView);
		AlertDialog dialog = builder.create();

		saveAsDraftButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
				listener.onSaveAsDraftButtonClicked();
			}
		}

		);

		exitAppButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
				listener.onExitWithoutSavingButtonClicked();
			}
		}

		);

		dialog.show();
	}

	/**
	 * Each handler here notifies the listener before dismissing, so a listener that opens new UI
	 * does so while this dialog is still up.
	 */
	public static void showUpgradeDialog(Activity activity, DialogOptionListener dialogOptionListener)
	{
		// Inflate the dialog view
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.upgrade_to_pro_popup_dialog, null, false);
		TextView noThanksButton = dialogView.findViewById(R.id.no_thanks_button);
		TextView watchAdButton = dialogView.findViewById(R.id.watch_add_button);
		TextView upgradeToPremiumButton = dialogView.findViewById(R.id.upgrade_to_premium_button);

		// Set view for dialog
		builder.setView(dialogView);
		AlertDialog upgradeDialog = builder.create();

		// Set the onclick listeners
		noThanksButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialogOptionListener.onNoUpgradeButtonClicked();
				upgradeDialog.dismiss();
			}
		}

		);

		watchAdButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialogOptionListener.onWatchAdClicked();
				upgradeDialog.dismiss();
			}
		}

		);

		upgradeToPremiumButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialogOptionListener.onUpgradeButtonClicked();
				upgradeDialog.dismiss();
			}
		}

		);

		// Finally show
		upgradeDialog.show();
	}

	/**
	 * Only the upgrade button reaches the listener; the close icon just dismisses.
	 */
	public static void showUpgradeToPremiumPromoDialog(Activity activity, PremiumPromoDialogListener listener)
	{
		// Inflate the dialog view
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.upgrade_to_premium_promo_layout, null, false);
		TextView upgradeButton = dialogView.findViewById(R.id.upgrade_button);
		ImageView closeButton = dialogView.findViewById(R.id.close_button);

		builder.setView(dialogView);
		AlertDialog dialog = builder.create();

		upgradeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
				listener.onUpgradeFromPromoButtonClicked();
			}
		}

		);

		closeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		}

		);

		dialog.show();
	}

	/**
	 * Callback for the premium promo dialog, fired only by its upgrade button after the dialog is
	 * dismissed.
	 */
	public interface PremiumPromoDialogListener
	{
		void onUpgradeFromPromoButtonClicked();
	}

	/**
	 * Callbacks for the unsaved-text dialog; each fires after that dialog is dismissed.
	 */
	public interface TextNotSavedWarningListener
	{
		void onSaveAsDraftButtonClicked();

		void onExitWithoutSavingButtonClicked();
	}

	/**
	 * Both methods receive the itemPosition given to showSaveOptionRecommendationWarningDialog.
	 */
	public interface SaveRecommendationListener
	{
		void onContinueWithFileManagerButtonClicked(int itemPosition);

		void onSaveInsideAppButtonClicked(int itemPosition);
	}

	public interface RateUsPopupListener
	{
		void onRateUsButtonClicked();

		void onNoRateUsButtonClicked();
	}

	/**
	 * Callbacks for the upgrade dialog, each called before that dialog is dismissed.
	 */
	public interface DialogOptionListener
	{
		void onWatchAdClicked();

		void onUpgradeButtonClicked();

		void onNoUpgradeButtonClicked();
	}

	/**
	 * Called only when the yes button of the delete confirmation is pressed.
	 */
	public interface FileDeleteConfirmationListener
	{
		void onFileDeleteYesButtonClicked();
	}
}
