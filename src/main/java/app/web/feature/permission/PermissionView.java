/*
 * The two permission calls the controller needs; an Activity already has both.
 */
package app.web.feature.permission;

public interface PermissionView {
    int checkSelfPermission(String permission);

    void requestPermissions(String[] permissions, int requestCode);
}
