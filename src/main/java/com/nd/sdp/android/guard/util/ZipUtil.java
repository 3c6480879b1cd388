/*
 * Unpacks zip archives to disk and pulls GIF animations out of them, with quiet-close helpers that
 * the reading methods share. Each reader walks the entries in order with a ZipInputStream over the
 * file, but reads each entry's data through a separate ZipFile opened on the same file, copying
 * 4096-byte chunks. zipContraMultiFile extracts a whole archive, decompAnimZip writes only the two
 * known GIF entries under id-based names, decompBorderZip extracts everything into a per-id
 * subdirectory, and readZipGifFile returns one GIF as a GifDrawable. Failures are printed and
 * swallowed, so callers get no exception and may see partial output or a null result.
 */
package com.nd.sdp.android.guard.util;

import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import pl.droidsonroids.gif.GifDrawable;

public class ZipUtil {

	public ZipUtil() {
		// never runs; only keeps a reference to Hack.class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Desktop entry point that runs a full extraction of a fixed archive into a fixed resource
	 * directory.
	 */
	public static void main(String[] args) {
		String zippath="E:\\guard.git\\GuardProject\\Guard\\guard\\src\\main\\res\\raw\\raw.zip";
		String oupath = "E:\\guard.git\\GuardProject\\Guard\\guard\\src\\main\\res";
		zipContraMultiFile(zippath,oupath);
	}
	
	/**
	 * This and the next two helpers differ only in their parameter type; each ignores null, and a
	 * failing close is printed rather than thrown, so cleanup in finally blocks never masks an
	 * earlier exception.
	 */
	public static void closeStreamQuietly(Closeable closeableStream) {
	    if (closeableStream != null) {
	        try {
	        	closeableStream.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	}
	
	public static void closeInputStreamQuietly(InputStream closeableStream) {
	    if (closeableStream != null) {
	        try {
	        	closeableStream.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	}
	
	public static void closeOutputStreamQuietly(OutputStream closeableStream) {
	    if (closeableStream != null) {
	        try {
	        	closeableStream.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	}
	
	/**
	 * Extracts every entry of the archive at zippath under outzippath, keeping the entry's
	 * relative path; existing files are overwritten.
	 */
	public static void zipContraMultiFile(String zippath, String outzippath) {
		File file = new File(zippath);
		ZipFile zipFile = null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		ZipInputStream zipInputStream = null;
		FileInputStream fis = null;
		try {
			// The ZipInputStream supplies only the entry sequence, while ZipFile.getInputStream
			// gives each entry's data, so the archive is opened twice.
			zipFile = new ZipFile(file);
			fis = new FileInputStream(file);
			zipInputStream = new ZipInputStream(fis);
			ZipEntry zipEntry = null;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				System.out.println("解压缩" + zipEntry.getName() + "文件");
				// The separator appended to the base path keeps a sibling such as /out2/a from
				// passing a prefix check against /out; an entry named ../x resolves to /x and is
				// skipped.
				File tempFile = new File(outzippath + File.separator + zipEntry.getName());
				// skip entries that would land outside the output directory
				if (!tempFile.getCanonicalPath().startsWith(new File(outzippath).getCanonicalPath() + File.separator)) {
					continue;
				}
				// A directory entry is made as a directory, so the entries inside it can be written.
				if (zipEntry.isDirectory()) {
					tempFile.mkdirs();
					continue;
				}
				// mkdir makes only the last missing level, so it succeeds when the grandparent
				// already exists, for example after an earlier directory entry.
				if (!tempFile.getParentFile().exists()){
					tempFile.getParentFile().mkdir();
				}
				if (!tempFile.exists()) {
					tempFile.createNewFile();
				}
				inputStream = zipFile.getInputStream(zipEntry);
				outputStream = new FileOutputStream(tempFile);
				int temp;
				byte[] buffer = new byte[4096];
				while ((temp = inputStream.read(buffer)) != -1) {
					// A short read of, say, 1000 bytes writes just those bytes; a full read writes
					// the whole 4096-byte buffer, which amounts to the same.
					if (temp < 4096) {
						outputStream.write(buffer, 0, temp);
					} else {
						outputStream.write(buffer);
					}
				}
				// Closing here flushes and releases each output file before the next entry; the
				// finally block closes the last streams again, which has no effect on a stream
				// that is already closed.
				closeInputStreamQuietly(inputStream);
				closeOutputStreamQuietly(outputStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			//关闭流
			closeZipFileQuietly(zipFile);
			closeInputStreamQuietly(fis);
			closeOutputStreamQuietly(outputStream);
			closeInputStreamQuietly(zipInputStream);
		}
	}

	private static void closeZipFileQuietly(ZipFile zipFile) {
		if (zipFile != null) {
			try {
				zipFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gender 1 selects the male GIF and 2 the female one; any other value, a missing entry or an
	 * error yields null.
	 */
	public static GifDrawable readZipGifFile(String zippath, int gender) {
		File file = new File(zippath);
		ZipFile zipFile = null;
		InputStream inputStream = null;
		ZipInputStream zipInputStream = null;
		FileInputStream fis = null;
		BufferedInputStream bufferedInputStream = null;
		try {
			zipFile = new ZipFile(file);
			fis = new FileInputStream(file);
			zipInputStream = new ZipInputStream(fis);
			ZipEntry zipEntry = null;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				inputStream = zipFile.getInputStream(zipEntry);
				bufferedInputStream = new BufferedInputStream(inputStream);
				if (gender == 1 && "guard_bigUp_male.gif".equals(zipEntry.getName())) {
					// The drawable decodes its frames later, so it gets the entry's bytes rather
					// than the streams the finally block closes.
					return new GifDrawable(readBytes(bufferedInputStream));
				}
				if (gender == 2 && "guard_bigUp_female.gif".equals(zipEntry.getName())) {
					return new GifDrawable(readBytes(bufferedInputStream));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			//关闭流
			closeZipFileQuietly(zipFile);
			closeBufferInputStreamQuietly(bufferedInputStream);
			closeInputStreamQuietly(fis);
			closeInputStreamQuietly(inputStream);
			closeInputStreamQuietly(zipInputStream);
		}
		return null;
	}

	/**
	 * Reads until end of stream and leaves closing to the caller; an empty stream gives an empty
	 * array.
	 */
	private static byte[] readBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		int temp;
		byte[] buffer = new byte[4096];
		while ((temp = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, temp);
		}
		return outputStream.toByteArray();
	}

	public static void closeBufferInputStreamQuietly(BufferedInputStream closeableStream) {
		if (closeableStream != null) {
			try {
				closeableStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The archive path comes from AnimationUtils for the given id.
	 */
	public static void decompAnimZip(String dentryId, String outzippath) {
		String zipFilePath = AnimationUtils.instance.getAnimFilePath(dentryId);
		File file = new File(zipFilePath);
		// isExists refers to the archive, not to the output GIF.
		boolean isExists = FileUtil.isFileExist(zipFilePath);
		File resFile = null;
		ZipFile zipFile = null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		ZipInputStream zipInputStream = null;
		FileInputStream fis = null;
		try {
			zipFile = new ZipFile(file);
			fis = new FileInputStream(file);
			zipInputStream = new ZipInputStream(fis);
			ZipEntry zipEntry = null;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				System.out.println("解压缩" + zipEntry.getName() + "文件");
				if("guard_bigUp_male.gif".equals(zipEntry.getName())) {
					// String concatenation appends the digit as text, so id abc becomes abc1.gif
					// for the male entry and abc2.gif for the female one.
					resFile = new File(outzippath + File.separator + dentryId + 1 + ".gif");
				} else if("guard_bigUp_female.gif".equals(zipEntry.getName())) {
					resFile = new File(outzippath + File.separator + dentryId + 2 + ".gif");
				} else {
					// Any other entry has no output name and is skipped.
					continue;
				}
				if (!resFile.getParentFile().exists()){
					resFile.getParentFile().mkdir();
				}
				inputStream = zipFile.getInputStream(zipEntry);
				// An output that is non-empty and whose length equals what available() reports for
				// the entry stream is treated as already extracted and is not rewritten.
				if (isExists && (resFile.length() > 0) && (resFile.length() == inputStream.available())) {
					continue;
				}
				// A length mismatch removes the old output so that it is recreated empty and
				// written afresh.
				if (isExists && (resFile.length() != inputStream.available())) {
					resFile.delete();
				}
				if (!resFile.exists()) {
					resFile.createNewFile();
				}
				outputStream = new FileOutputStream(resFile);
				int temp;
				byte[] buffer = new byte[4096];
				while ((temp = inputStream.read(buffer)) != -1) {
					if (temp < 4096) {
						outputStream.write(buffer, 0, temp);
					} else {
						outputStream.write(buffer);
					}
				}
				closeInputStreamQuietly(inputStream);
				closeOutputStreamQuietly(outputStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			//关闭流
			closeZipFileQuietly(zipFile);
			closeInputStreamQuietly(fis);
			closeOutputStreamQuietly(outputStream);
			closeInputStreamQuietly(zipInputStream);
		}
	}
	
	/**
	 * Extracts the border resource archive for the id into outzippath/id, keeping each entry's
	 * relative path and reusing outputs whose length already matches.
	 */
	public static void decompBorderZip(String dentryId, String outzippath) {
		String zipFilePath = BorderUpgradeUtil.getInstance().getResFilePath(dentryId);
		File file = new File(zipFilePath);
		boolean isExists = FileUtil.isFileExist(zipFilePath);
		File resFile = null;
		ZipFile zipFile = null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		ZipInputStream zipInputStream = null;
		FileInputStream fis = null;
		try {
			zipFile = new ZipFile(file);
			fis = new FileInputStream(file);
			zipInputStream = new ZipInputStream(fis);
			ZipEntry zipEntry = null;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				System.out.println("解压缩" + zipEntry.getName() + "文件");
				// Concatenating the ZipEntry uses its toString, which returns the entry name.
				resFile = new File(outzippath + File.separator + dentryId + File.separator + zipEntry);
				// skip entries that would land outside the output directory
				if (!resFile.getCanonicalPath().startsWith(new File(outzippath).getCanonicalPath() + File.separator)) {
					continue;
				}
				// A directory entry is made as a directory, so the entries inside it can be written.
				if (zipEntry.isDirectory()) {
					resFile.mkdirs();
					continue;
				}
				if (!resFile.getParentFile().exists()){
					resFile.getParentFile().mkdir();
				}
				inputStream = zipFile.getInputStream(zipEntry);
				// The same length check as in decompAnimZip decides whether an existing file is
				// kept or replaced.
				if (isExists && (resFile.length() > 0) && (resFile.length() == inputStream.available())) {
					continue;
				}
				if (isExists && (resFile.length() != inputStream.available())) {
					resFile.delete();
				}
				if (!resFile.exists()) {
					resFile.createNewFile();
				}
				outputStream = new FileOutputStream(resFile);
				int temp;
				byte[] buffer = new byte[4096];
				while ((temp = inputStream.read(buffer)) != -1) {
					if (temp < 4096) {
						outputStream.write(buffer, 0, temp);
					} else {
						outputStream.write(buffer);
					}
				}
				closeInputStreamQuietly(inputStream);
				closeOutputStreamQuietly(outputStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			//关闭流
			closeZipFileQuietly(zipFile);
			closeInputStreamQuietly(fis);
			closeOutputStreamQuietly(outputStream);
			closeInputStreamQuietly(zipInputStream);
		}
	}
}
