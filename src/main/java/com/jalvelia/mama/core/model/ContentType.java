package com.jalvelia.mama.core.model;

/**
 * Content kinds of a message, each with a fixed integer code that fromCode maps back.
 */
public enum ContentType {
    /** 文本*/
    TEXT(0),
    /** 图片*/
    IMAGE(1),
    /** URL*/
    URL(2),
    /**  RSS*/
    RSS(3),
    /** 数值、元数据*/
    NUMBER(4),
    /** 视频*/
    VIDEO(5),
    /** 音频*/
    AUDIO(6),
    /** Android应用*/
    APK(7),
    /** 压缩文件*/
    ARCHIVE(8);
    
    private int code;

    private ContentType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }    
    
    /**
     * Any code outside 0 to 8 gives null, so callers must be ready for a null type.
     */
    public static ContentType fromCode(int code) {
    	ContentType type = null;
        switch (code) {
        case 0:
        	type = TEXT;
	        break;
        case 1:
        	type = IMAGE;
        	break;
        case 2:
        	type = URL;
        	break;
        case 3:
        	type = RSS;
        	break;
        case 4:
        	type = NUMBER;
        	break;
        case 5:
        	type = VIDEO;
        	break;
        case 6:
        	type = AUDIO;
        	break;
        case 7:
        	type = APK;
        	break;
        case 8:
        	type = ARCHIVE;
        	break;
        default:
        	type = null;
        	break;
        }
        return type;
    }
}
