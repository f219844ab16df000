/*
 * Collects named parts in the order they are added, each wrapping another RequestBody with
 * optional headers; file parts also get a file name. Nesting a MultipartRequestBody inside another
 * is rejected.
 */
package com.tencent.bible.net.http;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Multipart POST request. Supports both file and key-value.
 *
 */
public class MultipartRequestBody extends RequestBody
{

    /**
     * Insertion order is kept, and getParts returns this same list, so callers can change it.
     */
    private ArrayList<Part> parts = new ArrayList<Part>();

    public MultipartRequestBody() {
        super();
    }

    public void addPart(String name, RequestBody dataBody) {
        addPartWithHeaders (null, name, dataBody);
    }

    public void addPartWithHeaders(HashMap<String, String> headers, String name, RequestBody dataBody) {

        // Only a direct multipart body is refused; duplicate names are allowed and each adds its
        // own part.
        if (dataBody instanceof MultipartRequestBody) {
            throw new IllegalArgumentException("Not support MultiPartRequestBody.");
        }

        Part part = new Part();
        part.headers = headers;
        part.name = name;
        if (dataBody instanceof FileRequestBody) {
            FileRequestBody fileBody = (FileRequestBody) dataBody;
            // Only file parts get a fileName: the one the body was given, else the file's own.
            part.fileName = fileBody.getFileName() != null ? fileBody.getFileName() : fileBody.getFile().getName();
        }
        part.body = dataBody;
        parts.add(part);
    }
    
    public ArrayList<Part> getParts(){
        return this.parts;
    }
    
    public static class Part{
        public HashMap<String, String> headers;
        public String fileName; // 仅在FileRequestBody中使用
        public String name;
        public RequestBody body;
    }

}
