package com.syvotix.english.children.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用市场相关类
 */
public class MarketUtils {

    /**
     * 查询所有安装的应用市场包名
     *
     * @param context
     * @return 所有包名列表
     */
    public static ArrayList<String> queryInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgs = new ArrayList<>();
        // A null context gives an empty list rather than an exception.
        if (context == null)
            return pkgs;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        // MAIN plus the app-market category matches launcher entries of store apps.
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> infos = pManager.queryIntentActivities(intent, 0);
        if (infos == null || infos.size() == 0)
            return pkgs;
        int size = infos.size();
        // One name is added per matching activity, so a package exposing two such activities
        // appears twice.
        for (int i = 0; i < size; i++) {
            String pkgName = "";
            try {
                pkgName = infos.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Entries whose package name could not be read stay empty and are skipped.
            if (!TextUtils.isEmpty(pkgName)) {
                pkgs.add(pkgName);
            }
        }
        return pkgs;
    }

    /**
     * 遍历当前已安装应用，过滤出指定包名列表
     *
     * @param context
     * @param pkgs    待过滤列表
     * @return 已安装的包名
     */
    public static ArrayList<String> filterInstalledPkgs(Context context, ArrayList<String> pkgs) {
        ArrayList<String> temp = new ArrayList<>();
        if (context == null || pkgs == null || pkgs.size() == 0)
            return temp;
        List<PackageInfo> packages =
                context.getPackageManager().getInstalledPackages(0);
        int pSize = packages.size();
        int mSize = pkgs.size();
        // Outer loop over the requested names keeps the result in the caller's order; duplicates
        // in pkgs produce duplicates in the result.
        for (int m = 0; m < mSize; m++) {
            for (int p = 0; p < pSize; p++) {
                String tempName = "";
                String dfName = pkgs.get(m);
                try {
                    tempName = packages.get(p).applicationInfo.packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(tempName)
                        && tempName.equals(dfName)) {
                    temp.add(tempName);
                    // Stops scanning installed packages once this name is found.
                    break;
                }
            }
        }
        return temp;
    }

    /**
     * 跳向某个应用市场的应用详情，未指定市场时由系统选择
     *
     * @param appPkg    要跳转的应用包名
     * @param marketPkg 目标应用市场包名
     * @param context
     */
    public static void launchAppDetail(String appPkg, String marketPkg,
                                       Context context) {
        try {
            // An empty or null appPkg returns without launching anything.
            if (TextUtils.isEmpty(appPkg))
                return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With a market package the intent is restricted to that store; without one the system
            // resolves any handler of market URIs.
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            // Needed when the context is not an Activity, since such contexts cannot start an
            // activity without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including no handler for the URI, is printed and not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * 跳向三星应用市场
     *
     * @param context
     * @param appId   三星应用市场的应用id
     */
    public static void go2SamsungMarket(Context context, String appId) {
        // appId is appended to the query string without encoding.
        String uri = "http://www.samsungapps.com/appquery/appDetail.as?appId="
                + appId;
        Uri localUri = Uri.parse(uri);
        Intent intent = new Intent();
        // An explicit component is set, so the intent only reaches that store app and fails if it
        // is not installed.
        intent.setClassName("com.sec.android.app.samsungapps",
                "com.sec.android.app.samsungapps.Main");
        intent.setData(localUri);
        // Only ActivityNotFoundException is caught; other exceptions propagate.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            localActivityNotFoundException.printStackTrace();
        }
    }

    /**
     * 跳向乐视应用商店APP详情
     *
     * @param context
     * @param targetAppPkgName
     */
    public static void go2LeTVStoreDetail(Context context, String targetAppPkgName) {
        // Targets one store's details screen by explicit component and action, passing the app to
        // show in the packageName extra.
        Intent intent = new Intent();
        intent.setClassName("com.letv.app.appstore",
                "com.letv.app.appstore.appmodule.details.DetailsActivity");
        intent.setAction("com.letv.app.appstore.appdetailactivity");
        intent.putExtra("packageName", targetAppPkgName);
        // Not wrapped in try, so a missing store app raises ActivityNotFoundException to the
        // caller.
        context.startActivity(intent);
    }
}
