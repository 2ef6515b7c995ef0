/* Stand-in for the app's backend (test code): image upload, the uploaded files, and the H5 pages' addresses. */
package com.braberel.standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FileHandlers {

    private final Map<String, HttpRequest.Part> files = new ConcurrentHashMap<>();
    private final StandInServer server;

    FileHandlers(StandInServer server) {
        this.server = server;
    }

    void register(Router router) {
        router.addPublic("upload", this::upload);
        router.addPublicPrefix("files/", this::file);
        for (String h5 : new String[]{"h5/", "h5new/", "h5order/"}) {
            router.addPublicPrefix(h5, this::page);
        }
    }

    /** Multipart "type" + "files": stores each file and answers their addresses. */
    private HttpResponse upload(HttpRequest r) {
        if (r.files.isEmpty()) {
            return HttpResponse.fail("请选择图片");
        }
        String type = r.param("type") == null ? "common" : r.param("type");
        List<String> urls = new ArrayList<>();
        for (HttpRequest.Part part : r.files) {
            String key = type + "/" + UUID.randomUUID().toString().replace("-", "") + "_" + part.fileName;
            files.put(key, part);
            urls.add(server.baseUrl() + "files/" + key);
        }
        return HttpResponse.ok(urls);
    }

    /** How many files have been uploaded (for tests). */
    public int uploadedCount() {
        return files.size();
    }

    private HttpResponse file(HttpRequest r) {
        HttpRequest.Part part = files.get(r.path.substring("files/".length()));
        if (part == null) {
            return HttpResponse.notFound(r.path);
        }
        return new HttpResponse(200, part.contentType == null ? "application/octet-stream" : part.contentType, part.data);
    }

    /** The H5 pages can't be had: a plain page that names the address asked for. */
    private HttpResponse page(HttpRequest r) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + r.path
                + "</title></head><body><p>" + r.path + "</p></body></html>";
        return new HttpResponse(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
