package com.velvirel.speechToText.constants;

public class Constants
{
	public static final String[] DAYS_OF_WEEK = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
	public static final String[] FULL_MONTHS = {"January", "February", "March", "April", "May", "June", "July", "August",
			"September", "October", "November", "December"};
	public static final String[] AM_PM = {"AM", "PM"};

	// Rewarded ad after this many "no thanks" clicks in the upgrade dialog.
	public static final int NO_UPGRADE_CLICKS_BEFORE_AD = 3;
	// Rate-us dialog once this many files have been saved.
	public static final int SAVES_BEFORE_RATE_US = 5;
	// Premium promo dialog once an unpaid user has opened the app this many times.
	public static final int APP_OPENS_BEFORE_PROMO = 5;

	public static final String LIFETIME_PRODUCT_ID = "premium_lifetime";
	public static final String SUBSCRIPTION_PRODUCT_ID = "premium_subscription";

	public static final String SAVED_FILE_FOLDER = "Speech To Text";
	public static final String PRIVATE_SAVED_FILE_FOLDER = "saved_files";
}
