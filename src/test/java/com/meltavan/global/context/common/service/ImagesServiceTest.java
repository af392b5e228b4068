/*
 * Exercises the image upload service against a real image server process, started from a Python
 * script on a free local port and writing into a temporary directory. Spring is loaded once for
 * the class. Before each test a global_images row pointing at that server is inserted with a
 * capacity below every other row, and it is deleted afterwards. Uploads, deletes, display
 * addresses and the lookup by markid, user and password are checked through the files in the
 * directory and through the row's counters.
 */
package com.meltavan.global.context.common.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltavan.global.context.WebClient;
import com.meltavan.global.context.common.helper.PublicHelper;
import com.meltavan.global.context.common.utils.SpringUtils;
import com.meltavan.global.context.models.GlobalImages;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.util.StreamUtils;

/**
 * 图片服务器：上传、删除图片及图片的显示地址（对 stubs/imageserver 的替身，测试自己启动它）
 */
public class ImagesServiceTest {

	private static ClassPathXmlApplicationContext context;
	private static ImagesService imagesService;
	private static Process server;
	private static File dir;
	/**
	 * Taken by binding port 0 and closing that socket at once, so that the server process can bind
	 * the same port.
	 */
	private static int port;
	/**
	 * Starts with a GIF header and includes multibyte UTF-8 text (7 ASCII bytes plus 7 characters
	 * of 3 bytes, 28 bytes in all), so the byte-for-byte comparisons would catch any charset
	 * conversion.
	 */
	private static final byte[] IMAGE = "GIF89a 测试图片的数据".getBytes(StandardCharsets.UTF_8);

	/**
	 * Unique per test through System.nanoTime. It is used as c_markid of the inserted row and
	 * comes back as the first part of every upload key.
	 */
	private String markid;
	/**
	 * One less than the smallest l_capacity present before the insert, or -1 when the table was
	 * empty; all counter checks are relative to it.
	 */
	private long capacity;

