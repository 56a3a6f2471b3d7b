// Stand-in for PhotoPicker (image picker): written from the app's calls; not the vendor's code.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system gallery (ACTION_PICK), copies the chosen images into the app's cache and
 * answers the caller's onActivityResult(requestCode, RESULT_OK, data) with their file paths in the
 * "SELECTED_PHOTOS" string-list extra (RESULT_CANCELED and no data when nothing was picked).
 * The system picker offers no camera or preview, so setShowCamera and setPreviewEnabled have no effect.
 */
public class PhotoPicker {
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int photoCount = 9;
        private boolean showGif;

        public Builder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        public Builder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        /** The activity must be a FragmentActivity; the result reaches its onActivityResult. */
        public void start(Activity activity, int requestCode) {
            launch(((FragmentActivity) activity).getSupportFragmentManager(), requestCode);
        }

        /** The result reaches fragment.onActivityResult. */
        public void start(Context context, Fragment fragment, int requestCode) {
            launch(fragment.getChildFragmentManager(), requestCode);
        }

        private void launch(FragmentManager fm, int requestCode) {
            PickFragment f = new PickFragment();
            Bundle args = new Bundle();
            args.putInt("request", requestCode);
            args.putInt("count", photoCount);
            args.putBoolean("gif", showGif);
            f.setArguments(args);
            fm.beginTransaction().add(f, "photopicker").commitAllowingStateLoss();
        }
    }

    /** Headless fragment that runs the gallery pick and converts its answer. */
    public static class PickFragment extends Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) return;
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // The system picker puts no upper limit on how many images can be chosen, unlike the
            // library's own picker, which stops the user at the photo count. Here any picks beyond
            // the count are dropped later, in copy.
            if (requireArguments().getInt("count") > 1) pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            final List<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            final Context app = requireContext().getApplicationContext();
            final Bundle args = requireArguments();
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                final ArrayList<String> paths = copy(app, uris, args.getInt("count"), args.getBoolean("gif"));
                main.post(() -> deliver(paths));
            }, "photopicker").start();
        }

        private static ArrayList<String> copy(Context context, List<Uri> uris, int max, boolean gif) {
            ArrayList<String> paths = new ArrayList<>();
            File dir = new File(context.getCacheDir(), "photopicker");
            dir.mkdirs();
            for (Uri uri : uris) {
                if (paths.size() >= max) break;
                String mime = context.getContentResolver().getType(uri);
                // The system picker still offers GIFs, and they are only dropped here when showGif
                // is false. The library's picker instead hides them from its grid.
                if (!gif && "image/gif".equals(mime)) continue;
                String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                File out = new File(dir, "pick_" + System.currentTimeMillis() + "_" + paths.size() + "." + (ext == null ? "jpg" : ext));
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream os = new FileOutputStream(out)) {
                    if (in == null) continue;
                    byte[] buf = new byte[16384];
                    int n;
                    while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
                    paths.add(out.getAbsolutePath());
                } catch (Exception e) {
                    out.delete();
                }
            }
            return paths;
        }

        private void deliver(ArrayList<String> paths) {
            if (!isAdded()) return;
            int request = requireArguments().getInt("request");
            Intent result = null;
            int code = Activity.RESULT_CANCELED;
            if (!paths.isEmpty()) {
                result = new Intent().putStringArrayListExtra(KEY_SELECTED_PHOTOS, paths);
                code = Activity.RESULT_OK;
            }
            Fragment parent = getParentFragment();
            Activity activity = requireActivity();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (parent != null) {
                parent.onActivityResult(request, code, result);
                return;
            }
            // Activity.onActivityResult is protected, so it is called through reflection. The
            // result therefore runs directly on the activity instead of coming back from the
            // framework, as it does when the library starts its own picker activity for a result.
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, request, code, result);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
