/*
 * Checks runtime permissions against the application context. hasAnyPermission returns true as
 * soon as one of the given permissions is denied, and false when all are granted or none are
 * passed.
 */
package txt.yd.xsg.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    private final Context context;

    public PermissionChecker(Context context) {
        // Keeps the application context, so an Activity passed in is not retained.
        this.context = context.getApplicationContext();
    }

    /**
     * 是否有权限被拒绝
     */
    public boolean hasAnyPermission(String... permissionArr) {
        for (String permission : permissionArr) {
            if (isPermissionDenied(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean isPermissionDenied(String permission) {
        // Any result other than PERMISSION_DENIED, that is PERMISSION_GRANTED, counts as not
        // denied.
        int result = ContextCompat.checkSelfPermission(context, permission);
        if (result == PackageManager.PERMISSION_DENIED) {
            return true;
        }
        return false;
    }
}
