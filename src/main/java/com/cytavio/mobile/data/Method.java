package com.cytavio.mobile.data;

import com.google.protobuf.GeneratedMessage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * Reading the zipped protobuf files the server sends (users.Tree, file.Lists).
 */
public class Method {

	/**
	 * Unzips the file (its first entry holds the message) and merges it into the builder.
	 *
	 * @return the builder it was given
	 */
	public static GeneratedMessage.Builder<?> unprotobufZip(File file, GeneratedMessage.Builder<?> builder)
			throws IOException {
		ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
		try {
			if (in.getNextEntry() == null)
				throw new IOException("no entry in " + file);
			builder.mergeFrom(in);
		} finally {
			in.close();
		}
		return builder;
	}
}
