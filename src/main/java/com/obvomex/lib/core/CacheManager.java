package com.obvomex.lib.core;

import android.content.Context;

import com.obvomex.lib.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps request results as serialized files in the app's cache folder, one file a key.
 */
public class CacheManager {
	private static CacheManager instance;
	private final File dir;

	private CacheManager(Context context) {
		dir = new File(context.getCacheDir(), "objects");
		dir.mkdirs();
	}

	/**
	 * Only the first call takes effect.
	 */
	public static void init(Context context) {
		if (instance == null) {
			instance = new CacheManager(context);
		}
	}

	public static CacheManager getInstance() {
		return instance;
	}

	public boolean isCached(String key) {
		return new File(dir, key).exists();
	}

	public void saveObject(Serializable object, String key) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
			out.writeObject(object);
		} catch (Exception e) {
			Logger.logError("缓存写入失败" + e);
		}
	}

	/**
	 * Null when the key is not cached or the file can't be read.
	 */
	public Serializable readObject(String key) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, key)))) {
			return (Serializable) in.readObject();
		} catch (Exception e) {
			Logger.logError("缓存读取失败" + e);
			return null;
		}
	}
}
