/*
 * Installs itself in onCreate as the default handler for exceptions that no thread catches,
 * replacing any earlier default handler. On a crash it renders the stack trace to text, starts
 * CrashReportActivity with it, and kills its own process.
 */
package com.velrelor.mini.crashreport;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches every uncaught exception and hands its stack trace to CrashReportActivity, which asks
 * whether to email the report. getCrashResources gives the dialog's and the email's texts under
 * the RES_* keys, and the dialog's icon under RES_DIALOG_ICON.
 */
public abstract class CrashReportingApplication extends Application implements
		Thread.UncaughtExceptionHandler {

	public abstract String getReportEmail();

	public abstract Bundle getCrashResources();

	@Override
	public void onCreate() {
		super.onCreate();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		Intent intent = new Intent(this, CrashReportActivity.class);
		intent.putExtra(CrashReportActivity.EXTRA_STACK_TRACE, trace.toString());
		// NEW_TASK is required because an Application context, not an Activity, starts the screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// The report screen runs in a process of its own; this one is broken.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
