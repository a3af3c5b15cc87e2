/*
 * Immutable record of one book read: nothing changes a field after the constructor. book_id is an
 * Integer and so may be null, while read_time is a long.
 */
package com.norvivex.xs.bean;

/**
 * One reading-history record; read_time is in seconds.
 */
public class History {
    private Integer book_id;
    private String book_name;
    private String book_cover;
    private long read_time;

    public History(Integer book_id, String book_name, String book_cover, long read_time) {
        this.book_id = book_id;
        this.book_name = book_name;
        this.book_cover = book_cover;
        this.read_time = read_time;
    }

    public Integer getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getBook_cover() {
        return book_cover;
    }

    public long getRead_time() {
        return read_time;
    }
}