	@BeforeClass
	public static void start() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		dir = Files.createTempDirectory("images").toFile();
		// Output and errors go to a log file inside dir, so stop removes the log together with the
		// images.
		server = new ProcessBuilder("python3", "stubs/imageserver/imageserver.py", "--port", String.valueOf(port), "--dir", dir.getPath())
				.redirectErrorStream(true).redirectOutput(new File(dir, "imageserver.log")).start();
		// Polls the port every 100 ms until a connection succeeds. Once more than 100 tries have
		// failed, the last connection error is rethrown, so a server that never comes up fails the
		// class setup instead of hanging it.
		for (int i = 0;; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				break;
			} catch (Exception e) {
				if (i > 100)
					throw e;
				Thread.sleep(100);
			}
		}
		context = new ClassPathXmlApplicationContext("classpath*:spring/applicationContext*.xml");
		// The service is fetched through SpringUtils, so the context is registered there before
		// the lookup.
		SpringUtils.setApplicationContext(context);
		imagesService = (ImagesService) SpringUtils.getBean("imagesService");
	}

	@AfterClass
	public static void stop() throws Exception {
		// The null checks let stop run even when start failed part way.
		if (context != null)
			context.close();
		if (server != null)
			server.destroyForcibly().waitFor();
		// Sorting paths in reverse order puts every file before its parent directory, so each
		// directory is already empty when it is deleted.
		Files.walk(dir.toPath()).sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
	}

	/** 本测试的服务器，指向替身：容量比其他服务器都小，按 ImagesServiceImpl 的 order by LCapacity,IImgcount 是最少使用的 */
	@Before
	public void addServer() throws Exception {
		markid = "test" + System.nanoTime();
		String site = "http://127.0.0.1:" + port;
		try (Connection c = WebClient.db()) {
			// coalesce gives 0 on an empty table, so the new row then gets -1; otherwise it gets
			// the minimum minus one, e.g. 500 gives 499.
			ResultSet rs = c.createStatement().executeQuery("select coalesce(min(l_capacity), 0) - 1 from global_images");
			rs.next();
			capacity = rs.getLong(1);
			// Both the upload site and the display site point at the local server, and the image
			// count starts at 0.
			c.createStatement().executeUpdate("insert into global_images (c_markid, c_username, c_password, i_imgcount, l_capacity, c_imagessite, c_uploadsite, c_uploadurl, c_uploadServer, c_imagesServer) "
					+ "values ('" + markid + "', 'images', 'images', 0, " + capacity
					+ ", '" + site + "', '" + site + "', 'image', 'upload', 'images')");
		}
	}

	@After
	public void removeServer() throws Exception {
		try (Connection c = WebClient.db()) {
			// Removes only this test's row and leaves the rest of global_images as it was.
			c.createStatement().executeUpdate("delete from global_images where c_markid='" + markid + "'");
		}
	}

	/** 服务器的 图片数量,容量 */
	private String counters() throws Exception {
		try (Connection c = WebClient.db()) {
			// Returns "count,capacity", e.g. "0,-1" for a fresh row on an empty table, and "1,27"
			// after one upload of the 28-byte IMAGE.
			ResultSet rs = c.createStatement().executeQuery("select i_imgcount, l_capacity from global_images where c_markid='" + markid + "'");
			rs.next();
			return rs.getInt(1) + "," + rs.getLong(2);
		}
	}

	@Test
	public void uploadStoresTheFileOnTheLeastUsedServer() throws Exception {
		// The key is markid, folder and file name joined by '#', and the folder gains a leading
		// slash.
		String key = imagesService.uploadImage(new ByteArrayInputStream(IMAGE), "房屋/2024", "客厅.gif");
		assertEquals(markid + "#/房屋/2024#客厅.gif", key);
		// The file is stored under the same relative path inside the server's directory.
		assertArrayEquals(IMAGE, Files.readAllBytes(new File(dir, "房屋/2024/客厅.gif").toPath()));
		// The count rises by one and the capacity by the byte length of the image.
		assertEquals("1," + (capacity + IMAGE.length), counters());
	}

	/** 分段到达的数据（如网络流）：available() 只是第一段，容量按全部数据计 */
	@Test
	public void uploadFromAStreamInPartsCountsAllItsBytes() throws Exception {
		// The first stream yields 6 bytes before the second begins, so available() at the start
		// reports only 6 of the 28 bytes; the capacity must still grow by 28.
		InputStream parts = new SequenceInputStream(new ByteArrayInputStream(IMAGE, 0, 6), new ByteArrayInputStream(IMAGE, 6, IMAGE.length - 6));
		imagesService.uploadImage(parts, "房屋", "分段.gif");
		assertArrayEquals(IMAGE, Files.readAllBytes(new File(dir, "房屋/分段.gif").toPath()));
		assertEquals("1," + (capacity + IMAGE.length), counters());
	}

	@Test
	public void deleteRemovesTheFileAndShrinksTheCounters() throws Exception {
		// Splitting the key on '#' gives markid, folder and file name, the order in which
		// deleteImage takes them.
		String[] key = imagesService.uploadImage(new ByteArrayInputStream(IMAGE), "房屋", "卧室.gif").split("#");
		assertTrue(new File(dir, "房屋/卧室.gif").exists());
		imagesService.deleteImage(key[0], key[1], key[2]);
		assertFalse(new File(dir, "房屋/卧室.gif").exists());
		// The delete undoes both counters, which return to 0 and the starting capacity.
		assertEquals("0," + capacity, counters());
	}

	@Test
	public void displayAddressShowsTheImage() throws Exception {
		// The expected domain is the row's site followed by "/images", the c_imagesServer value of
		// the inserted row.
		String domain = "http://127.0.0.1:" + port + "/images";
		assertEquals(domain, imagesService.getDomain(markid));
		assertEquals(domain, PublicHelper.getImgDomain(markid));
		String[] key = imagesService.uploadImage(new ByteArrayInputStream(IMAGE), "house", "s1.gif").split("#");
		// The URL joins the domain, the folder (which starts with '/'), a slash and the file name.
		// Fetching it over HTTP must return the uploaded bytes.
		try (InputStream in = new URL(PublicHelper.getImgDomain(key[0]) + key[1] + "/" + key[2]).openStream()) {
			assertArrayEquals(IMAGE, StreamUtils.copyToByteArray(in));
		}
	}

	/** 图片服务器的授权（globalImagesService）：初始数据的 img1 以其用户名、密码取得，密码错误时取不到 */
	@Test
	public void globalImagesFindsTheServerByMarkidUserAndPassword() throws Exception {
		com.meltavan.global.context.service.images.service.ImagesService globalImagesService = (com.meltavan.global.context.service.images.service.ImagesService) SpringUtils
				.getBean("globalImagesService");
		// img1 is a row that already exists in the database; addServer does not create it.
		GlobalImages row = globalImagesService.getGlobalImages("img1", "images", "images");
		assertEquals("img1", row.getCMarkid());
		assertNull(globalImagesService.getGlobalImages("img1", "images", "wrong"));
	}

	@Test
	public void globalImagesComparesAPasswordWithAnApostrophe() throws Exception {
		// The doubled quote in the SQL literal stores the password it's with a single apostrophe.
		WebClient.update("update global_images set c_password='it''s' where c_markid='" + markid + "'");
		com.meltavan.global.context.service.images.service.ImagesService globalImagesService = (com.meltavan.global.context.service.images.service.ImagesService) SpringUtils
				.getBean("globalImagesService");
		// The lookup with a password that contains an apostrophe must still find this row.
		assertEquals(markid, globalImagesService.getGlobalImages(markid, "images", "it's").getCMarkid());
	}
}
