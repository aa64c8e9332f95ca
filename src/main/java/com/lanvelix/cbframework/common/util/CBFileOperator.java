/*
 * Reads, writes, copies, deletes and unzips files, using CBStreamOperator for reading and closing.
 * getFileStream is the single entry point for reads, so getFileContent and unZip accept asset
 * paths as well. Failures surface as CBException with MPFO codes, except in the copy methods,
 * which throw IOException.
 */
package com.lanvelix.cbframework.common.util;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.exception.CBException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件操作：读写、复制、删除、解压。路径以 file:///android_asset/ 开头时读取应用的 assets。
 */
public class CBFileOperator {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    public static InputStream getFileStream(String path) throws CBException {
        try {
            if (path.startsWith(ASSET_PREFIX)) {
                return CBFramework.getApplication().getAssets().open(path.substring(ASSET_PREFIX.length()));
            }
            return new FileInputStream(path);
        } catch (Exception e) {
            throw new CBException(e, "MPFO001");
        }
    }

    public static byte[] getFileContent(String path) throws CBException {
        InputStream in = getFileStream(path);
        try {
            // The whole file is held in memory, and the finally block closes the stream even when
            // reading fails.
            return CBStreamOperator.getInputStreamBytes(in);
        } catch (IOException e) {
            throw new CBException(e, "MPFO002");
        } finally {
            CBStreamOperator.close(in);
        }
    }

    public static void saveToFileByBytes(String path, byte[] data) throws CBException {
        File file = new File(path);
        // Missing parent directories are created first; an existing file is truncated and
        // replaced.
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            throw new CBException(e, "MPFO003");
        } finally {
            CBStreamOperator.close(out);
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        to.getParentFile().mkdirs();
        // The source is opened before the try, so a missing source throws after only the target's
        // parent directories were made.
        InputStream in = new FileInputStream(from);
        OutputStream out = null;
        try {
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            CBStreamOperator.close(in);
            CBStreamOperator.close(out);
        }
    }

    public static void copyDirectiory(String from, String to, boolean overwrite) throws IOException {
        File[] files = new File(from).listFiles();
        // A missing or non-directory source yields null here, and the copy then does nothing, with
        // no error.
        if (files == null) {
            return;
        }
        for (File file : files) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                copyDirectiory(file.getPath(), target.getPath(), overwrite);
            } else if (overwrite || !target.exists()) {
                copyFile(file, target);
            }
        }
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        // Children are removed first because File.delete fails on a non-empty directory. Delete
        // results are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath());
            }
        }
        file.delete();
    }

    public static void unZip(String zipPath, String toDir) throws CBException {
        ZipInputStream zip = new ZipInputStream(getFileStream(zipPath));
        try {
            // The root and each entry are both made canonical, so a name containing .. is compared
            // after it has been resolved.
            File root = new File(toDir).getCanonicalFile();
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(root, entry.getName()).getCanonicalFile();
                // An entry that resolves outside the target stops extraction with MPFO004; files
                // already written stay in place.
                if (!target.getPath().startsWith(root.getPath())) {
                    throw new CBException("MPFO004");
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Reading the ZipInputStream to -1 returns only the current entry's bytes.
                    // saveToFileByBytes creates any parent directories that the zip itself lacks.
                    saveToFileByBytes(target.getPath(), CBStreamOperator.getInputStreamBytes(zip));
                }
            }
        } catch (IOException e) {
            throw new CBException(e, "MPFO005");
        } finally {
            CBStreamOperator.close(zip);
        }
    }
}
