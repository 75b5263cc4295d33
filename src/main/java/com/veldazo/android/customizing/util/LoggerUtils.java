/*
 * Copies and moves files and whole directory trees, and checks whether a service class is running.
 * copy and move each branch on whether the source is a directory. The directory helpers create the
 * destination and recurse on every child by name, so nested trees keep their layout.
 */
package com.veldazo.android.customizing.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.FileUtils;

import com.veldazo.android.customizing.common.LogMsg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class LoggerUtils {

	public static void copy(File src, File dest) throws IOException {
		if (src.isDirectory()) {
			copyDirectory(src, dest);
		} else {
			copyFile(src, dest);
		}
	}

	private static void copyDirectory(File srcDir, File destDir) throws IOException {
		if (!destDir.exists()) {
			destDir.mkdirs();
		}

		// Each child is recursed through copy, so subdirectories are handled at any depth.
		for (String file : srcDir.list()) {
			File src = new File(srcDir, file);
			File dest = new File(destDir, file);
			copy(src, dest);
		}
	}

	private static void copyFile(File src, File dest) throws IOException {

		try (InputStream in = new FileInputStream(src);
		     OutputStream out = new FileOutputStream(dest)) {
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks; try-with-resources closes both streams even when a read
			// or write throws.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		}
	}

	public static void move(File src, File dest) {
		if (src.isDirectory()) {
			moveDirectory(src, dest);
		} else {
			moveFile(src, dest);
		}
	}

	private static void moveDirectory(File srcDir, File destDir) {
		if (!destDir.exists()) {
			destDir.mkdirs();
		}

		// Source directories stay in place after their contents have moved.
		for (String file : srcDir.list()) {
			File src = new File(srcDir, file);
			File dest = new File(destDir, file);
			move(src, dest);
		}
	}

	private static void moveFile(File src, File dest) {
		try {
			// From O on, Files.move throws if the destination exists; the exception is printed and
			// that file stays in the source. Earlier versions copy the file and delete the source
			// only when the copy succeeded.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {   // SDK26
				Files.move(Paths.get(src.getAbsolutePath()), Paths.get(dest.getAbsolutePath()));
			} else {
				boolean copied = FileUtils.copyFile(src, dest);
				LogMsg.d("Test", "copyFile result: " + copied);
				if (copied) src.delete();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static boolean isMyServiceRunning(Context ctx, Class<?> cls) {
		ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		// Matches the fully qualified class name against every running service.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (cls.getName().equals(service.service.getClassName())) {
				return true;
			}
		}

		return false;
	}
}
