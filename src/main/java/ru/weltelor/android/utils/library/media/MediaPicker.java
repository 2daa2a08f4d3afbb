package ru.weltelor.android.utils.library.media;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import ru.weltelor.android.utils.library.StringIds;

/**
 * Gets a photo from the camera or the gallery and hands the subclass a local file path. Results
 * come back through the activity: request code 1 for picked uris (handlePickedMedia), 2 for a
 * capture (handleCaptureResult). Permission code 5 asks for storage before the camera opens.
 */
public abstract class MediaPicker {
    public final Activity context;
    /** Where picked and captured photos are written. */
    private final File dir;
    /** The capture in progress. */
    public File pendingFile;
    /** Code of the pending permission request, -1 when none. */
    public int requestCode = -1;
    /** Row layout of the camera/gallery choice; its text view has the id android.R.id.text1. */
    public int itemLayout = android.R.layout.select_dialog_item;

    protected MediaPicker(Activity context, File dir) {
        this.context = context;
        this.dir = dir != null ? dir : context.getCacheDir();
    }

    /** Receives the local path of a picked or captured photo. */
    protected abstract void onMediaPicked(String path);

    public static boolean isVideoCaptureAvailable() {
        return Camera.getNumberOfCameras() > 0;
    }

    public boolean hasCamera() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(int code) {
        requestCode = code;
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);
    }

    /** Camera or gallery; without a camera the gallery opens at once. */
    public void openPicker() {
        if (!hasCamera()) {
            startPicker("image/*", 1);
            return;
        }
        String[] items = {context.getString(StringIds.from_camera), context.getString(StringIds.from_gallery)};
        new AlertDialog.Builder(context)
                .setTitle(StringIds.choose_photo)
                .setAdapter(new ArrayAdapter<>(context, itemLayout, android.R.id.text1, items), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 1) {
                            startPicker("image/*", 1);
                        } else if (hasPermission()) {
                            openCamera();
                        } else {
                            requestPermission(5);
                        }
                    }
                })
                .show();
    }

    public void openCamera() {
        pendingFile = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
        // The camera is another app: it writes through a content uri that each camera is granted.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", pendingFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        for (ResolveInfo camera : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            context.grantUriPermission(camera.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        start(intent, 2);
    }

    public void startPicker(String type, int code) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        start(intent, code);
    }

    /** A chooser of stored media of the type with the capture action offered first. */
    public void startCaptureChooser(String action, int captureCode, String type, int pickCode, String title) {
        Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType(type), title)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(action)});
        start(chooser, pickCode);
    }

    private void start(Intent intent, int code) {
        try {
            context.startActivityForResult(intent, code);
        } catch (RuntimeException e) {
            Toast.makeText(context, StringIds.camera_request_failed, Toast.LENGTH_LONG).show();
        }
    }

    /** Copies the uri into a file named after it, so the same photo picked twice gives one path. */
    public void handlePickedMedia(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            onMediaPicked(uri.getPath());
            return;
        }
        File file = new File(dir, "pick_" + Integer.toHexString(uri.toString().hashCode()) + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Toast.makeText(context, StringIds.camera_request_failed, Toast.LENGTH_LONG).show();
            return;
        }
        onMediaPicked(file.getPath());
    }

    /** A finished capture hands on the file; a cancelled one drops it. */
    public void handleCaptureResult(boolean captured) {
        if (captured && pendingFile != null && pendingFile.exists()) {
            onMediaPicked(pendingFile.getPath());
        }
        pendingFile = null;
    }

    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putString("current_path", pendingFile != null ? pendingFile.getPath() : null);
        state.putInt("request_code", requestCode);
        return state;
    }

    public void restoreState(Bundle state) {
        if (state != null) {
            String path = state.getString("current_path");
            pendingFile = path != null ? new File(path) : null;
            requestCode = state.getInt("request_code", -1);
        }
    }
}
