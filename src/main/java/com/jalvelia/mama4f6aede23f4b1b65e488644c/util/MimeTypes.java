package com.jalvelia.mama4f6aede23f4b1b65e488644c.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members; callers use MimeTypes.getMimeType without creating an instance.
 */
public final class MimeTypes {

	/**
	 * Keys are extensions without the leading dot, all written in lowercase so they match the
	 * lowercased extension that getMimeType looks up; values are MIME type strings. The map is a
	 * raw type, so getMimeType casts each value back to String.
	 */
	private static Map extensionToMime = new HashMap();

	private static Map signatureToExtension = new HashMap();

	static {
		// default mimetype
		extensionToMime.put("", "application/octet-stream");
		// Lookup is by exact key, so a new extension must be added in lowercase; a put with a key
		// already present replaces the earlier type rather than adding a second one.
		extensionToMime.put("323", "text/h323");
		extensionToMime.put("3gp", "video/3gp");
		extensionToMime.put("acx", "application/internet-property-stream");
		extensionToMime.put("ai", "application/postscript");
		// Several extensions can share one type, as the three audio/x-aiff spellings show; nothing
		// links a type back to its extensions.
		extensionToMime.put("aif", "audio/x-aiff");
		extensionToMime.put("aifc", "audio/x-aiff");
		extensionToMime.put("aiff", "audio/x-aiff");
		extensionToMime.put("asf", "video/x-ms-asf");
		extensionToMime.put("asr", "video/x-ms-asf");
		extensionToMime.put("asx", "video/x-ms-asf");
		extensionToMime.put("au", "audio/basic");
		extensionToMime.put("avi", "video/x-msvideo");
		extensionToMime.put("axs", "application/olescript");
		// buildViewIntent puts the looked-up type on its view intent, so changing an entry changes
		// the type that intent carries for that extension.
		extensionToMime.put("apk", "application/vnd.android.package-archive");
		extensionToMime.put("bas", "text/plain");
		extensionToMime.put("bcpio", "application/x-bcpio");
		extensionToMime.put("bin", "application/octet-stream");
		extensionToMime.put("bmp", "image/bmp");
		extensionToMime.put("c", "text/plain");
		extensionToMime.put("cat", "application/vnd.ms-pkiseccat");
		extensionToMime.put("cdf", "application/x-cdf");
		extensionToMime.put("cer", "application/x-x509-ca-cert");
		extensionToMime.put("cfg", "text/plain");
		extensionToMime.put("class", "application/octet-stream");
		extensionToMime.put("clp", "application/x-msclip");
		extensionToMime.put("cmx", "image/x-cmx");
		extensionToMime.put("cod", "image/cis-cod");
		extensionToMime.put("cpio", "application/x-cpio");
		extensionToMime.put("crd", "application/x-mscardfile");
		extensionToMime.put("crl", "application/pkix-crl");
		extensionToMime.put("crt", "application/x-x509-ca-cert");
		extensionToMime.put("csh", "application/x-csh");
		extensionToMime.put("css", "text/css");
		extensionToMime.put("dcr", "application/x-director");
		extensionToMime.put("der", "application/x-x509-ca-cert");
		extensionToMime.put("dir", "application/x-director");
		extensionToMime.put("dll", "application/x-msdownload");
		extensionToMime.put("dms", "application/octet-stream");
		extensionToMime.put("doc", "application/msword");
		// docx gets the same type as doc; pptx and xlsx below likewise share the types of ppt and
		// xls.
		extensionToMime.put("docx", "application/msword");
		extensionToMime.put("dot", "application/msword");
		extensionToMime.put("dvi", "application/x-dvi");
		extensionToMime.put("dxr", "application/x-director");
		extensionToMime.put("eps", "application/postscript");
		extensionToMime.put("etx", "text/x-setext");
		extensionToMime.put("evy", "application/envoy");
		extensionToMime.put("exe", "application/octet-stream");
		extensionToMime.put("fif", "application/fractals");
		extensionToMime.put("flr", "x-world/x-vrml");
		extensionToMime.put("gif", "image/gif");
		extensionToMime.put("gtar", "application/x-gtar");
		// Only the text after the last dot is looked up, so archive.tar.gz resolves through gz to
		// application/x-gzip, while tgz has its own entry below.
		extensionToMime.put("gz", "application/x-gzip");
		extensionToMime.put("h", "text/plain");
		extensionToMime.put("hdf", "application/x-hdf");
		extensionToMime.put("hlp", "application/winhlp");
		extensionToMime.put("hqx", "application/mac-binhex40");
		extensionToMime.put("hta", "application/hta");
		extensionToMime.put("htc", "text/x-component");
		extensionToMime.put("htm", "text/html");
		extensionToMime.put("html", "text/html");
		extensionToMime.put("htt", "text/webviewhtml");
		extensionToMime.put("ico", "image/x-icon");
		extensionToMime.put("ief", "image/ief");
		extensionToMime.put("iii", "application/x-iphone");
		extensionToMime.put("ins", "application/x-internet-signup");
		extensionToMime.put("ini", "text/plain");
		extensionToMime.put("isp", "application/x-internet-signup");
		extensionToMime.put("jfif", "image/pipeg");
		extensionToMime.put("jpe", "image/jpeg");
		extensionToMime.put("jpeg", "image/jpeg");
		// Case is folded before lookup, so Photo.JPG gives the substring JPG, lowercased to jpg,
		// which maps to image/jpeg; jpe and jpeg give the same type.
		extensionToMime.put("jpg", "image/jpeg");
		extensionToMime.put("js", "application/x-javascript");
		extensionToMime.put("jar", "application/java-archive");
		extensionToMime.put("latex", "application/x-latex");
		extensionToMime.put("lha", "application/octet-stream");
		extensionToMime.put("lsf", "video/x-la-asf");
		extensionToMime.put("lsx", "video/x-la-asf");
		extensionToMime.put("lzh", "application/octet-stream");
		extensionToMime.put("m13", "application/x-msmediaview");
		extensionToMime.put("m14", "application/x-msmediaview");
		extensionToMime.put("m3u", "audio/x-mpegurl");
		extensionToMime.put("man", "application/x-troff-man");
		extensionToMime.put("mdb", "application/x-msaccess");
		extensionToMime.put("me", "application/x-troff-me");
		extensionToMime.put("mht", "message/rfc822");
		extensionToMime.put("mhtml", "message/rfc822");
		extensionToMime.put("mid", "audio/mid");
		extensionToMime.put("midi", "audio/x-midi");
		extensionToMime.put("mny", "application/x-msmoney");
		extensionToMime.put("mov", "video/quicktime");
		extensionToMime.put("movie", "video/x-sgi-movie");
		// mp2 maps to a video type while mp3 maps to an audio type; extensions are not grouped by
		// any rule, so each one must be listed.
		extensionToMime.put("mp2", "video/mpeg");
		extensionToMime.put("mp3", "audio/mpeg");
		extensionToMime.put("mp4", "video/mp4");
		extensionToMime.put("mpa", "video/mpeg");
		extensionToMime.put("mpe", "video/mpeg");
		extensionToMime.put("mpeg", "video/mpeg");
		extensionToMime.put("mpg", "video/mpeg");
		extensionToMime.put("mpp", "application/vnd.ms-project");
		extensionToMime.put("mpv2", "video/mpeg");
		extensionToMime.put("ms", "application/x-troff-ms");
		extensionToMime.put("mvb", "application/x-msmediaview");
		extensionToMime.put("nws", "message/rfc822");
		extensionToMime.put("oda", "application/oda");
		extensionToMime.put("ogg", "audio/x-ogg");
		extensionToMime.put("p10", "application/pkcs10");
		extensionToMime.put("p12", "application/x-pkcs12");
		extensionToMime.put("p7b", "application/x-pkcs7-certificates");
		extensionToMime.put("p7c", "application/x-pkcs7-mime");
		extensionToMime.put("p7m", "application/x-pkcs7-mime");
		extensionToMime.put("p7r", "application/x-pkcs7-certreqresp");
		extensionToMime.put("p7s", "application/x-pkcs7-signature");
		extensionToMime.put("pbm", "image/x-portable-bitmap");
		extensionToMime.put("pdf", "application/pdf");
		extensionToMime.put("pfx", "application/x-pkcs12");
		extensionToMime.put("pgm", "image/x-portable-graymap");
		extensionToMime.put("pko", "application/ynd.ms-pkipko");
		extensionToMime.put("pma", "application/x-perfmon");
		extensionToMime.put("pmc", "application/x-perfmon");
		extensionToMime.put("pml", "application/x-perfmon");
		extensionToMime.put("pmr", "application/x-perfmon");
		extensionToMime.put("pmw", "application/x-perfmon");
		extensionToMime.put("png", "image/png");
		extensionToMime.put("pnm", "image/x-portable-anymap");
		extensionToMime.put("pot", "application/vnd.ms-powerpoint");
		extensionToMime.put("ppm", "image/x-portable-pixmap");
		extensionToMime.put("pps", "application/vnd.ms-powerpoint");
		extensionToMime.put("ppt", "application/vnd.ms-powerpoint");
		extensionToMime.put("pptx", "application/vnd.ms-powerpoint");
		extensionToMime.put("prf", "application/pics-rules");
		extensionToMime.put("ps", "application/postscript");
		extensionToMime.put("pub", "application/x-mspublisher");
		extensionToMime.put("qt", "video/quicktime");
		extensionToMime.put("ra", "audio/x-pn-realaudio");
		extensionToMime.put("ram", "audio/x-pn-realaudio");
		extensionToMime.put("ras", "image/x-cmu-raster");
		extensionToMime.put("rgb", "image/x-rgb");
		extensionToMime.put("rmi", "audio/mid");
		extensionToMime.put("roff", "application/x-troff");
		extensionToMime.put("rtf", "application/rtf");
		extensionToMime.put("rtx", "text/richtext");
		extensionToMime.put("rar", "application/x-rar-compressed");
		extensionToMime.put("scd", "application/x-msschedule");
		extensionToMime.put("sct", "text/scriptlet");
		extensionToMime.put("setpay", "application/set-payment-initiation");
		extensionToMime.put("setreg", "application/set-registration-initiation");
		extensionToMime.put("sh", "application/x-sh");
		extensionToMime.put("shar", "application/x-shar");
		extensionToMime.put("sit", "application/x-stuffit");
		extensionToMime.put("snd", "audio/basic");
		extensionToMime.put("spc", "application/x-pkcs7-certificates");
		extensionToMime.put("spl", "application/futuresplash");
		extensionToMime.put("src", "application/x-wais-source");
		extensionToMime.put("sst", "application/vnd.ms-pkicertstore");
		extensionToMime.put("stl", "application/vnd.ms-pkistl");
		extensionToMime.put("stm", "text/html");
		extensionToMime.put("svg", "image/svg+xml");
		extensionToMime.put("sv4cpio", "application/x-sv4cpio");
		extensionToMime.put("sv4crc", "application/x-sv4crc");
		extensionToMime.put("swf", "application/x-shockwave-flash");
		extensionToMime.put("t", "application/x-troff");
		extensionToMime.put("tar", "application/x-tar");
		extensionToMime.put("tcl", "application/x-tcl");
		extensionToMime.put("tex", "application/x-tex");
		extensionToMime.put("texi", "application/x-texinfo");
		extensionToMime.put("texinfo", "application/x-texinfo");
		extensionToMime.put("tgz", "application/x-compressed");
		// tif and tiff both appear because lookup is by exact string; a variant spelling is
		// recognised only when it has its own key.
		extensionToMime.put("tif", "image/tiff");
		extensionToMime.put("tiff", "image/tiff");
		extensionToMime.put("tr", "application/x-troff");
		extensionToMime.put("trm", "application/x-msterminal");
		extensionToMime.put("tsv", "text/tab-separated-values");
		// Source and config extensions such as c, h, bas, cfg and ini also map to text/plain.
		extensionToMime.put("txt", "text/plain");
		extensionToMime.put("uls", "text/iuls");
		extensionToMime.put("ustar", "application/x-ustar");
		extensionToMime.put("vcf", "text/x-vcard");
		extensionToMime.put("vrml", "x-world/x-vrml");
		extensionToMime.put("wav", "audio/x-wav");
		extensionToMime.put("wcm", "application/vnd.ms-works");
		extensionToMime.put("wdb", "application/vnd.ms-works");
		extensionToMime.put("wks", "application/vnd.ms-works");
		extensionToMime.put("wmf", "application/x-msmetafile");
		extensionToMime.put("wmv", "video/x-ms-wmv");
		extensionToMime.put("wps", "application/vnd.ms-works");
		extensionToMime.put("wri", "application/x-mswrite");
		extensionToMime.put("wrl", "x-world/x-vrml");
		extensionToMime.put("wrz", "x-world/x-vrml");
		extensionToMime.put("xaf", "x-world/x-vrml");
		extensionToMime.put("xbm", "image/x-xbitmap");
		extensionToMime.put("xla", "application/vnd.ms-excel");
		extensionToMime.put("xlc", "application/vnd.ms-excel");
		extensionToMime.put("xlm", "application/vnd.ms-excel");
		extensionToMime.put("xls", "application/vnd.ms-excel");
		extensionToMime.put("xlsx", "application/vnd.ms-excel");
		extensionToMime.put("xlt", "application/vnd.ms-excel");
		extensionToMime.put("xlw", "application/vnd.ms-excel");
		extensionToMime.put("xof", "x-world/x-vrml");
		extensionToMime.put("xpm", "image/x-xpixmap");
		extensionToMime.put("xwd", "image/x-xwindowdump");
		extensionToMime.put("z", "application/x-compress");
		extensionToMime.put("zip", "application/zip");
		signatureToExtension.put("FFD8FF", "jpg");
		signatureToExtension.put("89504E47", "png");
		signatureToExtension.put("47494638", "gif");
		signatureToExtension.put("49492A00", "tif");
		signatureToExtension.put("424D", "bmp");
		signatureToExtension.put("57415645", "wav");
		signatureToExtension.put("4D546864", "mid");
		signatureToExtension.put("2E7261FD", "ram");
		signatureToExtension.put("", "");
		signatureToExtension.put("", "");
		signatureToExtension.put("", "");
		signatureToExtension.put("", "");
		signatureToExtension.put("", "");
		signatureToExtension.put("41564920", "avi");
		signatureToExtension.put("2E524D46", "rm");
		signatureToExtension.put("000001BA", "mpg");
		signatureToExtension.put("000001B3", "mpg");
		signatureToExtension.put("6D6F6F76", "mov");
		signatureToExtension.put("3026B2758E66CF11", "asf");
		signatureToExtension.put("", "");
		signatureToExtension.put("", "");
		signatureToExtension.put("", "");
		signatureToExtension.put("", "");
		signatureToExtension.put("", "");
	}

	/**
	 * get the mime type for the given file name
	 * 
	 * @param fileName
	 *            name of the file
	 * @return the mime type
	 */
	public static String getMimeType(String fileName) {
		// Null, empty, whitespace-only and the text null in any case all fail isValidString, and a
		// name with no dot, such as README, has no extension; both return the wildcard before
		// substring is reached.
		if (!AppUtils.isValidString(fileName) || fileName.lastIndexOf('.') == -1) {
			return "*/*";
		}
		String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
		// containsKey is checked before get so a missing extension returns the wildcard instead of
		// null; every stored value is a non-null String.
		if (extensionToMime.containsKey(ext)) {
			return (String) extensionToMime.get(ext);
		}
		return "*/*";
	}

}
