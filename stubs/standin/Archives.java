// Stands in for the files the app's servers hand out (article zips, the blog-asset zip, icons and images): builds them from the HTTP stand-in's data.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

final class Archives {
	private static final String BLOG_JS = "function setBlogFontSize(n) {\n"
			+ "  document.body.style.fontSize = [14, 16, 20][n] ? [14, 16, 20][n] + 'px' : '';\n}\n"
			+ "window.onload = function() {\n"
			+ "  var imgs = document.getElementsByTagName('img');\n"
			+ "  for (var i = 0; i < imgs.length; i++) {\n"
			+ "    imgs[i].onclick = function() { if (window.Native) Native.onImgClicked(this.src); };\n"
			+ "  }\n"
			+ "  if (window.Native) setBlogFontSize(Native.getBlogFontSize());\n};\n";
	private static final String BLOG_CSS = "body { font-family: sans-serif; margin: 8px; }\nh1 { font-size: 1.3em; }\n"
			+ "img { max-width: 100%; }\n";

	private Archives() {
	}

	/** The article page, using the shared blog assets unpacked next to it (cache/blogfile). */
	static String articleHtml(JSONObject article) {
		return "<html><head><meta charset=\"utf-8\"><title>" + article.optString("title") + "</title>"
				+ "<link rel=\"stylesheet\" href=\"../blogfile/blog.css\"><script src=\"../blogfile/blog.js\"></script>"
				+ "</head><body><h1>" + article.optString("title") + "</h1>" + article.optString("body")
				+ "<p><img src=\"picture.png\"></p></body></html>";
	}

	/** index.html of the article plus its picture. */
	static byte[] articleZip(JSONObject article) throws IOException {
		return zip(new String[] {"index.html", "picture.png"},
				new byte[][] {articleHtml(article).getBytes(StandardCharsets.UTF_8), png("article" + article.optString("id"))});
	}

	static byte[] blogFileZip() throws IOException {
		return zip(new String[] {"blog.js", "blog.css"},
				new byte[][] {BLOG_JS.getBytes(StandardCharsets.UTF_8), BLOG_CSS.getBytes(StandardCharsets.UTF_8)});
	}

	private static byte[] zip(String[] names, byte[][] contents) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (int i = 0; i < names.length; i++) {
			zip.putNextEntry(new ZipEntry(names[i]));
			zip.write(contents[i]);
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}

	/** A 32x32 PNG filled with a colour taken from the key. */
	static byte[] png(String key) throws IOException {
		int size = 32;
		int rgb = key.hashCode() | 0x404040;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < size; y++) {
			raw.write(0);
			for (int x = 0; x < size; x++) {
				boolean border = x < 2 || y < 2 || x >= size - 2 || y >= size - 2;
				raw.write(border ? 0x30 : (rgb >> 16) & 0xff);
				raw.write(border ? 0x30 : (rgb >> 8) & 0xff);
				raw.write(border ? 0x30 : rgb & 0xff);
			}
		}
		ByteArrayOutputStream deflated = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(deflated);
		deflater.write(raw.toByteArray());
		deflater.close();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		h.writeInt(size);
		h.writeInt(size);
		h.write(new byte[] {8, 2, 0, 0, 0});
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", deflated.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		out.writeInt(data.length);
		out.write(name);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.writeInt((int) crc.getValue());
	}
}
