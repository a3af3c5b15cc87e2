package com.norvivex.xs.bean;

public class Books {

    /**
     * One book as the server sends it. Open, so the adapters can mark their own items (add button,
     * ads) as books.
     */
    public static class Book {
        public Integer book_id;
        public String book_name;
        public String cover;
        public String intro;
        public String author;
        public String cate_name;
        // 0 is ongoing, anything else finished
        public int status;
        public int has_new;
        public int isrecommend;
        public int readcount;
        // Cleared once the book's show has been reported.
        public boolean is_show = true;
    }
}
