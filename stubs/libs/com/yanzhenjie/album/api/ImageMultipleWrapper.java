/*
 * Stand-in for com.yanzhenjie.album.api.ImageMultipleWrapper (Album 2.x; the served build needs the old
 * support library). start() opens the system image picker from a headless fragment of the calling
 * activity; the picked images reach onResult as AlbumFiles with a file path (content the picker
 * gives without a path is copied to the cache dir first). Backing out calls onCancel.
 * camera, columnCount and afterFilterVisibility shape the real album screen; the system picker
 * has no such options, so they are ignored.
 */
package com.yanzhenjie.album.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageMultipleWrapper {

    private static final String TAG = "AlbumPick";
    private static final String CANCEL = "cancel";

    private final Context context;
    private int selectCount = 1;
    private Action<ArrayList<AlbumFile>> result;
    private Action<String> cancel;

    ImageMultipleWrapper(Context context) {
        this.context = context;
    }

    public ImageMultipleWrapper camera(boolean camera) {
        return this;
    }

    public ImageMultipleWrapper columnCount(int count) {
        return this;
    }

    public ImageMultipleWrapper selectCount(int count) {
        this.selectCount = count;
        return this;
    }

    public ImageMultipleWrapper afterFilterVisibility(boolean visibility) {
        return this;
    }

    public ImageMultipleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
        this.result = result;
        return this;
    }

    public ImageMultipleWrapper onCancel(Action<String> cancel) {
        this.cancel = cancel;
        return this;
    }

    public void start() {
        if (!(context instanceof FragmentActivity)) {
            if (cancel != null) {
                cancel.onAction(CANCEL);
            }
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.wrapper = this;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitNow();
        fragment.pick();
    }

    /**
     * Headless fragment that starts the picker and receives its answer.
     */
    public static class PickFragment extends Fragment {

        private static final int REQUEST_CODE = 43;

        ImageMultipleWrapper wrapper;

        void pick() {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // The count is not enforced as a limit here: any value above one only lets the system
            // picker return several images, whereas Album stops the user from choosing more than
            // selectCount.
            if (wrapper.selectCount > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE || wrapper == null) {
                return;
            }
            ImageMultipleWrapper w = wrapper;
            wrapper = null;
            Context context = requireContext();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();

            ArrayList<AlbumFile> files = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        addFile(context, clip.getItemAt(i).getUri(), files);
                    }
                } else {
                    addFile(context, data.getData(), files);
                }
            }
            if (files.isEmpty()) {
                if (w.cancel != null) {
                    w.cancel.onAction(CANCEL);
                }
            } else if (w.result != null) {
                w.result.onAction(files);
            }
        }

        private static void addFile(Context context, Uri uri, ArrayList<AlbumFile> files) {
            String path = uri == null ? null : toPath(context, uri);
            if (path != null) {
                AlbumFile file = new AlbumFile();
                file.setPath(path);
                files.add(file);
            }
        }

        private static String toPath(Context context, Uri uri) {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            try {
                Cursor cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    try {
                        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (cursor.moveToFirst() && index >= 0 && !cursor.isNull(index)
                                && new File(cursor.getString(index)).isFile()) {
                            return cursor.getString(index);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (RuntimeException e) {
                // no readable path column: copy the content below
            }
            // Content without a file path is copied to a cache file with a .jpg name, whatever its
            // real type, whereas Album reads the gallery's own files and hands back their real
            // paths.
            File out = new File(context.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
            try {
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    return null;
                }
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                    in.close();
                }
                return out.getPath();
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }
    }
}
