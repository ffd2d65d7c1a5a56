/*
 * Builds a dialog that cannot be cancelled, using the texts and icon the application's
 * getCrashResources supplies, and acts on the button pressed. Report sends the stack trace that
 * CrashReportingApplication stored under EXTRA_STACK_TRACE, and Restart starts the package's
 * launch activity. Every button finishes this activity. The application must be a
 * CrashReportingApplication, or the casts fail.
 */
package com.velrelor.mini.crashreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The crash dialog: Report emails the stack trace to the application's report address, Exit
 * closes, and Restart, shown only where its text is not empty, starts the app again.
 */
public class CrashReportActivity extends Activity implements DialogInterface.OnClickListener {
	/**
	 * This key is shared with CrashReportingApplication, which stores the trace under it when
	 * starting this activity.
	 */
	public static final String EXTRA_STACK_TRACE = "stack_trace";

	private Bundle mResources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mResources = ((CrashReportingApplication) getApplication()).getCrashResources();
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(mResources.getString("RES_DIALOG_TITLE"))
				.setMessage(mResources.getString("RES_DIALOG_TEXT"))
				.setIcon(mResources.getInt("RES_DIALOG_ICON"))
				.setPositiveButton(mResources.getString("RES_BUTTON_REPORT"), this)
				.setNegativeButton(mResources.getString("RES_BUTTON_CANCEL"), this)
				.setCancelable(false);
		// An empty or missing restart text adds no neutral button at all.
		String restart = mResources.getString("RES_BUTTON_RESTART");
		if (!TextUtils.isEmpty(restart)) {
			builder.setNeutralButton(restart, this);
		}
		builder.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Intent it = new Intent(Intent.ACTION_SEND);
			it.putExtra(Intent.EXTRA_EMAIL,
					new String[] { ((CrashReportingApplication) getApplication()).getReportEmail() });
			it.putExtra(Intent.EXTRA_SUBJECT, mResources.getString("RES_EMAIL_SUBJECT"));
			it.putExtra(Intent.EXTRA_TEXT, mResources.getString("RES_EMAIL_TEXT") + "\n\n"
					+ getIntent().getStringExtra(EXTRA_STACK_TRACE));
			// message/rfc822 narrows the chooser to apps that send mail.
			it.setType("message/rfc822");
			startActivity(Intent.createChooser(it, null));
		} else if (which == DialogInterface.BUTTON_NEUTRAL) {
			startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
		}
		finish();
	}
}
