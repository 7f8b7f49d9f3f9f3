/*
 * Checks UploadFile.upload, which copies a source file to a target path after checking its content
 * type against a comma-separated allow list and its size against a limit. It returns an empty
 * string on success and a Chinese error message otherwise.
 */
package com.jalritec.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UploadFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void copiesAnAllowedFile() throws Exception {
		// Bytes 0 to 255 repeated show any dropped or reordered chunk; 3000 bytes also equals the
		// size limit, which is accepted.
		byte[] bytes = new byte[3000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) i;
		}
		File source = folder.newFile("a.jpg");
		Files.write(source.toPath(), bytes);
		File target = new File(folder.getRoot(), "b.jpg");
		assertEquals("", UploadFile.upload(source, target.getPath(), "image/jpeg", 3000,
				"image/png,image/jpeg", 3000));
		assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));
	}

	@Test
	public void rejectsTypeAndSizeBeforeCopying() throws Exception {
		File source = folder.newFile("a.txt");
		File target = new File(folder.getRoot(), "b.txt");
		// The type check fails here; the next call passes the type check, but a size of 11 exceeds
		// the limit of 10, and neither call creates the target.
		assertEquals("上传失败：文件类型不符合要求！", UploadFile.upload(source, target.getPath(),
				"text/plain", 1, "image/png,image/jpeg", 10));
		assertEquals("上传失败：文件大小超过限制！", UploadFile.upload(source, target.getPath(),
				"text/plain", 11, "text/plain", 10));
		assertFalse(target.exists());
	}

	@Test
	public void filterRules() {
		// A limit of -1 accepts any size, while -2 rejects even zero; an empty allow list accepts
		// any type, and type matching is case-sensitive.
		assertEquals(true, UploadFile.filterSize(1e9, -1));
		assertEquals(false, UploadFile.filterSize(0, -2));
		assertEquals(true, UploadFile.filterType("any/type", "".split(",")));
		assertEquals(false, UploadFile.filterType("IMAGE/PNG", "image/png".split(",")));
	}

	@Test
	public void missingSourceIsAnInternalError() {
		File target = new File(folder.getRoot(), "b.txt");
		// A source that does not exist gives the internal-error message rather than an exception.
		assertEquals("上传失败：服务器发生内部错误！", UploadFile.upload(new File(folder.getRoot(),
				"none"), target.getPath(), "", 1, "", -1));
	}
}
