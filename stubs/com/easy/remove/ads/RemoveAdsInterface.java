package com.easy.remove.ads;

/**
 * Stand-in for the remove-ads promotion service: it names no promoted package unless
 * setPromotePackageName was called, and keeps the installed flag it is given.
 */
public class RemoveAdsInterface {
    private static String sPromotePackageName;
    private static boolean sPromotePackageInstalled;

    public static String getPromotePackageName() {
        return sPromotePackageName;
    }

    public static void setPromotePackageName(String packageName) {
        sPromotePackageName = packageName;
    }

    public static void setPromotePackageInstalledFlag(boolean installed) {
        sPromotePackageInstalled = installed;
    }

    public static boolean isPromotePackageInstalledFrom2Easy() {
        return sPromotePackageInstalled;
    }
}
