/*
 * Holds a named byte payload with a remark. The content type is fixed at application/octet-stream,
 * and only the bytes can be read from outside.
 */
package com.miriren.android.model;

public final class FileData {
    private byte[] data;
    private String contentType = "application/octet-stream";
    private String name;
    private String remark;

    public FileData(final String name, final byte[] data, final String remark) {
        this.data = data;
        this.name = name;
        this.remark = remark;
    }

    public byte[] getData() {
        return data;
    }

}
