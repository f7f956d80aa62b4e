/*
 * Static helpers for local files, content URIs and audio: making directories, listing a
 * directory's plain files, ordering names, and reading sizes, bytes, paths and playing time.
 * getAllPdfFile hands its list to fileSort, and pdfSort orders DownLoadPdfInfo the same way. Both
 * sorts call singleSort, which compares stringToAscii codes position by position and passes
 * differing high characters to chineseCompare; intCompare produces every result. No state is kept
 * between calls.
 */
package com.zensaren.yitisaas.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;

import com.zensaren.yitisaas.entity.DownLoadPdfInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Static file helpers. When sorting, two differing characters above 10000 are compared by the
 * first character CharacterParser.convert gives for each of them. Everything else is compared by
 * char code.
 */
public class FileUtils {

    /**
     * Creates dirPath with any missing parents when nothing exists there; the mkdirs result is not
     * checked.
     */
    public static void createFile(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    //判断文件路径是否存在
    public static boolean isPathExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * 获取该目录下所有文件
     *@param dirPath 文件路径
     * @return 返回路径下的所有文件（不包含文件夹）
     */
    public static List<File> getAllPdfFile(String dirPath) {
        List<File> fileList = new ArrayList<File>();
        File dir = new File(dirPath);
        // listFiles returns null when the path is not a directory or cannot be read, and the next
        // check turns that into an empty list.
        File[] files = dir.listFiles();// 该文件目录下文件全部放入数组
        if (files == null) {
            return fileList;
        }
        // Every non-directory entry is kept, whatever its extension.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
            } else {
                fileList.add(files[i]);
            }
        }
        // Only lists of more than two files are sorted; with exactly two, they stay in listFiles
        // order, which is not guaranteed to be by name.
        return fileList.size()>2?fileSort(fileList):fileList;
    }
    /**
     * 文件名 排序
     */
    private static List<File> fileSort(List<File> fileList) {
        File[] files = fileList.toArray(new File[fileList.size()]);
        int a, b;
        // Exchange sort: each later entry that singleSort ranks below slot a is swapped into it,
        // so slot a ends up holding the smallest remaining name. For example, [c, a, b]: at a=0, c
        // and a swap, giving [a, c, b]; at a=1, c and b swap, giving [a, b, c].
        for (a = 0; a < files.length - 1; a++) {
            for (b = a + 1; b < files.length; b++) {
                int result = singleSort(files[a].getName(), files[b].getName());//返回比较结果
                if (result == 1) {//若为1则需要交换
                    File temp = files[a];
                    files[a] = files[b];
                    files[b] = temp;
                }
            }
        }
        return new ArrayList<>(Arrays.asList(files));
    }
    /**
     * 下载材料 排序
     */
    public static List<DownLoadPdfInfo> pdfSort(List<DownLoadPdfInfo> fileList) {
        // Same exchange sort as fileSort; the caller's list keeps its order because only the array
        // copy is reordered.
        DownLoadPdfInfo[] files = fileList.toArray(new DownLoadPdfInfo[fileList.size()]);
        int a, b;
        for (a = 0; a < files.length - 1; a++) {
            for (b = a + 1; b < files.length; b++) {
                int result = singleSort(files[a].getName(), files[b].getName());//返回比较结果
                if (result == 1) {//若为1则需要交换
                    DownLoadPdfInfo temp = files[a];
                    files[a] = files[b];
                    files[b] = temp;
                }
            }
        }
        // Arrays.asList returns a fixed-size list backed by the array, so add or remove on the
        // result throws UnsupportedOperationException, unlike fileSort's ArrayList.
        return Arrays.asList(files);
    }

    //单个文件名称排序
    private static int singleSort(String fileName1, String fileName2) {
        int[] ascii1 = stringToAscii(fileName1);
        int[] ascii2 = stringToAscii(fileName2);
        int minLength = ascii1.length < ascii2.length ? ascii1.length : ascii2.length;//取较短的字符串ascii字符长度
        for (int i = 0; i < minLength; i++) {
            // When chineseCompare finds equal initials (0), the loop moves on to the next position
            // instead of deciding. A high char against a low one, such as a letter, falls through
            // to the plain code comparison, so the letter sorts first.
            if (ascii1[i] > 10000 && ascii2[i] > 10000 && ascii1[i] != ascii2[i]) {//有汉字才做拼音排序，否则按ascii码
                if (chineseCompare(fileName1, fileName2, i) != 0) {
                    return chineseCompare(fileName1, fileName2, i);
                }
            } else {
                if (intCompare(ascii1[i], ascii2[i]) != 0) {
                    return intCompare(ascii1[i], ascii2[i]);
                }
            }
        }
        // When one name is a prefix of the other, length decides: "ab" against "abc" gives -1, so
        // "ab" sorts first. Equal names give 0 and are never swapped.
        return intCompare(ascii1.length, ascii2.length);//字符比较一样，则比较哪个文件名长度更短，更短的优先级更高
    }

    //汉字比较
    private static int chineseCompare(String fileName1, String fileName2, int i) {
        String chineseChar1;
        String chineseChar2;
        // Both branches take the single char at index i, since for i = 0, substring(0, i + 1) is
        // substring(0, 1).
        if (i > 0) {//两个文件名 比较第i个（不同的）字符
            chineseChar1 = fileName1.substring(i, i + 1);
            chineseChar2 = fileName2.substring(i, i + 1);
        } else {
            chineseChar1 = fileName1.substring(0, i + 1);
            chineseChar2 = fileName2.substring(0, i + 1);
        }
        //将拼音字符串转化为ascii数组
        int[] initialAscii1 = stringToAscii(CharacterParser.convert(chineseChar1).substring(0, 1));
        int[] initialAscii2 = stringToAscii(CharacterParser.convert(chineseChar2).substring(0, 1));

        System.out.println(CharacterParser.convert(chineseChar1).substring(0, 1));
        return intCompare(initialAscii1[0], initialAscii2[0]);
    }

    // 将字符串转化为ascii数组
    public static int[] stringToAscii(String value) {
        // Values are UTF-16 char codes, not limited to ASCII; common CJK ideographs lie above
        // 10000, which is the threshold singleSort tests.
        char[] chars = value.toCharArray();
        int[] intAscii = new int[chars.length];
        for (int i = 0; i < chars.length; i++) {
            intAscii[i] = chars[i];
        }
        return intAscii;
    }

    private static int intCompare(int a, int b) {
        return a > b ? 1 : (a < b ? -1 : 0);
    }


    //获取文件指定文件的大小
    public static double getFileSize(File file) {
        int sTotalSize = 0;
        try {
            FileInputStream fis = null;
            if (file.exists()) {
                fis = new FileInputStream(file);
                sTotalSize = fis.available();
                fis.close();
            } else {
                return 0;
            }
        }catch(Exception e) {
            // A missing file or any exception while opening or reading gives 0 instead of
            // propagating.
            return 0;
        }
        return formatFileSize(sTotalSize);
    }

    //转换文件大小
    private static double formatFileSize(long fileS) {
        // Converts bytes to megabytes with two decimals: 1572864 / 1048576 = 1.5, formatted as
        // "1.50" and parsed back to 1.5. Locale.US keeps '.' as the separator, so Double.valueOf
        // can parse the text on comma-locale devices.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(df.format((double) fileS / (1024 * 1024)));
    }

    //读取文件
    public static byte[] File2byte(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Copies the file in 1024-byte chunks; a missing file or a failed read leaves the
            // result null, so callers must null-check it.
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * 通过uri获取文件的绝对路径
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        // Returns null for a null uri and for any scheme other than none, file or content.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Content URIs read the DATA column of the first row; a null cursor, no rows or no
            // such column leaves the result null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }



    //通过音频文件获取 播放时长
    public static long getAudioFileVoiceTime(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return 0;
        }
        long dt = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // An IOException from setDataSource or prepare leaves dt at 0; other exceptions are
            // not caught here.
            mediaPlayer.setDataSource(fileName);
            mediaPlayer.prepare();
            dt = mediaPlayer.getDuration();
        } catch (IOException e) {//抓取异常
        }
        // The player is stopped, reset and released after the attempt so its native resources are
        // not held.
        mediaPlayer.stop();
        mediaPlayer.reset();// 重置多媒体
        mediaPlayer.release();// 释放多媒体资源

        // Duration is in milliseconds, and integer division truncates to whole seconds: 2999 ms
        // gives 2.
        return dt / 1000;
    }
}
