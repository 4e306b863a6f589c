// Stand-in for the MuPDF renderer's document core (com.artifex.mupdf), which no registry serves:
// it opens the file, checks that it is a PDF and counts its pages; it renders nothing.
package com.artifex.mupdf;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
	/** A page object ("/Type /Page", not the page tree's "/Type /Pages"). */
	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

	private final int pages;
	private final boolean encrypted;

	/** Throws when the file can't be read or isn't a PDF. */
	public MuPDFCore(String path) throws Exception {
		byte[] data = Files.readAllBytes(new File(path).toPath());
		String text = new String(data, StandardCharsets.ISO_8859_1);
		if (!text.startsWith("%PDF-"))
			throw new IOException("not a PDF: " + path);
		int n = 0;
		for (Matcher m = PAGE.matcher(text); m.find();)
			n++;
		pages = n;
		encrypted = text.contains("/Encrypt");
	}

	public int countPages() {
		return pages;
	}

	public boolean needsPassword() {
		return encrypted;
	}

	/** Frees the document; this stand-in holds nothing once it is opened. */
	public void onDestroy() {
	}
}
