/*
 * Decides when to offer ad removal in exchange for installing a promoted app, and whether ads
 * should now be removed. ShowRemoveAdsDialog fetches the promoted package name from
 * RemoveAdsInterface and keeps it in a static field. It counts launches and showings in the
 * "remove_ads" preferences, and shows a dialog whose OK button opens the store page. isRemoveAds
 * later reads that static field, or a name saved in preferences, and checks whether the package is
 * installed. So the static field is empty in a new process until ShowRemoveAdsDialog has run.
 */
package com.easy.remove.ads;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.service.promotion.util.apk.ApkUtil;
import com.albelio.backgroud.hd.R;

public class RemoveAdsUtil {
	/**
	 * Promoted package name from the latest ShowRemoveAdsDialog call, shared by the dialog's OK
	 * handler and isRemoveAds.
	 */
	private static String mPackageNameString                    = "";
	/**
	 * Preference file name and the keys stored in it, all in one private preferences file.
	 */
	private static final String REMOVE_ADS_PRE_FILE             = "remove_ads";
	private static final String NEVER_SHOW                      = "never_show";
	private static final String PROMOTE_PACKAGE_NAME            = "package_name";
	private static final String DIALOG_SHOW_NUMS                = "show_nums";
	private static final String LUANCH_TIMES                    = "luanch_times";
	/**
	 * Marker value that the Never button stores under NEVER_SHOW; any other stored value,
	 * including the default 0, still allows the dialog.
	 */
	private static final int    DISABLE_FLAG                    =0x1234;
	
	private static final String DIALOG_TITLE                    ="Reward of ads-remove";
	private static final String DIALOG_MESSAGE                  ="We recommend Trustgo, a trustworthy &" +
			                                                     "antivirus app to protect your phone safely. " +
			                                                      "As a reward for your installing, banner ads" +
			                                                      " will be removed.";
	private static final String DIALOG_BUTTON_CANCEL            ="Cancel";
	private static final String DIALOG_BUTTON_OK                ="OK";
	private static final String DIALOG_BUTTON_NEVER             ="Never";
	
    /**
     * Returns true only when it shows the dialog. Counting starts only on calls where the promoted
     * name is non-empty: the first two such calls raise the launch count to 1 and 2 and show
     * nothing. Calls three to five show the dialog and raise the show count to 1, 2 and 3, while
     * the package is not installed and Never has not been chosen. From the sixth call on it
     * returns false.
     */
    public static boolean ShowRemoveAdsDialog(final Context context)
    { 
    	boolean ret = false;
    	
		// The broadcast goes out on every call, before the name check, and is limited to the
		// package that ApkUtil.getPackageName returns.
		Intent intent = new Intent("com.easy.remove.ads.action.USER_LAUNCH_APP"); 
		intent.setPackage(ApkUtil.getPackageName(context));
    	context.sendBroadcast(intent); 
    	mPackageNameString = RemoveAdsInterface.getPromotePackageName();
      if(!TextUtils.isEmpty(mPackageNameString)) {
    	final SharedPreferences settings = context.getSharedPreferences(REMOVE_ADS_PRE_FILE, Context.MODE_PRIVATE);
      	
      	int launch = settings.getInt(LUANCH_TIMES, 0); 
      	if(launch<2) {
      		launch++;
      		// commit writes synchronously, so the new count is on disk before the method returns.
      		settings.edit().putInt(LUANCH_TIMES, launch).commit();
      	} else if(settings.getInt(NEVER_SHOW, 0)!=DISABLE_FLAG){
      		int i = settings.getInt(DIALOG_SHOW_NUMS, 0);
      		// The installed check runs only while fewer than three showings have happened;
      		// installing the package stops the dialog but leaves the counter unchanged.
      		if(i < 3 && !isPackageInstalled(context, mPackageNameString)) {
      			i++;
      			settings.edit().putInt(DIALOG_SHOW_NUMS, i).commit();
      			showRemoveAdsDialog(context);
      			ret = true;
      		}
      	}
      }
      
      return ret;
    }
    
	/**
	 * Cancel sits in the positive slot and only dismisses the dialog. OK sits in the negative slot
	 * and opens the store page. Never sits in the neutral slot and turns the dialog off for good.
	 */
	private static void showRemoveAdsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setIcon(R.drawable.icon)
                .setTitle(DIALOG_TITLE)
                .setMessage(DIALOG_MESSAGE)
                .setPositiveButton(DIALOG_BUTTON_CANCEL, null)
                .setNegativeButton(DIALOG_BUTTON_OK,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            	getPackage(context);
                            	// The flag is set after startActivity returns, even if no store
                            	// app could open the page.
                            	RemoveAdsInterface.setPromotePackageInstalledFlag(true);
                            }
                        })
                .setNeutralButton(DIALOG_BUTTON_NEVER,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            	final SharedPreferences settings = context.getSharedPreferences(
                                        REMOVE_ADS_PRE_FILE, Context.MODE_PRIVATE);
                                settings.edit().putInt(NEVER_SHOW, DISABLE_FLAG).commit();
                            }
                        }).create().show();
	}
    
    /**
     * Returns true when the promoted package is installed, and either its name was already saved
     * in preferences or RemoveAdsInterface reports it was installed through the promotion.
     */
    public static boolean isRemoveAds(final Context context) {
    	boolean ret = false;
    	
    	String packageNameString = mPackageNameString;
    	final SharedPreferences settings = context.getSharedPreferences(REMOVE_ADS_PRE_FILE, Context.MODE_PRIVATE);
    	if(TextUtils.isEmpty(packageNameString)) {
    		packageNameString = settings.getString(PROMOTE_PACKAGE_NAME, "");
        	if(TextUtils.isEmpty(packageNameString)) {
        		return ret;
        	}
    	} 
    	
      if(isPackageInstalled(context, packageNameString)) {
      	packageNameString = settings.getString(PROMOTE_PACKAGE_NAME, "");
      	if(!TextUtils.isEmpty(packageNameString)) {
      		ret = true;
      	} else {
      		// This branch is reached only when the name came from the static field, because a
      		// saved name would have set ret above. The value saved here is therefore non-empty,
      		// and later calls take the saved-name path.
      		if(RemoveAdsInterface.isPromotePackageInstalledFrom2Easy()) {
      			if(TextUtils.isEmpty(packageNameString)) {
      				packageNameString = mPackageNameString;
      				settings.edit().putString(PROMOTE_PACKAGE_NAME, packageNameString).commit();
      			}
      			ret = true;
      		}
      	}
      } 
      
      return ret;
    }
	
    private static void getPackage(final Context context) {
    	// The store URI carries the promoted package name as its id parameter.
    	Uri uri=Uri.parse("market://details?id="+mPackageNameString);
        Intent intent =new Intent(Intent.ACTION_VIEW ,uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // With no app able to handle the store URI, the exception is swallowed and nothing opens.
        try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
	
	/**
	 * Returns false when the package manager throws NameNotFoundException for the name.
	 */
	private static boolean isPackageInstalled(Context context, String packageName) {
		boolean installed = false;
		final PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(packageName, 0);
			if (packageInfo != null) {
				installed = true;
			} else {
				installed = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}

		return installed;
	}
}
