package com.norvivex.xs.bean;

import java.util.List;

public class Recommends {
    public Recommend rows;

    /**
     * The store's front page: banner slides and one book list per section.
     */
    public static class Recommend {
        public List<SlideInfo> slide;
        public List<Books.Book> jrtj;
        public List<Books.Book> jptj;
        public List<Books.Book> rqzr;
        public List<Books.Book> wjrt;
        public List<Books.Book> bzrs;
        public List<Books.Book> pzhs;
    }
}
