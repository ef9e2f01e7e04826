// Stand-in for EasyPermissions (pub.devrel:easypermissions, served only as an AAR that needs androidx):
// the two calls the app makes, on the platform permission API.
package pub.devrel.easypermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class EasyPermissions {

    // 全部权限都已授予时为 true（M 以下安装时即授予）
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // 直接向系统申请；结果回到 Activity.onRequestPermissionsResult
    public static void requestPermissions(PermissionRequest request) {
        request.getActivity().requestPermissions(request.getPerms(), request.getRequestCode());
    }
}
